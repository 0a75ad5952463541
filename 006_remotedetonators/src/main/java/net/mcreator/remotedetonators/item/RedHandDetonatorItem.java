package net.mcreator.remotedetonators.item;

/**
 * A red hand detonator. It selects and detonates as the plain one does; using it on a water
 * cauldron turns it back into a plain hand detonator.
 */
public class RedHandDetonatorItem extends HandDetonatorItem {
	/**
	 * Only the registry entry differs. All behaviour comes from the plain detonator.
	 */
	public RedHandDetonatorItem() {
		super();
	}
}
