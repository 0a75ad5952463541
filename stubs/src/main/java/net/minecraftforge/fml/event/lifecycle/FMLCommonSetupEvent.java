// Stand-in for Forge's FMLCommonSetupEvent: fired on the mod bus once registration and configs are done.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
