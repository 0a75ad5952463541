/*
 * Registers the mod's nine items under the remote_detonators namespace through a deferred
 * register. On the client, it also ties a model property of the plain hand detonator to a number
 * stored on the stack. The suppliers build each item only when the item registry fires, so a
 * RegistryObject's get is usable only after that point, as in the setup code below.
 */
package net.mcreator.remotedetonators.init;

import net.mcreator.remotedetonators.item.AntennaItem;
import net.mcreator.remotedetonators.item.BrownHandDetonatorItem;
import net.mcreator.remotedetonators.item.GreenHandDetonatorItem;
import net.mcreator.remotedetonators.item.HandDetonatorItem;
import net.mcreator.remotedetonators.item.LimeHandDetonatorItem;
import net.mcreator.remotedetonators.item.PinkHandDetonatorItem;
import net.mcreator.remotedetonators.item.PurpleHandDetonatorItem;
import net.mcreator.remotedetonators.item.RedHandDetonatorItem;
import net.mcreator.remotedetonators.item.YellowHandDetonatorItem;
import net.mcreator.remotedetonators.procedures.HandDetonatorPropertyValueProviderProcedure;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class RemoteDetonatorsModItems {
	/**
	 * Every id registered here gets this namespace as a prefix, so hand_detonator becomes
	 * remote_detonators:hand_detonator.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "remote_detonators");
	public static final RegistryObject<Item> HAND_DETONATOR = REGISTRY.register("hand_detonator", () -> new HandDetonatorItem());
	public static final RegistryObject<Item> ANTENNA = REGISTRY.register("antenna", () -> new AntennaItem());
	public static final RegistryObject<Item> BROWN_HAND_DETONATOR = REGISTRY.register("brown_hand_detonator", () -> new BrownHandDetonatorItem());
	public static final RegistryObject<Item> RED_HAND_DETONATOR = REGISTRY.register("red_hand_detonator", () -> new RedHandDetonatorItem());
	public static final RegistryObject<Item> LIME_HAND_DETONATOR = REGISTRY.register("lime_hand_detonator", () -> new LimeHandDetonatorItem());
	public static final RegistryObject<Item> GREEN_HAND_DETONATOR = REGISTRY.register("green_hand_detonator", () -> new GreenHandDetonatorItem());
	public static final RegistryObject<Item> PURPLE_HAND_DETONATOR = REGISTRY.register("purple_hand_detonator", () -> new PurpleHandDetonatorItem());
	public static final RegistryObject<Item> PINK_HAND_DETONATOR = REGISTRY.register("pink_hand_detonator", () -> new PinkHandDetonatorItem());
	public static final RegistryObject<Item> YELLOW_HAND_DETONATOR = REGISTRY.register("yellow_hand_detonator", () -> new YellowHandDetonatorItem());

	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// The registration is queued with enqueueWork so that it runs on the main thread rather
		// than on the thread handling the setup event.
		event.enqueueWork(() -> {
			// The property hand_detonator_triggerdiscipline returns the stack's td number, which
			// the inventory tick procedure sets to 1 or 0, so model overrides can switch on it.
			// The world, entity and seed arguments are ignored, and only the plain hand detonator
			// gets this property.
			ItemProperties.register(HAND_DETONATOR.get(), ResourceLocation.parse("remote_detonators:hand_detonator_triggerdiscipline"),
					(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) HandDetonatorPropertyValueProviderProcedure.execute(itemStackToRender));
		});
	}
}
