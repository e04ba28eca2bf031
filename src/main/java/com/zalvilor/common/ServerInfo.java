/*
 * Describes one game-server entry in a server list: its addresses, type, version string, display
 * flags, busy label and the platform and channel filters that decide which clients may see it.
 * updateFromJson fills fields from the keys that are present, and when a filter key arrives it
 * calls assemble to rebuild platformSet and channelSet, which matchingPlatform and matchingChannel
 * consult. The version must have five dot-separated parts; setVersion enforces that, and the
 * getAppVer, getResVer, getResPatch and getBuildNo helpers split it into the pieces they return.
 * toJson emits the raw fields under the same keys updateFromJson reads.
 */
package com.zalvilor.common;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.TreeSet;

import org.hawk.os.HawkOSOperator;

/**
 * 区服信息
 */
public class ServerInfo {
	private String id; // 服务器ID
	private String name; // 服务器名称
	private String host; // 服务器地址
	private String freeHost; // 服务器免登地址
	private String webHost; // 服务器网络地址
	protected String condPlatform; // 平台条件
	protected String condChannel; // 渠道条件
	protected String condUser; // 用户条件
	protected int serverType; // 服务器类型
	protected String version; // 版本信息
	protected int grayState; // 灰度测试
	
	protected int puidCtrl; // Puid控制
	
	private int viewStatus; // 可见状态
	private int newStatus; // 最新状态
	private int suggestStatus; // 推荐状态

	private int statusLabel; // 繁忙程度
	private String userLabel; // 用户标签

	/**
	 * Starts as an empty string, so toJson gives "" rather than null until a value is set.
	 */
	protected String openTime = ""; // 服务器开服时间
	protected String agentHost; // 代理服地址
	
	/**
	 * Parsed forms of condPlatform and condChannel. They stay null until assemble runs, and
	 * setCondPlatform or setCondChannel alone do not refresh them.
	 */
	private Set<String> platformSet;
	private Set<String> channelSet;

