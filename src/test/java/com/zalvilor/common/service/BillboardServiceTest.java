/*
 * Integration tests for BillboardService against an in-process Redis mock on a loopback port. The
 * service is a singleton and is initialised once per class, so each case flushes every key first.
 * Billboards are stored globally or under a server id, per player, and in an index keyed by an MD5
 * of scene, content and channel id. The cases cover creation, list order, deletion, filtering of
 * active billboards by time, status, platform and channel id, removal of long-ended entries and
 * the MD5 index.
 */
package com.zalvilor.common.service;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.fppt.jedismock.RedisServer;
import com.zalvilor.common.BillboardInfo;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import org.hawk.cryption.HawkMd5;
import org.hawk.os.HawkTime;
import org.hawk.redis.HawkRedisSession;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

public class BillboardServiceTest {
	static final int DAY = 86400;
	static RedisServer server;
	/**
	 * Every case uses this one instance, so no case may depend on state left by another.
	 */
	static BillboardService service = BillboardService.getInstance();
	/**
	 * Instance field, set when JUnit creates the test object for each case, so the billboard
	 * windows are relative to that case's start.
	 */
	int now = HawkTime.getSeconds();

	@BeforeClass
	public static void startRedis() throws Exception {
		// Port 0 lets the mock choose a free port, and getBindPort reads the port it chose.
		server = RedisServer.newRedisServer(0, InetAddress.getLoopbackAddress()).start();
		service.init(new HawkRedisSession(server.getHost(), server.getBindPort()));
	}

	@AfterClass
	public static void stopRedis() throws Exception {
		server.stop();
	}

	@Before
	public void flush() {
		// Clears every key through a separate Jedis connection, so each case starts with an empty
		// store.
		try (Jedis jedis = new Jedis(server.getHost(), server.getBindPort())) {
			jedis.flushAll();
		}
	}

	/** A published billboard as a caller would load it; the scene is the id's prefix. */
	BillboardInfo billboard(String id, int createTime, String platform, int startTime, int endTime) {
		JSONObject json = new JSONObject();
		json.put("id", id);
		// The scene is parsed from the first character, so ids here must start with a single
		// digit, such as "1-a".
		json.put("scene", Integer.valueOf(id.substring(0, 1)));
		json.put("type", BillboardInfo.BillboardType.TEXT);
		json.put("status", BillboardInfo.BillboardStatus.PUBLISHED);
		json.put("name", "n-" + id);
		json.put("title", "t-" + id);
		json.put("content", "c-" + id);
		json.put("createTime", createTime);
		json.put("startTime", startTime);
		json.put("endTime", endTime);
		json.put("condPlatform", platform);
		// Every billboard gets channel id "cid"; the active queries pass it, or pass "other" to
		// exclude everything.
		json.put("condChannelId", "cid");
		return BillboardInfo.fromJson(json.toJSONString());
	}

	BillboardInfo active(String id, int createTime, String platform) {
		// Active window: started a minute ago and ends an hour from now.
		return billboard(id, createTime, platform, now - 60, now + 3600);
	}

	static String md5(BillboardInfo billboard) throws Exception {
		// Same key text that removeBillboardMD5 must build from the billboard: scene, content and
		// channel id joined by dashes.
		return HawkMd5.makeMD5(billboard.getScene() + "-" + billboard.getContent() + "-" + billboard.getCondChannelId());
	}

	@Test
	public void createsAndSavesBillboard() {
		BillboardInfo before = service.createBillboard(1, BillboardInfo.BillboardType.TEXT);
		// The id must start with the scene and a dash.
		assertTrue(before.getId().startsWith("1-"));
		before.setTitle("hello");
		assertTrue(service.updateBillboard(before));
		assertEquals("hello", service.getBillboard(before.getId()).getTitle());

		BillboardInfo after = service.createBillboard(2, BillboardInfo.BillboardType.URL, "s1");
		after.setTitle("s1 only");
		assertTrue(service.updateBillboard(after, "s1"));
		assertEquals("s1 only", service.getBillboard(after.getId(), "s1").getTitle());
		// A billboard saved under server s1 must not be visible from s2.
		assertNull(service.getBillboard(after.getId(), "s2"));
	}

	@Test
	public void readsOneAndListsNewestFirst() {
		service.updateBillboard(active("1-a", 300, ""));
		service.updateBillboard(active("1-b", 100, ""));
		service.updateBillboard(active("1-c", 200, ""));
		assertEquals("t-1-b", service.getBillboard("1-b").getTitle());
		List<BillboardInfo> list = service.getBillboardList(1);
		assertEquals(3, list.size());
		// Listed by createTime, newest first: 300, 200 and 100 give 1-a, 1-c, 1-b whatever the
		// save order.
		assertEquals(Arrays.asList("1-a", "1-c", "1-b"), Arrays.asList(list.get(0).getId(), list.get(1).getId(), list.get(2).getId()));
		// An id without a dash gives null.
		assertNull(service.getBillboard("nodash"));
	}

