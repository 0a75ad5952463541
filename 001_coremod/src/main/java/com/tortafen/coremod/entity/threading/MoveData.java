/*
 * Queue entry for MoveThread; an entry with a null entity or vector is skipped.
 */
package com.tortafen.coremod.entity.threading;

import net.minecraft.world.phys.Vec3;

/**
 * Data holder for moving an entity.
 */

public class MoveData {
    public IThreadedMoveEntity entity;
    public Vec3 moveVec;

    public MoveData(IThreadedMoveEntity entity, Vec3 moveVec) {
        this.entity = entity;
        this.moveVec = moveVec;
    }

}
