package com.tortafen.coremod.entity.threading;

/**
 * Receives what an action computed, on the thread that ran the action.
 */
public interface IActionResultHandler<T> {
	/**
	 * Called off the server thread; handing the result over is up to the implementation.
	 */
	void setResult(T result);
}
