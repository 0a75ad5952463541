// Stand-in for Minecraft's TextColor: keeps the chat formatting colour it was made from.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class TextColor {
	private final ChatFormatting format;

	private TextColor(ChatFormatting format) {
		this.format = format;
	}

	/**
	 * Never null in this stub, unlike Minecraft, which gives null for a format that is not a
	 * colour.
	 */
	public static TextColor m_131270_(ChatFormatting format) {
		return new TextColor(format);
	}

	@Override
	public String toString() {
		return format.name().toLowerCase();
	}
}
