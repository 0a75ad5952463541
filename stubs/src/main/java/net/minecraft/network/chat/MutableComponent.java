// Stand-in for Minecraft's MutableComponent: keeps its text, style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
	private final String text;
	private Style style = Style.f_131099_;
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(String text) {
		this.text = text;
	}

	public MutableComponent m_6270_(Style style) {
		this.style = style;
		return this;
	}

	public MutableComponent m_7220_(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public Style m_7383_() {
		return style;
	}

	@Override
	public List<Component> m_7360_() {
		return siblings;
	}

	@Override
	public String getString() {
		StringBuilder all = new StringBuilder(text);
		for (Component sibling : siblings)
			all.append(sibling.getString());
		return all.toString();
	}

	@Override
	public String toString() {
		// Only the plain text here; Minecraft's toString also shows contents, style and siblings.
		return getString();
	}
}
