// Stand-in for Forge's ForgeRegistries: the registries the mods name.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
	public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.get(Keys.BLOCKS);
	public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.get(Keys.ITEMS);
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.get(Keys.SOUND_EVENTS);
	public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.get(Keys.ENTITY_TYPES);

	public static final class Keys {
		public static final ResourceKey<Registry<Block>> BLOCKS = ResourceKey.m_135788_(new ResourceLocation("block"));
		public static final ResourceKey<Registry<Item>> ITEMS = ResourceKey.m_135788_(new ResourceLocation("item"));
		public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = ResourceKey.m_135788_(new ResourceLocation("sound_event"));
		public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = ResourceKey.m_135788_(new ResourceLocation("entity_type"));
	}
}
