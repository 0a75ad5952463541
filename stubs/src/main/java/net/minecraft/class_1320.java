// Stand-in for Minecraft's EntityAttribute (intermediary names), a mixin target.
package net.minecraft;

public class class_1320 {
}