	/**
	 * statusLabel starts at 5 and agentHost at an empty string, so an entry built without those
	 * keys still carries these values into toJson.
	 */
	public ServerInfo() {
		statusLabel = 5;
		agentHost = "";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getFreeHost() {
		return freeHost;
	}

	public void setFreeHost(String freeHost) {
		this.freeHost = freeHost;
	}
	
	public String getWebHost() {
		return webHost;
	}

	public void setWebHost(String webHost) {
		this.webHost = webHost;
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

	public String getCondUser() {
		return condUser;
	}

	public void setCondUser(String condUser) {
		this.condUser = condUser;
	}

	public int getServerType() {
		return serverType;
	}

	public void setServerType(int serverType) {
		this.serverType = serverType;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		// Keeps only values that split into exactly five parts: "1.2.3.4.56" is stored, while
		// "1.2.3" throws and leaves the old version in place. A null argument fails at split
		// before the check, which is why updateFromJson assigns null directly.
		String[] verIds = version.split("\\.");
		if (verIds.length != 5) {
			throw new RuntimeException("version format error");
		}
		this.version = version;
	}
	
	public int getGrayState() {
		return grayState;
	}

	public void setGrayState(int grayState) {
		this.grayState = grayState;
	}

	public int getPuidCtrl() {
		return puidCtrl;
	}

	public void setPuidCtrl(int puidCtrl) {
		this.puidCtrl = puidCtrl;
	}

	public int getViewStatus() {
		return viewStatus;
	}

	public void setViewStatus(int viewStatus) {
		this.viewStatus = viewStatus;
	}

	public int getNewStatus() {
		return newStatus;
	}

	public void setNewStatus(int newStatus) {
		this.newStatus = newStatus;
	}
	
	public int getSuggestStatus() {
		return suggestStatus;
	}

	public void setSuggestStatus(int suggestStatus) {
		this.suggestStatus = suggestStatus;
	}

	public int getStatusLabel() {
		return statusLabel;
	}

	public void setStatusLabel(int statusLabel) {
		this.statusLabel = statusLabel;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getAgentHost() {
		return agentHost;
	}

	public void setAgentHost(String agentHost) {
		this.agentHost = agentHost;
	}

	/**
	 * An empty or "*" condPlatform matches all callers. Otherwise the argument must be one of the
	 * comma-separated entries held in platformSet, so condPlatform "ios, android" accepts
	 * "android". If platformSet was never built, every non-wildcard condition rejects all callers.
	 */
	public boolean matchingPlatform(String platform) {
		if (!HawkOSOperator.isEmptyString(this.condPlatform) && !"*".equals(this.condPlatform)) {
			if (platformSet == null || HawkOSOperator.isEmptyString(platform) || !platformSet.contains(platform)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Same rule as matchingPlatform, applied to condChannel and channelSet.
	 */
	public boolean matchingChannel(String channel) {
		if (!HawkOSOperator.isEmptyString(this.condChannel) && !"*".equals(this.condChannel)) {
			if (channelSet == null || HawkOSOperator.isEmptyString(channel) || !channelSet.contains(channel)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public String toString() {
		return toJson().toJSONString();
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		json.put("id", getId());
		json.put("name", getName());
		json.put("host", getHost());
		json.put("freeHost", getFreeHost());
		json.put("webHost", getWebHost());
		json.put("condPlatform", getCondPlatform());
		json.put("condChannel", getCondChannel());
		json.put("condUser", getCondUser());
		json.put("serverType", getServerType());
		json.put("version", getVersion());
		json.put("grayState", getGrayState());
		json.put("puidCtrl", getPuidCtrl());
		json.put("viewStatus", getViewStatus());
		json.put("newStatus", getNewStatus());
		json.put("suggestStatus", getSuggestStatus());
		json.put("statusLabel", getStatusLabel());
		json.put("userLabel", getUserLabel());
		json.put("openTime", getOpenTime());
		json.put("agentHost", getAgentHost());
		return json;
	}

	/**
	 * Merges a partial update: a missing key leaves its field unchanged, while a key present with
	 * a null value sets a String field to null and an int field read through getIntValue to 0.
	 * Returns true when it completes; a badly formed version string throws instead, after the keys
	 * handled before it have already been applied.
	 */
	public boolean updateFromJson(JSONObject json) {
		if (json.containsKey("id")) {
			setId(json.getString("id"));
		}

		if (json.containsKey("name")) {
			setName(json.getString("name"));
		}

		if (json.containsKey("host")) {
			setHost(json.getString("host"));
		}

		if (json.containsKey("freeHost")) {
			setFreeHost(json.getString("freeHost"));
		}

		if (json.containsKey("webHost")) {
			setWebHost(json.getString("webHost"));
		}
		
		if (json.containsKey("condPlatform")) {
			setCondPlatform(json.getString("condPlatform"));
			assemble();
		}

		if (json.containsKey("condChannel")) {
			setCondChannel(json.getString("condChannel"));
			assemble();
		}

		if (json.containsKey("condUser")) {
			setCondUser(json.getString("condUser"));
			assemble();
		}

		if (json.containsKey("serverType")) {
			setServerType(json.getInteger("serverType"));
		}

		if (json.containsKey("version")) {
			// This branch skips setVersion, whose split would fail on null.
			if (json.getString("version") == null) {
				this.version = null;
			} else {
				setVersion(json.getString("version"));
			}
		}

		if (json.containsKey("grayState")) {
			setGrayState(json.getIntValue("grayState"));
		}
		
		if (json.containsKey("puidCtrl")) {
			setPuidCtrl(json.getIntValue("puidCtrl"));
		}

		if (json.containsKey("viewStatus")) {
			setViewStatus(json.getIntValue("viewStatus"));
		}

		if (json.containsKey("newStatus")) {
			setNewStatus(json.getIntValue("newStatus"));
		}
		
		if (json.containsKey("suggestStatus")) {
			setSuggestStatus(json.getIntValue("suggestStatus"));
		}

		if (json.containsKey("statusLabel")) {
			setStatusLabel(json.getIntValue("statusLabel"));
		}

		if (json.containsKey("userLabel")) {
			setUserLabel(json.getString("userLabel"));
		}
		
		if (json.containsKey("openTime")) {
			setOpenTime(json.getString("openTime"));
		}
		
		if (json.containsKey("agentHost")) {
			setAgentHost(json.getString("agentHost"));
		}

		return true;
	}

	/**
	 * Splits each non-wildcard condition on commas and trims every item into a sorted TreeSet, so
	 * "ios , android,ios" becomes {android, ios}. An empty or "*" condition leaves its set as it
	 * was; the matching methods never read the set in that case because they test the condition
	 * string first.
	 */
	private void assemble() {
		if (!HawkOSOperator.isEmptyString(condPlatform) && !condPlatform.equals("*")) {
			platformSet = new TreeSet<String>();
			String[] items = condPlatform.split("\\,");
			if (items != null) {
				for (String value : items) {
					platformSet.add(value.trim());
				}				
			}
		}
		
		if (!HawkOSOperator.isEmptyString(condChannel) && !condChannel.equals("*")) {
			channelSet = new TreeSet<String>();
			String[] items = condChannel.split("\\,");
			if (items != null) {
				for (String value : items) {
					channelSet.add(value.trim());
				}				
			}
		}
	}
	
	/**
	 * For "1.2.3.4.56" this returns "1.2.3". Like the helpers below, it splits version again on
	 * every call and needs version to be set, or the split fails.
	 */
	public String getAppVer() {
		String[] verIds = version.split("\\.");
		if (verIds.length != 5) {
			throw new RuntimeException("version format error");
		}
		return String.format("%s.%s.%s", verIds[0], verIds[1], verIds[2]);
	}
	
	public String getResVer() {
		String[] verIds = version.split("\\.");
		if (verIds.length != 5) {
			throw new RuntimeException("version format error");
		}
		return String.format("%s.%s.%s.%s", verIds[0], verIds[1], verIds[2], verIds[3]);
	}
	
	/**
	 * Parses the fourth part as an int, 4 in the example above; a non-numeric part throws
	 * NumberFormatException.
	 */
	public int getResPatch() {
		String[] verIds = version.split("\\.");
		if (verIds.length != 5) {
			throw new RuntimeException("version format error");
		}
		return Integer.valueOf(verIds[3]).intValue();
	}
	
	/**
	 * Parses the fifth part as an int, 56 in the example above, with the same
	 * NumberFormatException on non-numeric text.
	 */
	public int getBuildNo() {
		String[] verIds = version.split("\\.");
		if (verIds.length != 5) {
			throw new RuntimeException("version format error");
		}
		return Integer.valueOf(verIds[4]).intValue();
	}
}
