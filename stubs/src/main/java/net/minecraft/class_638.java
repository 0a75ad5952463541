// Stand-in for Minecraft's ClientWorld (intermediary names): the entities it ticks.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
	/**
	 * Always empty in this stub, unlike Minecraft, which yields the world's entities.
	 */
	public Iterable<class_1297> method_18112() {
		return List.of();
	}
}
