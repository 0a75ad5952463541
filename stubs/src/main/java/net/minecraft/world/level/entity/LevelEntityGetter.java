// Stand-in for Minecraft's LevelEntityGetter: a level's entity lookup.
package net.minecraft.world.level.entity;

public interface LevelEntityGetter<T> {
}
