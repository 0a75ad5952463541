/*
 * Computes a path for a mob toward x, y, z by calling m_26524_ with a last argument of 1 on the
 * object from m_21573_, and hands the result to resultHandler.
 */
package com.tortafen.coremod.entity.threading;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

public class PathAction implements IAction{

    final Mob entity;

    final double x;
    final double y;
    final double z;
    final IActionResultHandler<Path> resultHandler;
    public PathAction(Mob entity, double x, double y, double z, IActionResultHandler<Path> resultHandler)
    {
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.resultHandler = resultHandler;
    }
    @Override
    public void execute() {
        resultHandler.setResult(entity.m_21573_().m_26524_(x, y, z, 1));
    }
}
