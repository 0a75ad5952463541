package com.tortafen.coremod.entity.threading;

/**
 * Work handed to the ActionThread; runs off the server thread.
 */
public interface IAction {
	/**
	 * Runs on an ActionThread, possibly alongside actions on other workers.
	 */
	void execute();
}
