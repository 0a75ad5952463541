// Stand-in for Minecraft's Box (intermediary names): the horizontal bounds the mods read, grown on each side.
package net.minecraft;

public class class_238 {
	public double field_1323;
	public double field_1321;
	public double field_1320;
	public double field_1324;

	public class_238 method_1014(double value) {
		class_238 box = new class_238();
		box.field_1323 = field_1323 - value;
		box.field_1321 = field_1321 - value;
		box.field_1320 = field_1320 + value;
		box.field_1324 = field_1324 + value;
		return box;
	}
}
