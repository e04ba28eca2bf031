/*
 * Tests how ServerInfo loads from JSON and writes back, which defaults it keeps, how it matches
 * comma-separated conditions and how it splits its five-part version. Loading the JSON of a blank
 * ServerInfo after a full load must reproduce the blank, so any key that is present overwrites the
 * old value.
 */
package com.zalvilor.common;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class ServerInfoTest {
	@Test
	public void updatesFromJsonAndWritesBack() {
		JSONObject json = JSON.parseObject("{\"id\":\"s1\",\"name\":\"one\",\"host\":\"h:1\",\"freeHost\":\"f:1\",\"webHost\":\"w:1\","
				+ "\"condPlatform\":\" ios , android\",\"condChannel\":\"qq,wx\",\"condUser\":\"u\",\"serverType\":1,"
				+ "\"version\":\"1.2.3.4.5\",\"grayState\":1,\"puidCtrl\":2,\"viewStatus\":1,\"newStatus\":1,"
				+ "\"suggestStatus\":1,\"statusLabel\":0,\"userLabel\":\"l\",\"openTime\":\"2026-01-01\",\"agentHost\":\"a:1\"}");
		ServerInfo info = new ServerInfo();
		assertTrue(info.updateFromJson(json));
		// The untrimmed condPlatform must come back unchanged, so trimming only affects matching.
		assertEquals(json, info.toJson());
		// A serverType of 1 must map to ServerType.TEST.
		assertEquals(CommonConst.ServerType.TEST, info.getServerType());
		JSONObject blank = new ServerInfo().toJson();
		assertTrue(info.updateFromJson(blank));
		assertEquals(blank, info.toJson());
	}

	@Test
	public void partialUpdateKeepsDefaults() {
		ServerInfo info = new ServerInfo();
		info.updateFromJson(JSON.parseObject("{\"id\":\"s2\"}"));
		// Keys missing from the JSON keep their defaults: statusLabel 5 and an empty agentHost.
		assertEquals(5, info.getStatusLabel());
		assertEquals("", info.getAgentHost());
	}

	@Test
	public void matchesCommaListsTrimmed() {
		ServerInfo info = new ServerInfo();
		assertTrue(info.matchingPlatform("") && info.matchingChannel("any"));
		info.updateFromJson(JSON.parseObject("{\"condPlatform\":\" ios , android\",\"condChannel\":\"qq,wx\"}"));
		// Each comma-separated entry is trimmed before comparison, so " ios " matches ios. The
		// whole list string is not an entry itself.
		assertTrue(info.matchingPlatform("android") && info.matchingPlatform("ios"));
		assertFalse(info.matchingPlatform("pc"));
		assertFalse(info.matchingPlatform(""));
		assertTrue(info.matchingChannel("wx"));
		assertFalse(info.matchingChannel("qq,wx"));
		info.updateFromJson(JSON.parseObject("{\"condPlatform\":\"*\"}"));
		assertTrue(info.matchingPlatform("pc"));
	}

	@Test
	public void versionParts() {
		ServerInfo info = new ServerInfo();
		info.setVersion("1.2.3.40.567");
		assertEquals("1.2.3", info.getAppVer());
		assertEquals("1.2.3.40", info.getResVer());
		assertEquals(40, info.getResPatch());
		assertEquals(567, info.getBuildNo());
		try {
			// A four-part version must throw and leave the previous version in place.
			info.setVersion("1.2.3.4");
			fail();
		} catch (RuntimeException e) {
			assertEquals("1.2.3.40.567", info.getVersion());
		}
	}
}
