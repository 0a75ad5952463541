// Stand-in for Minecraft's player Inventory: counts the changes marked on it.
package net.minecraft.world.entity.player;

public class Inventory {
	private int changes;

	public void m_6596_() {
		changes++;
	}

	/** Stand-in: how often m_6596_ (setChanged) was called. */
	public int changes() {
		return changes;
	}
}