	@Test
	public void deleteClearsBillboardAndMd5() throws Exception {
		BillboardInfo billboard = active("2-x", 100, "");
		service.updateBillboard(billboard, "s1");
		service.setBillboardMD5(billboard.getId(), md5(billboard));
		assertTrue(service.deleteBillboard("2-x", "s1"));
		assertNull(service.getBillboard("2-x", "s1"));
		// Deleting also clears the MD5 mapping, and a second delete returns false because nothing
		// is left.
		assertNull(service.getBillboardIdByMD5(md5(billboard)));
		assertFalse(service.deleteBillboard("2-x", "s1"));
	}

	@Test
	public void activeBillboardsForClient() {
		service.updateBillboard(active("1-a", 100, "ios"));
		service.updateBillboard(active("1-b", 200, "*"));
		// ios matches both the exact "ios" billboard and the "*" one; the newer one (createTime
		// 200) comes first.
		JSONArray shown = service.getActiveBillboard(1, "ios", "", "cid");
		assertEquals(2, shown.size());
		assertEquals("t-1-b", shown.getJSONObject(0).getString("title"));
		// The client view leaves out the id.
		assertFalse(shown.getJSONObject(0).containsKey("id"));
	}

	@Test
	public void activeLeavesOutOtherClientsAndPurgesOld() {
		BillboardInfo prepared = active("1-prepared", 100, "ios");
		prepared.setStatus(BillboardInfo.BillboardStatus.PREPARE);
		service.updateBillboard(prepared);
		service.updateBillboard(active("1-android", 100, "android"));
		service.updateBillboard(billboard("1-later", 100, "ios", now + 60, now + 3600));
		service.updateBillboard(billboard("1-ended", 100, "ios", now - 20 * DAY, now - 10 * DAY));
		service.updateBillboard(billboard("1-old", 100, "ios", now - 20 * DAY, now - 16 * DAY));
		service.updateBillboard(active("2-s1", 100, "ios"), "s1");
		service.updateBillboard(active("1-shown", 100, "ios"));

		// Of the seven saved, only 1-shown qualifies: prepared is unpublished, android targets
		// another platform, later has not started, ended and old are over, and 2-s1 belongs to
		// another scene and server.
		assertEquals(1, service.getActiveBillboard(1, "ios", "", "cid").size());
		// After the query, 1-old (ended 16 days ago) must be gone and 1-ended (ended 10 days ago)
		// must remain.
		assertNull(service.getBillboard("1-old"));
		assertNotNull(service.getBillboard("1-ended"));
		// A different channel id excludes every billboard.
		assertEquals(0, service.getActiveBillboard(1, "ios", "", "other").size());
		assertEquals(1, service.getActiveBillboard(2, "ios", "", "cid", "s1").size());
		// Scene 2 under s1 has one active billboard, and the same query for s2 finds none.
		assertEquals(0, service.getActiveBillboard(2, "ios", "", "cid", "s2").size());
	}

	@Test
	public void playerBillboards() throws Exception {
		BillboardInfo mine = active("1-mine", 100, "");
		service.updatePlayerBillboard(mine, "p1");
		service.updatePlayerBillboard(active("1-newer", 200, ""), "p1");
		service.updatePlayerBillboard(billboard("1-old", 100, "", now - 20 * DAY, now - 16 * DAY), "p1");
		BillboardInfo prepared = active("1-prepared", 50, "");
		prepared.setStatus(BillboardInfo.BillboardStatus.PREPARE);
		service.updatePlayerBillboard(prepared, "p1");
		service.setBillboardMD5(mine.getId(), md5(mine));

		// The player list is ordered newest first.
		assertEquals("1-newer", service.getPlayerBillboardList("p1").get(0).getId());
		JSONArray shown = service.getPlayerActiveBillboard("p1");
		// Only 1-newer and 1-mine show: 1-old is outside its window and prepared is unpublished.
		assertEquals(2, shown.size());
		assertEquals("t-1-newer", shown.getJSONObject(0).getString("title"));
		// Four were saved, but three are listed after the active read.
		assertEquals(3, service.getPlayerBillboardList("p1").size());

		assertTrue(service.deletePlayerBillboard("1-mine", "p1"));
		// Deleting a player billboard also clears its MD5 mapping.
		assertNull(service.getBillboardIdByMD5(md5(mine)));
		assertEquals(2, service.getPlayerBillboardList("p1").size());
		// A player who has saved nothing gets an empty list, not null.
		assertEquals(0, service.getPlayerBillboardList("p2").size());
	}

	@Test
	public void md5MapsToBillboardId() throws Exception {
		BillboardInfo billboard = active("1-m", 100, "");
		service.setBillboardMD5("1-m", md5(billboard));
		assertEquals("1-m", service.getBillboardIdByMD5(md5(billboard)));
		// removeBillboardMD5 takes the billboard, not the hash, so it must derive the same key
		// that md5() builds above.
		service.removeBillboardMD5(billboard);
		assertNull(service.getBillboardIdByMD5(md5(billboard)));
	}
}
