// Stand-in for Minecraft's SynchedEntityData: an entity's synced values by key.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
	private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

	public SynchedEntityData(Entity entity) {
	}

	/**
	 * Always null in this stub, since nothing is ever stored, unlike Minecraft, which returns the
	 * value defined for the key.
	 */
	@SuppressWarnings("unchecked")
	public <T> T m_135370_(EntityDataAccessor<T> key) {
		return (T) values.get(key);
	}
}
