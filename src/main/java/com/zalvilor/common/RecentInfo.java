/*
 * Records the last time a player used a given game server. Sorting with compareTo puts the most
 * recent first, so lastTime 500 comes before 300.
 */
package com.zalvilor.common;

/**
 * 最近游戏服信息
 */
public class RecentInfo implements Comparable<RecentInfo> {
	private String serverId;

	private int lastTime;

	public RecentInfo(String serverId, int lastTime) {
		this.serverId = serverId;
		this.lastTime = lastTime;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public int getLastTime() {
		return lastTime;
	}

	public void setLastTime(int lastTime) {
		this.lastTime = lastTime;
	}

	@Override
	public int compareTo(RecentInfo o) {
		return o.lastTime - this.lastTime;
	}
}
