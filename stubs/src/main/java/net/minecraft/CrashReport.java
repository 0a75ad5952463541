// Stand-in for Minecraft's CrashReport: a titled report of a failure, with named detail sections.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
	private final String title;
	private final Throwable exception;
	private final List<CrashReportCategory> details = new ArrayList<>();

	public CrashReport(String title, Throwable exception) {
		this.title = title;
		this.exception = exception;
	}

	public static CrashReport m_127521_(Throwable exception, String title) {
		return new CrashReport(title, exception);
	}

	/** Adds a detail section and returns it. */
	public CrashReportCategory m_127514_(String name) {
		CrashReportCategory category = new CrashReportCategory(name);
		details.add(category);
		return category;
	}

	public String m_127511_() {
		return title;
	}

	public Throwable m_127524_() {
		return exception;
	}
}
