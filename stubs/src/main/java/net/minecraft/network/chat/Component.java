// Stand-in for Minecraft's Component: chat text with a style and appended siblings; a translatable one reads as its key.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text);
	}

	static MutableComponent m_237115_(String key) {
		return new MutableComponent(key);
	}

	Style m_7383_();

	List<Component> m_7360_();

	/** The plain text of this component followed by that of its siblings. */
	String getString();
}
