package com.tortafen.coremod.entity.ai;

import java.util.HashMap;
import java.util.Map;

/**
 * Time the goals of each goal class take in CustomGoalSelector, gathered over all mobs while
 * load balancing measures them. Only touched from the server thread, so a plain HashMap.
 */
public class CustomGoalTypeData {
	private static class TypeTime {
		long totalNanos = 0;
		int samples = 0;
	}

	private final Map<Class<?>, TypeTime> times = new HashMap<>();

	/**
	 * Adds the nanoseconds one goal of this class took in one selector tick.
	 */
	public void addTime(Class<?> goalClass, long nanos) {
		TypeTime time = times.computeIfAbsent(goalClass, c -> new TypeTime());
		time.totalNanos += nanos;
		time.samples++;
	}

	/**
	 * Mean nanoseconds per measured tick of goals of this class, 0 when none was measured yet.
	 */
	public long getMeanTime(Class<?> goalClass) {
		TypeTime time = times.get(goalClass);
		// Integer division rounds down: 3 samples totalling 1000 ns give 333. A stored class
		// always has at least one sample, since entries are made only in addTime.
		return time == null ? 0 : time.totalNanos / time.samples;
	}
}
