// Stand-in for Minecraft's EntityTrackingSection (intermediary names).
package net.minecraft;

public class class_5572<T> {
}
