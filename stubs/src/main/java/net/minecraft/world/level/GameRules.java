// Stand-in for Minecraft's GameRules: a level's game rules, read by key; unset rules hold their defaults.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
	/** doMobSpawning. */
	public static final Key<BooleanValue> f_46134_ = new Key<>("doMobSpawning", true);
	/** randomTickSpeed. */
	public static final Key<IntegerValue> f_46143_ = new Key<>("randomTickSpeed", 3);

	/**
	 * Never written in this stub, so reads always give the key's default, unlike Minecraft, where
	 * game rules can be changed.
	 */
	private final Map<Key<?>, Object> values = new HashMap<>();

	public boolean m_46207_(Key<BooleanValue> key) {
		return (Boolean) values.getOrDefault(key, key.defaultValue);
	}

	public int m_46215_(Key<IntegerValue> key) {
		return (Integer) values.getOrDefault(key, key.defaultValue);
	}

	public static final class Key<T> {
		private final String id;
		private final Object defaultValue;

		Key(String id, Object defaultValue) {
			this.id = id;
			this.defaultValue = defaultValue;
		}
	}

	public static class BooleanValue {
	}

	public static class IntegerValue {
	}
}
