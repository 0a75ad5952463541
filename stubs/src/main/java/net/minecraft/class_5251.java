// Stand-in for Minecraft's TextColor (intermediary names): a color taken from a formatting code.
package net.minecraft;

public class class_5251 {
	private final class_124 formatting;

	private class_5251(class_124 formatting) {
		this.formatting = formatting;
	}

	/**
	 * Never null in this stub, unlike Minecraft, which gives null for a format that is not a
	 * colour.
	 */
	public static class_5251 method_27718(class_124 formatting) {
		return new class_5251(formatting);
	}
}
