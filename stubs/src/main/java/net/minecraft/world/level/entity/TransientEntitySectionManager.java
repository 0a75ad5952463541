// Stand-in for Minecraft's TransientEntitySectionManager: the client level's entity sections and their lookup.
package net.minecraft.world.level.entity;

public class TransientEntitySectionManager<T> {
	private final LevelEntityGetter<T> entityGetter;

	public TransientEntitySectionManager(Class<T> entityClass) {
		this.entityGetter = new LevelEntityGetterAdapter<>(new EntitySectionStorage<>(entityClass));
	}

	public LevelEntityGetter<T> m_157645_() {
		return entityGetter;
	}
}
