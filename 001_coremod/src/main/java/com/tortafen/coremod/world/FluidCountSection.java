/*
 * Declares a hasFluids check plus a shared constant built from Fluids.
 */
package com.tortafen.coremod.world;

import net.minecraft.world.level.material.Fluids;

public interface FluidCountSection {

    Object empty = Fluids.f_76191_.m_76145_();
    boolean hasFluids();

}
