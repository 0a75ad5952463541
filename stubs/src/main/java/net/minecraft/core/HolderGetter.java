// Stand-in for Minecraft's HolderGetter: a registry seen as a lookup (NbtUtils reads block states through it).
package net.minecraft.core;

public interface HolderGetter<T> {
}
