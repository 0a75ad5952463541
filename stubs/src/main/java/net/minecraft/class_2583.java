// Stand-in for Minecraft's Style (intermediary names): immutable color, bold and click event.
package net.minecraft;

public class class_2583 {
	/**
	 * Keeps only color, bold and click event; Minecraft's style holds more formatting.
	 */
	public static final class_2583 field_24360 = new class_2583(null, null, null);

	private final class_5251 color;
	private final Boolean bold;
	private final class_2558 clickEvent;

	private class_2583(class_5251 color, Boolean bold, class_2558 clickEvent) {
		this.color = color;
		this.bold = bold;
		this.clickEvent = clickEvent;
	}

	public class_2583 method_27703(class_5251 color) {
		return new class_2583(color, bold, clickEvent);
	}

	public class_2583 method_10982(Boolean bold) {
		return new class_2583(color, bold, clickEvent);
	}

	public class_2583 method_10958(class_2558 clickEvent) {
		return new class_2583(color, bold, clickEvent);
	}
}
