// Stand-in for Minecraft's Frustum (intermediary names).
package net.minecraft;

public class class_4604 {
}
