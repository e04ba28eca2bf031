package org.hawk.os;

import java.util.UUID;

/**
 * Stand-in for the engine's OS helpers that this library calls.
 */
public class HawkOSOperator {
	public static String randomUUID() {
		return UUID.randomUUID().toString();
	}

	public static boolean isEmptyString(String value) {
		return value == null || value.isEmpty();
	}
}
