// Stand-in for Minecraft's ReportedException: an unchecked exception carrying a crash report.
package net.minecraft;

public class ReportedException extends RuntimeException {
	public ReportedException(CrashReport report) {
		super(report.m_127511_(), report.m_127524_());
	}
}
