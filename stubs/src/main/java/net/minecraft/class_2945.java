// Stand-in for Minecraft's DataTracker (intermediary names), a mixin target: its entries by id, and its entry type.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

public class class_2945 {
	private boolean field_13330 = true;
	private final Int2ObjectMap<class_2946<?>> field_13331 = new Int2ObjectOpenHashMap<>();

	public static class class_2946<T> {
		private final class_2940<T> data;
		private T value;

		public class_2946(class_2940<T> data, T value) {
			this.data = data;
			this.value = value;
		}
	}
}
