/*
 * Exposes a list of axis-aligned boxes through getItemSearchShapes.
 */
package com.tortafen.coremod.entity;

import java.util.List;

import net.minecraft.world.phys.AABB;

public interface IHopperTEAccessor {
    List<AABB> getItemSearchShapes();
}
