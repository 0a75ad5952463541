// Stand-in for Forge's FMLClientSetupEvent: fired on the mod bus once registration and configs are done.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
