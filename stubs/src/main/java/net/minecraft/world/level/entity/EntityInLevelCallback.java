// Stand-in for Minecraft's EntityInLevelCallback: told when an entity moves; f_156799_ listens to nothing.
package net.minecraft.world.level.entity;

public interface EntityInLevelCallback {
	EntityInLevelCallback f_156799_ = () -> {
	};

	void m_142044_();
}
