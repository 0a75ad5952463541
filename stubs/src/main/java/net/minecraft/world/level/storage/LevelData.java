// Stand-in for Minecraft's LevelData: a level's saved data, here its game time.
package net.minecraft.world.level.storage;

public interface LevelData {
	long m_6793_();
}
