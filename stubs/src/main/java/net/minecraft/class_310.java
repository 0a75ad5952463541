// Stand-in for Minecraft's MinecraftClient (intermediary names): the one client and its player (null until one joins).
package net.minecraft;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();

	public class_746 field_1724;

	public static class_310 method_1551() {
		return INSTANCE;
	}
}
