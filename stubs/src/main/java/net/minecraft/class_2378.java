// Stand-in for Minecraft's Registry (intermediary names): the entity type registry and id lookup (no entries here).
package net.minecraft;

public class class_2378<T> {
	public static final class_2378<class_1299<?>> field_11145 = new class_2378<>();

	public class_2960 method_10221(T value) {
		return null;
	}
}
