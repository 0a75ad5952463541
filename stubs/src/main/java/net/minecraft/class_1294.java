// Stand-in for Minecraft's StatusEffects (intermediary names): the glowing effect.
package net.minecraft;

public class class_1294 {
	public static final class_1291 field_5912 = new class_1291();
}
