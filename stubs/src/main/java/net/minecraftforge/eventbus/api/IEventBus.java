// Stand-in for Forge's IEventBus: register listeners, post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
	/** A Class registers its static @SubscribeEvent methods, an object its instance ones. */
	void register(Object target);

	<T extends Event> void addListener(EventPriority priority, Class<T> eventType, Consumer<T> listener);

	/** Returns whether the event was canceled. */
	boolean post(Event event);
}
