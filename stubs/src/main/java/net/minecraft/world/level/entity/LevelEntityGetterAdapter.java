// Stand-in for Minecraft's LevelEntityGetterAdapter: the entity lookup over a level's section storage.
package net.minecraft.world.level.entity;

public class LevelEntityGetterAdapter<T> implements LevelEntityGetter<T> {
	public final EntitySectionStorage<T> f_156941_;

	public LevelEntityGetterAdapter(EntitySectionStorage<T> sectionStorage) {
		this.f_156941_ = sectionStorage;
	}
}
