// Stand-in for Minecraft's DefaultUncaughtExceptionHandlerWithName: logs a thread's uncaught exception under the thread's name.
package net.minecraft;

import org.slf4j.Logger;

public class DefaultUncaughtExceptionHandlerWithName implements Thread.UncaughtExceptionHandler {
	private final Logger logger;

	public DefaultUncaughtExceptionHandlerWithName(Logger logger) {
		this.logger = logger;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		logger.error("Caught previously unhandled exception :");
		logger.error(thread.getName(), exception);
	}
}
