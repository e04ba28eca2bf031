/*
 * Carries one server's type, id and registered, online and active-time figures, and maps them
 * one-to-one onto fastjson keys of the same names; parseFrom reads what toJson writes, and
 * toString is that JSON text.
 */
package com.zalvilor.common;

import com.alibaba.fastjson.JSONObject;

import org.hawk.os.HawkException;

/**
 * 游戏区的状态
 *
 */
public class ServerStatus {
	/**
	 * 服务器大类型
	 */
	private int serverType;
	
	/**
	 * 服务器id
	 */
	private String serverId;
	
	/**
	 * 注册
	 */
	private int register;
	
	/**
	 * 在线
	 */
	private int online;
	
	/**
	 * 活跃时间
	 */
	private int activeTime;

	/**
	 * 获取服务器大类型
	 * @return
	 */
	public int getServerType() {
		return serverType;
	}

	/**
	 * 设置服务器大类型
	 * @param serverType
	 */
	public void setServerType(int serverType) {
		this.serverType = serverType;
	}

	/**
	 * 获取服务器id
	 * @return
	 */
	public String getServerId() {
		return serverId;
	}
	
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * 获取注册数
	 * @return
	 */
	public int getRegister() {
		return register;
	}

	/**
	 * 设置注册数
	 * @param register
	 */
	public void setRegister(int register) {
		this.register = register;
	}

	/**
	 * 获取在线数
	 * @return
	 */
	public int getOnline() {		
		return online;
	}

	/**
	 * 设置在线数
	 * @param online
	 */
	public void setOnline(int online) {
		this.online = online;
	}

	/**
	 * 获取活跃时间
	 * @return
	 */
	public int getActiveTime() {
		return activeTime;
	}

	/**
	 * 设置活跃时间
	 * @param activeTime
	 */
	public void setActiveTime(int activeTime) {
		this.activeTime = activeTime;
	}
	
	/**
	 * Writes the raw fields, including a null serverId, without checking any of them.
	 */
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		json.put("serverType", this.serverType);
		json.put("serverId", this.serverId);
		json.put("register", this.register);
		json.put("online", this.online);
		json.put("activeTime", this.activeTime);
		return json;
	}
	
	/**
	 * getIntValue turns a missing key into 0 and getString turns a missing serverId into null, so
	 * an absent field does not fail; only a value fastjson cannot convert to int throws, and then
	 * the method returns false with the fields read before it already overwritten.
	 */
	public boolean parseFrom(JSONObject json) {
		try {
			this.serverType = json.getIntValue("serverType");
			this.serverId = json.getString("serverId");
			this.register = json.getIntValue("register");
			this.online = json.getIntValue("online");
			this.activeTime = json.getIntValue("activeTime");
		} catch (Exception e) {
			HawkException.catchException(e);
			return false;
		}

		return true;
	}
	
	@Override
	public String toString(){
		JSONObject json = this.toJson();
		return json.toJSONString();
	}	
}
