// Stand-in for Minecraft's ProfilerFiller: the profiler a goal selector is given; nothing here profiles.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
	default void m_6180_(String name) {
	}

	default void m_6182_(String name) {
	}

	default void m_7238_() {
	}

}
