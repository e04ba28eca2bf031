/*
 * Carries one player's account and role snapshot: player, VIP and city levels, battle points,
 * server fields, platform, icon, login method, and register, login and logout times. Values go in
 * through plain setters, or through fluent methods of the same names that call those setters and
 * return the instance, so newInstance() can start a single chained expression. toJson copies every
 * field under a key equal to the field name, and toString renders that JSON as text, so logging an
 * instance shows all of its fields.
 */
package com.zalvilor.common;

import com.alibaba.fastjson.JSONObject;

/**
 * 账号玩家信息
 * Plain data holder with no checks; any setter stores null, zero or negative values as given.
 */
public class AccountRoleInfo {
	/**
	 * Each field below has a getter, a setter, a fluent method and one toJson key, so adding a
	 * field means touching all four places.
	 */
	private String openId;
	private String playerId;
	private String playerName;
	private int playerLevel;
	private int vipLevel;
	private int cityLevel;
	private int cityPlantLevel;
	private long battlePoint;
	private String serverId;
	private String activeServer;
	private String platform;
	private int icon;
	private String pfIcon;
	private int qqSVIPLevel;
	private int loginWay;
	private long registerTime;
	private long loginTime;
	private long logoutTime;

	/**
	 * Same as the no-arg constructor; it lets callers begin a chain such as
	 * newInstance().openId(x).playerLevel(10).vipLevel(2) without a separate new statement.
	 */
	public static AccountRoleInfo newInstance() {
		return new AccountRoleInfo();
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public int getPlayerLevel() {
		return playerLevel;
	}

	public void setPlayerLevel(int playerLevel) {
		this.playerLevel = playerLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getActiveServer() {
		return activeServer;
	}

	public void setActiveServer(String activeServer) {
		this.activeServer = activeServer;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public long getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(long registerTime) {
		this.registerTime = registerTime;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public long getBattlePoint() {
		return battlePoint;
	}

	public void setBattlePoint(long battlePoint) {
		this.battlePoint = battlePoint;
	}

	public int getCityLevel() {
		return cityLevel;
	}

	public void setCityLevel(int cityLevel) {
		this.cityLevel = cityLevel;
	}

	public long getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(long logoutTime) {
		this.logoutTime = logoutTime;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	
	
	public int getQqSVIPLevel() {
		return qqSVIPLevel;
	}

	public void setQqSVIPLevel(int qqSVIPLevel) {
		this.qqSVIPLevel = qqSVIPLevel;
	}

	public String getPfIcon() {
		return pfIcon;
	}

	public void setPfIcon(String pfIcon) {
		this.pfIcon = pfIcon;
	}

	public int getLoginWay() {
		return loginWay;
	}

	public void setLoginWay(int loginWay) {
		this.loginWay = loginWay;
	}

	public int getCityPlantLevel() {
		return cityPlantLevel;
	}

	public void setCityPlantLevel(int cityPlantLevel) {
		this.cityPlantLevel = cityPlantLevel;
	}

	/**
	 * Every fluent method from here down delegates to its setter and returns this, the same
	 * instance rather than a copy, so one chained expression fills one object and any subclass
	 * override of a setter also applies to the fluent path.
	 */
	public AccountRoleInfo cityPlantLevel(int cityPlantLevel) {
		setCityPlantLevel(cityPlantLevel);
		return this;
	}

	public AccountRoleInfo openId(String openid) {
		setOpenId(openid);
		return this;
	}

	public AccountRoleInfo playerId(String playerId) {
		setPlayerId(playerId);
		return this;
	}

	public AccountRoleInfo playerLevel(int playerLevel) {
		setPlayerLevel(playerLevel);
		return this;
	}

	public AccountRoleInfo serverId(String serverId) {
		setServerId(serverId);
		return this;
	}

	public AccountRoleInfo activeServer(String activeServer) {
		setActiveServer(activeServer);
		return this;
	}

	public AccountRoleInfo platform(String platform) {
		setPlatform(platform);
		return this;
	}

	public AccountRoleInfo icon(int icon) {
		setIcon(icon);
		return this;
	}

	public AccountRoleInfo pfIcon(String pfIcon) {
		setPfIcon(pfIcon);
		return this;
	}

	public AccountRoleInfo registerTime(long registerTime) {
		setRegisterTime(registerTime);
		return this;
	}

	public AccountRoleInfo playerName(String playerName) {
		setPlayerName(playerName);
		return this;
	}

	public AccountRoleInfo battlePoint(long battlePoint) {
		setBattlePoint(battlePoint);
		return this;
	}

	public AccountRoleInfo cityLevel(int cityLevel) {
		setCityLevel(cityLevel);
		return this;
	}

	public AccountRoleInfo loginTime(long loginTime) {
		setLoginTime(loginTime);
		return this;
	}

	public AccountRoleInfo logoutTime(long logoutTime) {
		setLogoutTime(logoutTime);
		return this;
	}

	public AccountRoleInfo vipLevel(int vipLevel) {
		setVipLevel(vipLevel);
		return this;
	}

	public AccountRoleInfo qqSVIPLevel(int level) {
		setQqSVIPLevel(level);
		return this;
	}

	public AccountRoleInfo loginWay(int loginWay) {
		setLoginWay(loginWay);
		return this;
	}

	@Override
	public String toString() {	
		// Builds a fresh JSONObject on every call, so the text always reflects the current field
		// values.
		return toJson().toJSONString();
	}

	/**
	 * Primitive fields are always written, as 0 when never set, while String fields left null are
	 * put with a null value, which fastjson's default toJSONString leaves out of the text.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// Keys repeat the field names exactly, including the mixed case of qqSVIPLevel, so any
		// reader that parses this JSON must use the same spelling.
		json.put("openId", getOpenId());
		json.put("playerId", getPlayerId());
		json.put("playerLevel", getPlayerLevel());
		json.put("serverId", getServerId());
		json.put("activeServer", getActiveServer());
		json.put("platform", getPlatform());
		json.put("icon", getIcon());
		json.put("pfIcon", getPfIcon());
		json.put("registerTime", getRegisterTime());
		json.put("playerName", getPlayerName());
		json.put("battlePoint", getBattlePoint());
		json.put("cityLevel", getCityLevel());
		json.put("vipLevel", getVipLevel());
		json.put("loginTime", getLoginTime());
		json.put("logoutTime", getLogoutTime());
		json.put("qqSVIPLevel", getQqSVIPLevel());
		json.put("loginWay", getLoginWay());
		json.put("cityPlantLevel", getCityPlantLevel());
		return json;
	}
}
