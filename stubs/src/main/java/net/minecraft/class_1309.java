// Stand-in for Minecraft's LivingEntity (intermediary names): effect and line-of-sight checks and travel, plain answers; travel moves nothing.
package net.minecraft;

public class class_1309 extends class_1297 {
	public boolean method_6059(class_1291 effect) {
		return false;
	}

	public boolean method_6057(class_1297 entity) {
		return false;
	}

	public void method_6091(class_243 movementInput) {
	}
}
