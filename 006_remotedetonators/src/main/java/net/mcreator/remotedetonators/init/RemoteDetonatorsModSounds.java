/*
 * Registers one sound event, click, under the remote_detonators namespace. The detonation
 * procedure looks it up at play time by the same id, remote_detonators:click.
 */
package net.mcreator.remotedetonators.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RemoteDetonatorsModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "remote_detonators");
	public static final RegistryObject<SoundEvent> CLICK = REGISTRY.register("click", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("remote_detonators", "click")));
}
