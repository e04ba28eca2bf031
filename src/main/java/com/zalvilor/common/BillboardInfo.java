/*
 * Describes one announcement shown to players before or after login: its kind, publication status,
 * text, redirect target, active time window and the platform, channel and channel-ID filters that
 * decide who sees it. Instances are built from a scene and a type and stamped with
 * HawkTime.getSeconds(), or rebuilt from stored JSON through fromJson. toJson writes the same keys
 * back, while toShow exposes only the client-facing subset. isValid and the three matching methods
 * are separate checks that a caller combines to decide whether to display an entry, and compareTo
 * orders entries with the newest created first.
 */
package com.zalvilor.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.hawk.os.HawkException;
import org.hawk.os.HawkOSOperator;
import org.hawk.os.HawkTime;

public class BillboardInfo implements Comparable<BillboardInfo> {
	// 公告场景
	public static class BillboardScene {
		// 登录前公告
		public static final int BEFORE_LOGIN = 1;
		// 登录后公告
		public static final int AFTER_LOGIN = 2;
	}

	// 公告类型
	public static class BillboardType {
		public static final int TEXT  = 1; // 纯文本
		public static final int IMAGE = 2; // 图片
		public static final int URL   = 3; // 网页
		public static final int BOX   = 4; // 弹框
		public static final int JUMP  = 5; // 跳转
	}
	
	/**
	 * isValid never looks at status, so a caller that must hide prepared or withdrawn entries has
	 * to compare getStatus() against these values itself.
	 */
	public static class BillboardStatus {
		public static final int PREPARE   = 1; // 准备中
		public static final int PUBLISHED = 2; // 已发布
		public static final int OFFLINE   = 3; // 已撤下
	}

	private String id; // 公告ID
	private int scene; // 公告场景
	private int type; // 公告类型
	private int status; // 公告状态
	private String name; // 公告名称
	private String title; // 公告标题
	private String content; // 公告内容
	private String redirect; // 重定向地址
	/**
	 * startTime, endTime and createTime are ints on the same scale as HawkTime.getSeconds(), which
	 * fills createTime in the constructor.
	 */
	private int startTime; // 开始时间
	private int endTime; // 截至时间
	private int createTime; // 创建时间
	private String condPlatform; // 平台条件
	private String condChannel; // 渠道条件
	private String condChannelId; // 渠道ID条件	
	private int buttonType;
	
