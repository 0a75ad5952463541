package com.tortafen.coremod.entity;

import java.util.List;

/**
 * Applied to the class-filtered entity list: the list of all its values.
 */
public interface ClassInheritanceMultiMapValues<T> {

	/**
	 * Every stored value, whatever class it was filed under.
	 */
	public List<T> getValues();

}
