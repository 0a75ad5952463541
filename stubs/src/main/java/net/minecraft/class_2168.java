// Stand-in for Minecraft's ServerCommandSource (intermediary names): sends feedback, nowhere here.
package net.minecraft;

public class class_2168 {
	public void method_9226(class_2561 message, boolean broadcastToOps) {
	}
}
