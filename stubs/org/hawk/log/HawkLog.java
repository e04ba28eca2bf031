package org.hawk.log;

/**
 * Stand-in for the engine's logger (not served by any registry): fills each "{}" with the next
 * argument in order and prints the line.
 */
public class HawkLog {
	public static void logPrintln(String format, Object... args) {
		System.out.println(format(format, args));
	}

	public static void errPrintln(String format, Object... args) {
		System.err.println(format(format, args));
	}

	private static String format(String format, Object... args) {
		StringBuilder sb = new StringBuilder();
		int from = 0, at, i = 0;
		while (i < args.length && (at = format.indexOf("{}", from)) >= 0) {
			sb.append(format, from, at).append(args[i++]);
			from = at + 2;
		}
		return sb.append(format.substring(from)).toString();
	}
}
