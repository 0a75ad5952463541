// Stand-in for Minecraft's EntityType (intermediary names): name and tracking range, plain answers.
package net.minecraft;

public class class_1299<T extends class_1297> {
	public class_2561 method_5897() {
		return null;
	}

	public int method_18387() {
		return 0;
	}
}
