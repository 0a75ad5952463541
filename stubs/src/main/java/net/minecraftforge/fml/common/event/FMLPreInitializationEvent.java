// Stand-in for FML 1.12's FMLPreInitializationEvent: the first lifecycle event a mod gets.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent {
}
