/*
 * Queues two sound events, concussion and nuke_explode, in a deferred registry. Each is built from
 * a ResourceLocation in the create_nuke namespace whose path matches its registry name.
 * NukeRedstoneOnProcedure looks both up later by the string ids create_nuke:nuke_explode and
 * create_nuke:concussion.
 */
package net.jalvator.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CreateNukeModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "create_nuke");
	public static final RegistryObject<SoundEvent> CONCUSSION = REGISTRY.register("concussion", () -> SoundEvent.m_262824_(new ResourceLocation("create_nuke", "concussion")));
	public static final RegistryObject<SoundEvent> NUKE_EXPLODE = REGISTRY.register("nuke_explode", () -> SoundEvent.m_262824_(new ResourceLocation("create_nuke", "nuke_explode")));
}
