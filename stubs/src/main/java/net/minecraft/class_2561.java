// Stand-in for Minecraft's Text (intermediary names): literal and translatable text and its plain string.
package net.minecraft;

public interface class_2561 {
	static class_5250 method_43470(String text) {
		return new class_5250(text);
	}

	/** Translatable text; no translations here, so it reads as its key. */
	static class_5250 method_43471(String key) {
		return new class_5250(key);
	}

	String getString();
}
