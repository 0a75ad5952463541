/*
 * Lets implementing types receive a BlockPos through setTurtleBLockPos.
 */
package com.tortafen.coremod.entity;

import net.minecraft.core.BlockPos;

public interface ITurtleBLockListener {
    void setTurtleBLockPos(BlockPos pos);
}
