// Stand-in for Minecraft's BlockEntity (intermediary names): position, world, removed flag and state, plain answers.
package net.minecraft;

public class class_2586 {
	public class_2338 method_11016() {
		return null;
	}

	public class_1937 method_10997() {
		return null;
	}

	public boolean method_11015() {
		return false;
	}

	public class_2680 method_11010() {
		return null;
	}
}
