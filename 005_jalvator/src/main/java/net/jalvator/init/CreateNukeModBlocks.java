/*
 * Declares the deferred block registry for the create_nuke namespace and queues the
 * radioactive_slag and nuke blocks, whose constructors run only when the registry fires; the item
 * registry and the creative tab read these entries by reference.
 */
package net.jalvator.init;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.jalvator.block.NukeBlock;
import net.jalvator.block.RadioactiveSlagBlock;

public class CreateNukeModBlocks {
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "create_nuke");
	public static final RegistryObject<Block> RADIOACTIVE_SLAG = REGISTRY.register("radioactive_slag", () -> new RadioactiveSlagBlock());
	public static final RegistryObject<Block> NUKE = REGISTRY.register("nuke", () -> new NukeBlock());
}
