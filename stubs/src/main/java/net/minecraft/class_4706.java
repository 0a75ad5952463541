// Stand-in for Minecraft's SortedArraySet (intermediary names), a mixin target: its element array and size.
package net.minecraft;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;

public class class_4706<T> extends AbstractSet<T> {
	@SuppressWarnings("unchecked")
	private T[] field_21563 = (T[]) new Object[0];
	private int field_21564;

	@Override
	public Iterator<T> iterator() {
		return Arrays.asList(field_21563).subList(0, field_21564).iterator();
	}

	@Override
	public int size() {
		return field_21564;
	}
}
