/*
 * Queues the mod's items in a deferred registry: four standalone item classes, plus a BlockItem
 * for each of the two blocks. The block items depend on the entries already declared in
 * CreateNukeModBlocks. Field order here sets the order in which the entries are registered.
 */
package net.jalvator.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.jalvator.item.IncompleteNukeItem;
import net.jalvator.item.NukeCoreItem;
import net.jalvator.item.PlutoniumItem;
import net.jalvator.item.UraniumItem;

public class CreateNukeModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "create_nuke");
	public static final RegistryObject<Item> URANIUM = REGISTRY.register("uranium", () -> new UraniumItem());
	public static final RegistryObject<Item> PLUTONIUM = REGISTRY.register("plutonium", () -> new PlutoniumItem());
	public static final RegistryObject<Item> NUKE_CORE = REGISTRY.register("nuke_core", () -> new NukeCoreItem());
	public static final RegistryObject<Item> RADIOACTIVE_SLAG = block(CreateNukeModBlocks.RADIOACTIVE_SLAG);
	public static final RegistryObject<Item> NUKE = block(CreateNukeModBlocks.NUKE);
	public static final RegistryObject<Item> INCOMPLETE_NUKE = REGISTRY.register("incomplete_nuke", () -> new IncompleteNukeItem());

	/**
	 * Names the item after the block's own id path (from m_135815_), so both share one registry
	 * name. block.get() sits inside the supplier, so the block is resolved only when items
	 * register, not when this field is initialised.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
