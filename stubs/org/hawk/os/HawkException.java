package org.hawk.os;

/**
 * Stand-in for the engine's exception helper: prints the exception with its stack trace to stderr.
 */
public class HawkException {
	public static void catchException(Exception e) {
		e.printStackTrace();
	}
}
