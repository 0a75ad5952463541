package com.tortafen.coremod.entity;

/**
 * Applied to Entity for dynamic entity rendering: the renderer reports whether the entity is in
 * the frustum, and once per client tick the entity updates whether the player can see it.
 */
public interface INoRenderEntity {

	/**
	 * Reported by the renderer. onDistUpdate then decides visibility once per client tick.
	 */
	public void setInFrustum(boolean inFrustum);

	public void onDistUpdate();

}
