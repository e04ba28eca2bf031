/*
 * Round-trip and ordering tests for the smaller data classes: server labels, server status,
 * version info and records, account roles, custom key-value info and recent-server entries. Most
 * cases parse a JSON literal, load it and expect toJson to give back an equal object. The negative
 * cases show which keys are required and which values are refused.
 */
package com.zalvilor.common;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The data classes whose jobs are JSON round trips and ordering: one method a job.
 */
public class DataInfoTest {
	@Test
	public void serverLabel() {
		JSONObject json = JSON.parseObject("{\"viewStatus\":1,\"newStatus\":1,\"suggestStatus\":1,\"statusLabel\":-1,\"openTime\":\"10:00\"}");
		ServerLabelInfo label = new ServerLabelInfo();
		assertTrue(label.fromJson(json));
		assertEquals(json, label.toJson());
		// Once statusLabel is removed, fromJson returns false, so that key is required.
		json.remove("statusLabel");
		assertFalse(new ServerLabelInfo().fromJson(json));
	}

	@Test
	public void serverStatus() {
		JSONObject json = JSON.parseObject("{\"serverType\":2,\"serverId\":\"s1\",\"register\":30,\"online\":4,\"activeTime\":500}");
		ServerStatus status = new ServerStatus();
		assertTrue(status.parseFrom(json));
		assertEquals(json, status.toJson());
		// A non-numeric online count makes parseFrom return false rather than throw.
		assertFalse(status.parseFrom(JSON.parseObject("{\"online\":\"many\"}")));
	}

	@Test
	public void versionInfo() {
		JSONObject json = JSON.parseObject("{\"mode\":1,\"version\":\"1.2.3.45\",\"resUrl\":\"r\",\"appUrl\":\"a\",\"appMd5\":\"m\"}");
		VersionInfo info = new VersionInfo();
		assertTrue(info.fromJson(json));
		assertEquals(json, info.toJson());
		assertEquals("1.2.3", info.getAppVer());
		assertEquals(45, info.getResPatch());
		// Without a version, fromJson fails. A five-part version also fails, and the last assert
		// shows that the earlier version is kept.
		assertFalse(new VersionInfo().fromJson(JSON.parseObject("{\"mode\":1}")));
		assertFalse(info.fromJson(JSON.parseObject("{\"version\":\"1.2.3.4.5\"}")));
		assertEquals("1.2.3.45", info.getVersion());
	}

	@Test
	public void versionRecord() {
		String text = "{\"version\":\"1.2.3.9\",\"buildNo\":77,\"file\":\"f.zip\",\"size\":10,\"realSize\":20,\"crc\":\"c\",\"silent\":true,\"args\":\"-x\"}";
		VersionRecord older = new VersionRecord();
		assertTrue(older.fromJson(text));
		assertEquals(JSON.parseObject(text), older.toJson());
		assertEquals("1.2.3", older.getAppVer());
		assertEquals(9, older.getResPatch());
		// A three-part version has no resource patch and is rejected.
		assertFalse(new VersionRecord().fromJson("{\"version\":\"1.2.3\"}"));

		VersionRecord newer = new VersionRecord();
		newer.setVersion("1.2.3.10");
		List<VersionRecord> list = Arrays.asList(older, newer);
		Collections.sort(list);
		assertSame(newer, list.get(0));
	}

	@Test
	public void accountRole() {
		// Builder chain started by newInstance, where each call returns an object for the next
		// one. The expected JSON lists every field, so a setter that writes the wrong key fails
		// the assert.
		AccountRoleInfo role = AccountRoleInfo.newInstance().openId("o1").playerId("p1").playerName("Ann").playerLevel(3)
				.serverId("s1").activeServer("s2").platform("ios").icon(4).pfIcon("pic").registerTime(10L).battlePoint(99L)
				.cityLevel(5).cityPlantLevel(6).vipLevel(7).loginTime(11L).logoutTime(12L).qqSVIPLevel(8).loginWay(1);
		assertEquals(JSON.parseObject("{\"openId\":\"o1\",\"playerId\":\"p1\",\"playerName\":\"Ann\",\"playerLevel\":3,\"serverId\":\"s1\","
				+ "\"activeServer\":\"s2\",\"platform\":\"ios\",\"icon\":4,\"pfIcon\":\"pic\",\"registerTime\":10,\"battlePoint\":99,"
				+ "\"cityLevel\":5,\"cityPlantLevel\":6,\"vipLevel\":7,\"loginTime\":11,\"logoutTime\":12,\"qqSVIPLevel\":8,\"loginWay\":1}"),
				JSON.parseObject(role.toString()));
		// toString must equal the compact JSON text of toJson.
		assertEquals(role.toJson().toJSONString(), role.toString());
	}

	@Test
	public void customInfo() {
		CustomInfo info = new CustomInfo();
		assertTrue(info.fromJson(JSON.parseObject("{\"a\":\"x\",\"b\":2}")));
		// A second load replaces a and keeps b from the first. Values come back as strings, so 2
		// becomes "2".
		info.fromJson(JSON.parseObject("{\"a\":\"y\"}"));
		assertEquals(JSON.parseObject("{\"a\":\"y\",\"b\":\"2\"}"), info.toJson());
	}

	@Test
	public void recentServersLatestFirst() {
		// Sorted by the second constructor argument, highest first: 300 must come before 200.
		RecentInfo older = new RecentInfo("s1", 200);
		RecentInfo latest = new RecentInfo("s2", 300);
		List<RecentInfo> list = Arrays.asList(older, latest);
		Collections.sort(list);
		assertSame(latest, list.get(0));
	}
}
