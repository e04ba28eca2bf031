package org.hawk.os;

/**
 * Stand-in for the engine's clock: the system's current time.
 */
public class HawkTime {
	public static long getMillisecond() {
		return System.currentTimeMillis();
	}

	public static int getSeconds() {
		return (int) (System.currentTimeMillis() / 1000);
	}
}
