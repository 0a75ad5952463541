// Stand-in for Minecraft's BuiltInRegistries: the vanilla registries (the same ones ForgeRegistries hands out).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class BuiltInRegistries {
	/** Blocks. */
	public static final Registry<Block> f_256975_ = (ForgeRegistry<Block>) ForgeRegistries.BLOCKS;
	/** Entity types. */
	public static final Registry<EntityType<?>> f_256780_ = (ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES;
	/** Creative mode tabs. */
	public static final Registry<CreativeModeTab> f_279662_ = ForgeRegistry.get(Registries.f_279569_);
}
