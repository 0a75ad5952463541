package com.tortafen.coremod.world;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3610;

/**
 * What a threaded entity reads instead of its world: blocks, fluids, rain and loaded chunks.
 * Answers from the world it was made for.
 */
public class ChunkCache implements class_1922 {

    private final class_1937 world;

    /**
     * There is no null check, so a null world throws on the first read, not here.
     */
    public ChunkCache(class_1937 world) {
        this.world = world;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // Each read goes to the world at call time. No result is kept between calls.
        return world.method_8320(pos);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return world.method_8316(pos);
    }

    public boolean isRainingAt(class_2338 pos) {
        return world.method_8520(pos);
    }

    /**
     * True when every chunk of the block area from minX, minZ to maxX, maxZ is loaded.
     */
    public boolean method_33597(int minX, int minZ, int maxX, int maxZ) {
        return world.method_33597(minX, minZ, maxX, maxZ);
    }
}
