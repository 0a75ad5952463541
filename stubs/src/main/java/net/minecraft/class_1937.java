// Stand-in for Minecraft's World (intermediary names): the members the mods read, with plain answers.
package net.minecraft;

public class class_1937 implements class_1922 {
	/** Whether this is the client's world. */
	public boolean field_9236;

	@Override
	public class_2680 method_8320(class_2338 pos) {
		// Null here; Minecraft never returns null.
		return null;
	}

	@Override
	public class_3610 method_8316(class_2338 pos) {
		return null;
	}

	public boolean method_8520(class_2338 pos) {
		return false;
	}

	public boolean method_33598(int x, int z) {
		return false;
	}

	public boolean method_33597(int minX, int minZ, int maxX, int maxZ) {
		return false;
	}

	public float method_22349(class_2338 pos) {
		return 0;
	}

	public class_5321<class_1937> method_27983() {
		return null;
	}
}
