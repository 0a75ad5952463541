// Stand-in for Minecraft's Formatting (intermediary names): the color codes the mods use.
package net.minecraft;

public enum class_124 {
	field_1054,
	field_1068,
	field_1077,
	field_1078
}
