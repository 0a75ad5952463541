// Stand-in for Minecraft's Style: an unchangeable colour, underline and click event; each with-method returns a copy.
package net.minecraft.network.chat;

public class Style {
	public static final Style f_131099_ = new Style(null, null, null);

	private final TextColor color;
	private final Boolean underlined;
	private final ClickEvent clickEvent;

	private Style(TextColor color, Boolean underlined, ClickEvent clickEvent) {
		this.color = color;
		this.underlined = underlined;
		this.clickEvent = clickEvent;
	}

	public Style m_131148_(TextColor color) {
		return new Style(color, underlined, clickEvent);
	}

	public Style m_131136_(Boolean underlined) {
		return new Style(color, underlined, clickEvent);
	}

	public Style m_131142_(ClickEvent clickEvent) {
		return new Style(color, underlined, clickEvent);
	}

	public ClickEvent m_131182_() {
		return clickEvent;
	}
}
