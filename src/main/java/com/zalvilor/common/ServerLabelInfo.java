/*
 * Holds the display labels of one game server (view permission, new, recommended, status and open
 * time) and converts them to and from a fastjson object with the same key names, so toJson output
 * can be read back by fromJson; toString prints that JSON.
 */
package com.zalvilor.common;

import com.alibaba.fastjson.JSONObject;

import org.hawk.os.HawkException;

/**
 * 游戏的标签信息
 *
 */
public class ServerLabelInfo {
	/**
	 * 查看权限, 0-> 玩家可用, 1-> 开发(QA)可用, 2-> 主美可用
	 */
	private int viewStatus;
	
	/**
	 * 是否新开区, 0-> 正常, 1-> new
	 */
	private int newStatus;
	
	/**
	 * 是否推荐, 0-> 正常, 1-> 推荐
	 */
	private int suggestStatus;
	
	/**
	 * 状态标记, -1-> 维护, 0-> 正常, 1-> 火爆
	 */
	private int statusLabel;
	
	/**
	 * 开服时间
	 */
	protected String openTime;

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
	
	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public boolean fromJson(JSONObject json) {
		try {
			// getInteger yields null for a missing key, and unboxing it into the int setter
			// throws, so all four integer keys are required; fields set before the failing key
			// keep their new values while the method returns false.
			this.setViewStatus(json.getInteger("viewStatus"));
			this.setNewStatus(json.getInteger("newStatus"));
			this.setSuggestStatus(json.getInteger("suggestStatus"));
			this.setStatusLabel(json.getInteger("statusLabel"));
			this.setOpenTime(json.getString("openTime"));
		} catch (Exception e) {
			HawkException.catchException(e);
			return false;
		}
		
		return true;
	}
	
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		
		json.put("viewStatus", this.getViewStatus());
		json.put("newStatus", this.getNewStatus());
		json.put("suggestStatus", this.getSuggestStatus());
		json.put("statusLabel", this.getStatusLabel());
		// openTime is null here when fromJson found no openTime key.
		json.put("openTime", this.getOpenTime());
		
		return json;
	}

	@Override
	public String toString() {
		return toJson().toJSONString();
	}
}
