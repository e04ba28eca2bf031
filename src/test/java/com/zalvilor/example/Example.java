/*
 * Runnable example that saves three published, hour-long billboards under server s1, prints the
 * scene-1 billboards active for the chosen platform and lists scene 2 on s1. It then resolves an
 * L5 route and counts the scene-1 billboards in the Redis at that address. The task calls init
 * again on the same singleton with the routed session.
 */
package com.zalvilor.example;

import com.zalvilor.common.BillboardInfo;
import com.zalvilor.common.service.BillboardService;
import com.zalvilor.l5.L5Helper;
import com.zalvilor.l5.L5Task;

import org.hawk.os.HawkTime;
import org.hawk.redis.HawkRedisSession;
import org.hawk.tuple.HawkTuple2;
import org.hawk.tuple.HawkTuple3;

/**
 * Example caller: saves billboards in Redis, reads the active ones back, then runs an L5 task.
 * Arguments: [platform]; system properties redis.host, redis.port and l5.route.<modId>.<cmdId>.
 */
public class Example {
	static final int MOD_ID = 64001;
	static final int CMD_ID = 1;

	public static void main(String[] args) {
		// The platform defaults to ios, and the Redis address falls back to localhost:6379.
		String platform = args.length > 0 ? args[0] : "ios";
		HawkRedisSession session = new HawkRedisSession(System.getProperty("redis.host", "localhost"),
				Integer.getInteger("redis.port", 6379));
		BillboardService service = BillboardService.getInstance();
		service.init(session);

		save(service.createBillboard(1, BillboardInfo.BillboardType.TEXT), "ios");
		save(service.createBillboard(1, BillboardInfo.BillboardType.TEXT), "android");
		save(service.createBillboard(2, BillboardInfo.BillboardType.TEXT, "s1"), "*");

		System.out.println("active for " + platform + ": " + service.getActiveBillboard(1, platform, "", ""));
		for (BillboardInfo billboard : service.getBillboardList(2, "s1")) {
			System.out.println("scene 2 on s1: " + billboard.toJson());
		}

		// 1000 is passed on as the timeout. The triple holds the task's code, the routed address
		// and the task's result, as L5HelperTest checks.
		HawkTuple3<Integer, String, Object> ret = L5Helper.l5Task(MOD_ID, CMD_ID, 1000, new L5Task() {
			@Override
			public HawkTuple2<Integer, Object> run(String address) {
				// The routed address has the form host:port.
				String[] hostPort = address.split(":");
				BillboardService routed = BillboardService.getInstance();
				routed.init(new HawkRedisSession(hostPort[0], Integer.parseInt(hostPort[1])));
				return new HawkTuple2<Integer, Object>(0, routed.getBillboardList(1).size());
			}
		});
		System.out.println("l5Task: (" + ret.first + ", " + ret.second + ", " + ret.third + ")");
	}

	/**
	 * Sets the fields that isValid checks, publishes the billboard from a minute ago to an hour
	 * from now and stores it under s1 for one platform, or for all of them with "*".
	 */
	private static void save(BillboardInfo billboard, String platform) {
		int now = HawkTime.getSeconds();
		billboard.setName("notice " + platform);
		billboard.setTitle("Welcome " + platform);
		billboard.setContent("Servers open at 10:00");
		billboard.setStatus(BillboardInfo.BillboardStatus.PUBLISHED);
		billboard.setStartTime(now - 60);
		billboard.setEndTime(now + 3600);
		billboard.setCondPlatform(platform);
		// Goes through the singleton, which is the same instance that main initialised.
		BillboardService.getInstance().updateBillboard(billboard, "s1");
	}
}
