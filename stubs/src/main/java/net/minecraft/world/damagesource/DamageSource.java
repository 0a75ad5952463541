// Stand-in for Minecraft's DamageSource: what caused a damage.
package net.minecraft.world.damagesource;

public class DamageSource {
}
