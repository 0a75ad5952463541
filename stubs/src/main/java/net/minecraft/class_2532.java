// Stand-in for Minecraft's PacketInflater (intermediary names), a mixin target.
package net.minecraft;

public class class_2532 {
}
