/*
 * Tests for BillboardInfo that fix its validity checks, its platform, channel and channel-id
 * matching, its JSON round trip, its reduced player view and its ordering by creation time. Each
 * case starts from valid() and changes one field, so only the rule under test can fail.
 */
package com.zalvilor.common;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class BillboardInfoTest {
	/**
	 * Builds a new billboard that isValid() accepts: start 100 is non-zero and below end 200. Each
	 * case gets its own instance, so one case's changes cannot reach another.
	 */
	static BillboardInfo valid() {
		BillboardInfo info = new BillboardInfo(BillboardInfo.BillboardScene.BEFORE_LOGIN, BillboardInfo.BillboardType.BOX);
		info.setId("1-a");
		info.setName("name");
		info.setTitle("title");
		info.setContent("content");
		info.setStartTime(100);
		info.setEndTime(200);
		return info;
	}

	@Test
	public void validityRules() {
		assertTrue(valid().isValid());

		BillboardInfo noTitle = valid();
		noTitle.setTitle("");
		assertFalse(noTitle.isValid());

		BillboardInfo sameTimes = valid();
		// An end equal to the start (100 and 100) must fail, so the start has to be strictly below
		// the end.
		sameTimes.setEndTime(100);
		assertFalse(sameTimes.isValid());

		BillboardInfo noStart = valid();
		// A zero start time counts as unset and fails validation.
		noStart.setStartTime(0);
		assertFalse(noStart.isValid());

		// Scene 3 and type 6 go into the constructor without an exception, but isValid rejects
		// them.
		assertFalse(new BillboardInfo(3, BillboardInfo.BillboardType.TEXT).isValid());
		assertFalse(new BillboardInfo(BillboardInfo.BillboardScene.AFTER_LOGIN, 6).isValid());
	}

	@Test
	public void matchingRules() {
		BillboardInfo any = valid();
		// With no conditions set, any platform, channel or channel id matches, even an empty or
		// null one.
		assertTrue(any.matchingPlatform("") && any.matchingChannel("x") && any.matchingCondChannelId(null));
		any.setCondPlatform("*");
		any.setCondChannel("*");
		// "*" is the wildcard for platform and channel, while "0" plays that role for the channel
		// id.
		any.setCondChannelId("0");
		assertTrue(any.matchingPlatform("ios") && any.matchingChannel("") && any.matchingCondChannelId("5"));

		BillboardInfo exact = valid();
		exact.setCondPlatform("ios");
		exact.setCondChannel("qq");
		exact.setCondChannelId("7");
		assertTrue(exact.matchingPlatform("ios") && exact.matchingChannel("qq") && exact.matchingCondChannelId("7"));
		// Matching is case-sensitive, and an empty client platform does not match a set condition.
		assertFalse(exact.matchingPlatform("IOS"));
		assertFalse(exact.matchingPlatform(""));
		assertFalse(exact.matchingChannel("wx"));
		assertFalse(exact.matchingCondChannelId("0"));
	}

	@Test
	public void jsonRoundTripAndPlayerView() {
		BillboardInfo info = valid();
		info.setStatus(BillboardInfo.BillboardStatus.OFFLINE);
		info.setRedirect("url");
		info.setCondPlatform("ios");
		info.setCondChannel("qq");
		info.setCondChannelId("7");
		info.setButtonType(2);
		JSONObject json = info.toJson();
		// Parsing the JSON must give back an equal JSON, so every field set above has to survive
		// fromJson; unparsable text gives null rather than an exception.
		assertEquals(json, BillboardInfo.fromJson(json.toJSONString()).toJson());
		assertNull(BillboardInfo.fromJson("not json"));

		JSONObject shown = info.toShow();
		// The player view has only five keys, redirect and buttonType among them.
		assertEquals(5, shown.size());
		assertEquals("url", shown.getString("redirect"));
		assertEquals(2, shown.getIntValue("buttonType"));
	}

	@Test
	public void newestCreatedFirst() {
		JSONObject json = valid().toJson();
		// The same JSON is reused with only createTime changed, so the sort can depend on that
		// field alone; 200 must sort ahead of 100.
		json.put("createTime", 100);
		BillboardInfo older = BillboardInfo.fromJson(json.toJSONString());
		json.put("createTime", 200);
		BillboardInfo newer = BillboardInfo.fromJson(json.toJSONString());
		List<BillboardInfo> list = Arrays.asList(older, newer);
		Collections.sort(list);
		assertSame(newer, list.get(0));
	}
}
