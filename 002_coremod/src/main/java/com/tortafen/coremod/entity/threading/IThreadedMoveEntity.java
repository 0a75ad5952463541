package com.tortafen.coremod.entity.threading;

import com.tortafen.coremod.world.ChunkCache;

/**
 * Hooks an entity exposes so its travel can be driven from the move thread, reading the world
 * through its own ChunkCache meanwhile.
 */
public interface IThreadedMoveEntity {
	void callTravel(MoveData data);

	/**
	 * True while the entity is alive.
	 */
	boolean shouldRun();

	/**
	 * Enabling it lets travel go to the move thread. Disabling it keeps travel inline.
	 */
	void setMultiMovement(boolean enable);

	ChunkCache getCache();

}
