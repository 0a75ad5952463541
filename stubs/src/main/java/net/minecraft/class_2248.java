// Stand-in for Minecraft's Block (intermediary names): its translation key.
package net.minecraft;

public class class_2248 {
	public String method_9539() {
		return null;
	}
}
