/*
 * Registers one creative tab built from the key item_group.remote_detonators.remote_detonators and
 * a lazily supplied lime hand detonator stack. A callback fills the tab with all nine items from
 * the item registry.
 */
package net.mcreator.remotedetonators.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class RemoteDetonatorsModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "remote_detonators");
	public static final RegistryObject<CreativeModeTab> REMOTE_DETONATORS = REGISTRY.register("remote_detonators",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.remote_detonators.remote_detonators")).m_257737_(() -> new ItemStack(RemoteDetonatorsModItems.LIME_HAND_DETONATOR.get())).m_257501_((parameters, tabData) -> {
				// Items appear in this call order: the plain detonator first, then the antenna,
				// then the seven colored detonators. The callback runs when the tab contents are
				// built, which is after item registration, so each get resolves.
				tabData.m_246326_(RemoteDetonatorsModItems.HAND_DETONATOR.get());
				tabData.m_246326_(RemoteDetonatorsModItems.ANTENNA.get());
				tabData.m_246326_(RemoteDetonatorsModItems.BROWN_HAND_DETONATOR.get());
				tabData.m_246326_(RemoteDetonatorsModItems.RED_HAND_DETONATOR.get());
				tabData.m_246326_(RemoteDetonatorsModItems.LIME_HAND_DETONATOR.get());
				tabData.m_246326_(RemoteDetonatorsModItems.GREEN_HAND_DETONATOR.get());
				tabData.m_246326_(RemoteDetonatorsModItems.PURPLE_HAND_DETONATOR.get());
				tabData.m_246326_(RemoteDetonatorsModItems.PINK_HAND_DETONATOR.get());
				tabData.m_246326_(RemoteDetonatorsModItems.YELLOW_HAND_DETONATOR.get());
			}).m_257652_());
}
