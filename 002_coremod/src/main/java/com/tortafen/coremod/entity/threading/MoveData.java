/*
 * Pairs an entity with the argument of its redirected travel call so the move thread can run that
 * call later through IThreadedMoveEntity.callTravel.
 */
package com.tortafen.coremod.entity.threading;

import net.minecraft.class_243;

/**
 * Data holder for moving an entity.
 */

public class MoveData {
    public IThreadedMoveEntity entity;
    public class_243 moveVec;

    public MoveData(IThreadedMoveEntity entity, class_243 moveVec) {
        this.entity = entity;
        this.moveVec = moveVec;
    }

}
