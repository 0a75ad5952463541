// Stand-in for Minecraft's StatusEffect (intermediary names).
package net.minecraft;

public class class_1291 {
}
