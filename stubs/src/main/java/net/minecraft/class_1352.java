// Stand-in for Minecraft's Goal (intermediary names).
package net.minecraft;

public class class_1352 {
}
