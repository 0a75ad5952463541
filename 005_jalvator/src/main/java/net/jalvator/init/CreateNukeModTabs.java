/*
 * Registers one creative tab with a translatable title and the nuke block as its icon. The display
 * callback adds the mod's entries in a fixed order. It resolves them through the items and blocks
 * registries, so it can only run once those have registered.
 */
package net.jalvator.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CreateNukeModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "create_nuke");
	public static final RegistryObject<CreativeModeTab> CREATIVE_TAB_NUKE = REGISTRY.register("creative_tab_nuke",
			() -> CreativeModeTab.builder()
					.m_257941_(Component.m_237115_("item_group.create_nuke.creative_tab_nuke")).m_257737_(() -> new ItemStack(CreateNukeModBlocks.NUKE.get()))
					.m_257501_((parameters, tabData) -> {
						// Five entries are added: the three raw items, then the item forms of the
						// two blocks. The incomplete nuke item is not listed in this tab.
						tabData.m_246326_(CreateNukeModItems.URANIUM.get());
						tabData.m_246326_(CreateNukeModItems.PLUTONIUM.get());
						tabData.m_246326_(CreateNukeModItems.NUKE_CORE.get());
						// Block items are reached through m_5456_() on the block rather than
						// through the matching entries in CreateNukeModItems.
						tabData.m_246326_(CreateNukeModBlocks.RADIOACTIVE_SLAG.get().m_5456_());
						tabData.m_246326_(CreateNukeModBlocks.NUKE.get().m_5456_());
					})

					.m_257652_());
}
