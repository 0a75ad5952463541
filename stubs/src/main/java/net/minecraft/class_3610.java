// Stand-in for Minecraft's FluidState (intermediary names): fluid height, plain answer.
package net.minecraft;

public class class_3610 {
	public float method_15763(class_1922 world, class_2338 pos) {
		return 0;
	}
}
