// Stand-in for Minecraft's Frustum: the camera's view volume, passed to entity renderers.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
