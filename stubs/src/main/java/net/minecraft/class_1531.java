// Stand-in for Minecraft's ArmorStandEntity (intermediary names), a mixin target.
package net.minecraft;

public class class_1531 extends class_1309 {
}
