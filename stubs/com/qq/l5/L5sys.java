package com.qq.l5;

import org.hawk.log.HawkLog;

/**
 * Stand-in for the L5 route agent's client; the agent is not rebuilt. A route is read from the
 * system property "l5.route.<modId>.<cmdId>" given as "host:port".
 */
public class L5sys {
	public static class QosRequest {
		public int modId;
		public int cmdId;
		public String hostIp;
		public int hostPort;
	}

	/**
	 * Fills hostIp and hostPort and returns 0; a negative code when no route is set.
	 */
	public int ApiGetRoute(QosRequest req, float timeoutSeconds) {
		String route = System.getProperty(String.format("l5.route.%d.%d", req.modId, req.cmdId));
		int colon = route == null ? -1 : route.lastIndexOf(':');
		if (colon < 0) {
			return -1;
		}
		req.hostIp = route.substring(0, colon);
		req.hostPort = Integer.parseInt(route.substring(colon + 1));
		return 0;
	}

	public int ApiRouteResultUpdate(QosRequest req, int result, int usetime) {
		HawkLog.logPrintln("l5 route {}.{} {}:{} result: {}, usetime: {}", req.modId, req.cmdId, req.hostIp, req.hostPort, result, usetime);
		return 0;
	}
}
