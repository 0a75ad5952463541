// Stand-in for Minecraft's ChatFormatting: the chat colours the mods name.
package net.minecraft;

public enum ChatFormatting {
	DARK_GREEN,
	BLUE,
	YELLOW,
	WHITE
}
