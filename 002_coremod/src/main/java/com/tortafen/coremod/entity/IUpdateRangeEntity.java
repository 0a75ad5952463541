package com.tortafen.coremod.entity;

/**
 * Applied to Entity to report whether it is within update range
 * and whether it was updated
 */
public interface IUpdateRangeEntity {
	
	public boolean inUpdateRange();
	
	/**
	 * Separate from range: reports whether an update actually happened.
	 */
	public boolean didUpdate();
	
}
