// Stand-in for Minecraft's StateDefinition: the properties a block's states have.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	private final List<Property<?>> properties;

	private StateDefinition(List<Property<?>> properties) {
		this.properties = Collections.unmodifiableList(properties);
	}

	public Collection<Property<?>> m_61092_() {
		return properties;
	}

	/** The property of that name, or null. */
	public Property<?> m_61081_(String name) {
		for (Property<?> property : properties)
			if (property.m_61708_().equals(name))
				return property;
		return null;
	}

	public static class Builder<O, S> {
		private final List<Property<?>> properties = new ArrayList<>();

		public Builder(O owner) {
		}

		public Builder<O, S> m_61104_(Property<?>... added) {
			// Accepts repeated names, unlike Minecraft, which rejects a property name added twice.
			properties.addAll(List.of(added));
			return this;
		}

		/** Stand-in: the definition the block keeps. */
		public StateDefinition<O, S> build() {
			return new StateDefinition<>(properties);
		}
	}
}
