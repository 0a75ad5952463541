// Stand-in for Minecraft's TypeFilterableList (intermediary names), a mixin target: all elements and the lists by class.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_3509<T> {
	private List<T> field_15635 = new ArrayList<>();
	private final Map<Class<?>, List<T>> field_15636 = new HashMap<>();
}
