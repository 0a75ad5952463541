// Stand-in for Minecraft's Entity (intermediary names): keeps its world, age, id, passengers and position.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1297 {
	public class_1937 field_6002;
	public int field_6012;
	private final UUID uuid = UUID.randomUUID();
	private final List<class_1297> passengers = new ArrayList<>();
	private class_243 pos = new class_243(0, 0, 0);

	public UUID method_5667() {
		return uuid;
	}

	/**
	 * Always true here, while Minecraft's answer turns false once the entity is removed.
	 */
	public boolean method_5805() {
		return true;
	}

	/**
	 * Null here, where Minecraft's entity always has a type.
	 */
	public class_1299<?> method_5864() {
		return null;
	}

	public List<class_1297> method_5685() {
		return passengers;
	}

	public class_2338 method_24515() {
		return new class_2338(method_23317(), method_23318(), method_23321());
	}

	public class_243 method_19538() {
		return pos;
	}

	public double method_23317() {
		return pos.method_10216();
	}

	public double method_23318() {
		return pos.method_10214();
	}

	public double method_23321() {
		return pos.method_10215();
	}

	public double method_23320() {
		return method_23318();
	}

	public float method_17682() {
		return 0;
	}

	public class_238 method_5829() {
		return null;
	}

	public int method_31477() {
		return class_3532.method_15357(method_23317());
	}

	public int method_31479() {
		return class_3532.method_15357(method_23321());
	}
}
