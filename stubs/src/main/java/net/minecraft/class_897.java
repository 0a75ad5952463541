// Stand-in for Minecraft's EntityRenderer (intermediary names), a mixin target.
package net.minecraft;

public class class_897<T extends class_1297> {
}