	/**
	 * scene and type have no setters, so they are fixed here unless fromJson overwrites them.
	 */
	public BillboardInfo(int scene, int type) {
		this.scene = scene;
		this.type = type;
		this.createTime = HawkTime.getSeconds();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getScene() {
		return scene;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public int getCreateTime() {
		return createTime;
	}

	public String getCondPlatform() {
		return condPlatform;
	}

	public void setCondPlatform(String condPlatform) {
		this.condPlatform = condPlatform;
	}

	public String getCondChannel() {
		return condChannel;
	}

	public void setCondChannel(String condChannel) {
		this.condChannel = condChannel;
	}

	public String getCondChannelId() {
		return condChannelId;
	}

	public void setCondChannelId(String condChannelId) {
		this.condChannelId = condChannelId;
	}

	public int getButtonType() {
		return buttonType;
	}

	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
	}

	/**
	 * Requires non-empty id, name, title and content, positive createTime, startTime and endTime,
	 * startTime strictly before endTime, and a scene and type taken from the constants above. It
	 * does not compare against the current time, status, redirect or filters.
	 */
	public boolean isValid() {
		if (HawkOSOperator.isEmptyString(this.id)) {
			return false;
		}
		
		if (HawkOSOperator.isEmptyString(this.name)) {
			return false;
		}
		
		if (HawkOSOperator.isEmptyString(this.title)) {
			return false;
		}
		
		if (HawkOSOperator.isEmptyString(this.content)) {
			return false;
		}
				
		if (this.createTime <= 0) {
			return false;
		}
		
		if (this.startTime <= 0) {
			return false;
		}
		
		if (this.endTime <= 0) {
			return false;
		}
		
		// An empty window fails too: startTime 100 with endTime 100 returns false.
		if (this.startTime >= this.endTime) {
			return false;
		}
		
		if (this.scene != BillboardScene.BEFORE_LOGIN && this.scene != BillboardScene.AFTER_LOGIN) {
			return false;
		}
		
		if (this.type != BillboardType.TEXT &&
		    this.type != BillboardType.IMAGE &&
		    this.type != BillboardType.URL &&
		    this.type != BillboardType.BOX &&
		    this.type != BillboardType.JUMP ) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * An empty or "*" condPlatform matches every caller, including one with no platform. Any other
	 * value must equal the argument exactly and case-sensitively, so "ios" accepts "ios" but
	 * rejects "IOS", "" or null. The condition is a single value, not a comma list.
	 */
	public boolean matchingPlatform(String platform) {
		if (!HawkOSOperator.isEmptyString(this.condPlatform) && !this.condPlatform.equals("*")) {
			if (HawkOSOperator.isEmptyString(platform) || !this.condPlatform.equals(platform)) {
				return false;
			}
		}

		return true;
	}

	public boolean matchingChannel(String channel) {
		if (!HawkOSOperator.isEmptyString(this.condChannel) && !this.condChannel.equals("*")) {
			if (HawkOSOperator.isEmptyString(channel) || !this.condChannel.equals(channel)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Same rule as matchingChannel, except that "0" also counts as no restriction.
	 */
	public boolean matchingCondChannelId(String channelId) {
		if (!HawkOSOperator.isEmptyString(this.condChannelId) && !this.condChannelId.equals("*") && !this.condChannelId.equals("0")) {
			if (HawkOSOperator.isEmptyString(channelId) || !this.condChannelId.equals(channelId)) {
				return false;
			}
		}
		
		return true;
	}
	
	

	/**
	 * Starts from a (0, 0) instance and then overwrites every field, including createTime, so the
	 * constructor's timestamp never survives. Absent integer keys become 0 through getIntValue and
	 * absent strings stay null. Any exception while parsing or reading is logged through
	 * HawkException and turned into a null return, so callers must check for null.
	 */
	public static BillboardInfo fromJson(String data) {
		try {
			BillboardInfo info = new BillboardInfo(0, 0);
			JSONObject json = JSON.parseObject(data);
			info.id = json.getString("id");
			info.scene = json.getIntValue("scene");
			info.type = json.getIntValue("type");
			info.status = json.getIntValue("status");
			info.name = json.getString("name");
			info.title = json.getString("title");
			info.content = json.getString("content");
			info.redirect = json.getString("redirect");
			info.startTime = json.getIntValue("startTime");
			info.endTime = json.getIntValue("endTime");
			info.createTime = json.getIntValue("createTime");
			info.condPlatform = json.getString("condPlatform");
			info.condChannel = json.getString("condChannel");
			info.condChannelId = json.getString("condChannelId");
			info.buttonType = json.getIntValue("buttonType");
			return info;
		} catch (Exception e) {
			HawkException.catchException(e);
		}
		
		return null;
	}
	
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		json.put("scene", this.scene);
		json.put("type", this.type);
		json.put("status", this.status);
		json.put("name", this.name);
		json.put("title", this.title);
		json.put("content", this.content);
		json.put("redirect", this.redirect);
		json.put("startTime", this.startTime);
		json.put("endTime", this.endTime);
		json.put("createTime", this.createTime);
		json.put("condPlatform", this.condPlatform);
		json.put("condChannel", this.condChannel);
		json.put("condChannelId", this.condChannelId);
		json.put("buttonType", this.buttonType);
		return json;
	}
	
	/**
	 * Leaves out id, scene, status, times and filters; only the values a client needs to render
	 * the notice are included.
	 */
	public JSONObject toShow() {
		JSONObject json = new JSONObject();
		json.put("type", this.type);
		json.put("title", this.title);
		json.put("content", this.content);
		json.put("redirect", this.redirect);
		json.put("buttonType", this.buttonType);
		return json;
	}

	/**
	 * Descending by createTime: with this.createTime 200 and o.createTime 100 the result is -100,
	 * so this sorts first.
	 */
	@Override
	public int compareTo(BillboardInfo o) {
		return o.createTime - createTime;
	}
}
