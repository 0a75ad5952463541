// Stand-in for Forge's ForgeConfigSpec (library stand-in, does the real work): values defined in commented sections, checked, corrected (a number into its range, anything else to its default) and read from a night-config TOML config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;

public class ForgeConfigSpec {
	static {
		// keep the order of the file and of the spec when a config is read and written back
		Config.setInsertionOrderPreserved(true);
	}

	private final List<ConfigValue<?>> values;
	private final Map<List<String>, String> levelComments;
	private CommentedConfig config;

	private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> levelComments) {
		this.values = List.copyOf(values);
		this.levelComments = Map.copyOf(levelComments);
	}

	/**
	 * Corrects each value the config lacks or holds invalid (a number out of its range is brought
	 * to the nearest end, anything else takes the default), and sets the comments. Returns how many values were corrected.
	 */
	public int correct(CommentedConfig config) {
		// Keys the spec does not define are kept, unlike Forge, which removes them and counts each
		// as corrected.
		int corrected = 0;
		levelComments.forEach(config::setComment);
		for (ConfigValue<?> value : values) {
			if (!value.validator.test(config.get(value.path))) {
				config.set(value.path, value.correct(config.get(value.path)));
				corrected++;
			}
			if (value.comment != null)
				config.setComment(value.path, value.comment);
		}
		return corrected;
	}

	/** The config the values read from from now on (a corrected one). */
	public void setConfig(CommentedConfig config) {
		// Takes the config as given, unlike Forge, which corrects and saves an incorrect config
		// here.
		this.config = config;
	}

	public static class Builder {
		private final List<String> currentPath = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
		private String comment;

		/** The comment of the next define or push. */
		public Builder comment(String... comment) {
			this.comment = String.join("\n", comment);
			return this;
		}

		public Builder push(String path) {
			return push(split(path));
		}

		public Builder push(List<String> path) {
			currentPath.addAll(path);
			if (comment != null)
				levelComments.put(List.copyOf(currentPath), comment);
			comment = null;
			return this;
		}

		public Builder pop() {
			return pop(1);
		}

		public Builder pop(int count) {
			if (count > currentPath.size())
				throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
			for (int i = 0; i < count; i++)
				currentPath.remove(currentPath.size() - 1);
			return this;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			return value;
		}

		private List<String> path(String name) {
			List<String> path = new ArrayList<>(currentPath);
			path.addAll(split(name));
			return path;
		}

		private String takeComment() {
			String taken = comment;
			comment = null;
			return taken;
		}

		/** A value of the default's type. */
		public <T> ConfigValue<T> define(String path, T defaultValue) {
			return add(new ConfigValue<>(path(path), takeComment(), defaultValue, o -> o != null && defaultValue.getClass().isAssignableFrom(o.getClass()), o -> o));
		}

		public BooleanValue define(String path, boolean defaultValue) {
			return add(new BooleanValue(path(path), takeComment(), defaultValue));
		}

		/** An integer from min to max (inclusive). */
		public IntValue defineInRange(String path, int defaultValue, int min, int max) {
			return add(new IntValue(path(path), takeComment(), defaultValue, min, max));
		}

		/** A list whose every element passes the validator. */
		public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
			return add(new ConfigValue<List<? extends T>>(path(path), takeComment(), defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(elementValidator), o -> o));
		}

		public ForgeConfigSpec build() {
			ForgeConfigSpec spec = new ForgeConfigSpec(values, levelComments);
			values.forEach(value -> value.spec = spec);
			return spec;
		}

		private static List<String> split(String path) {
			return Arrays.asList(path.split("\\."));
		}
	}

	public static class ConfigValue<T> implements Supplier<T> {
		private final List<String> path;
		private final String comment;
		private final T defaultValue;
		private final Predicate<Object> validator;
		private final Function<Object, Object> convert;
		private ForgeConfigSpec spec;

		ConfigValue(List<String> path, String comment, T defaultValue, Predicate<Object> validator, Function<Object, Object> convert) {
			this.path = List.copyOf(path);
			this.comment = comment;
			this.defaultValue = defaultValue;
			this.validator = validator;
			this.convert = convert;
		}

		Object correct(Object invalid) {
			return defaultValue;
		}

		/** The loaded value; the default before the config is loaded. */
		@Override
		@SuppressWarnings("unchecked")
		public T get() {
			if (spec == null || spec.config == null)
				return defaultValue;
			Object value = spec.config.get(path);
			return value == null ? defaultValue : (T) convert.apply(value);
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, String comment, boolean defaultValue) {
			super(path, comment, defaultValue, o -> o instanceof Boolean, o -> o);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		private final int min, max;

		IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
			super(path, comment, defaultValue, o -> o instanceof Number n && n.longValue() == n.doubleValue() && n.longValue() >= min && n.longValue() <= max,
					o -> ((Number) o).intValue());
			this.min = min;
			this.max = max;
		}

		@Override
		Object correct(Object invalid) {
			return invalid instanceof Number n ? (int) Math.max(min, Math.min(max, n.longValue())) : super.correct(invalid);
		}
	}
}
