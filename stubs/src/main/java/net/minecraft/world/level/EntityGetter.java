// Stand-in for Minecraft's EntityGetter: something entities can be looked up in.
package net.minecraft.world.level;

public interface EntityGetter {
}
