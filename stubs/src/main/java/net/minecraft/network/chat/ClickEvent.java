// Stand-in for Minecraft's ClickEvent: what clicking chat text does (its action) with which text (its value).
package net.minecraft.network.chat;

public class ClickEvent {
	public enum Action {
		RUN_COMMAND
	}

	private final Action action;
	private final String value;

	public ClickEvent(Action action, String value) {
		this.action = action;
		this.value = value;
	}

	public Action m_130622_() {
		return action;
	}

	public String m_130623_() {
		return value;
	}
}
