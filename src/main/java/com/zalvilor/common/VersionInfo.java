/*
 * Describes an update offer: an update mode, a four-part version string, a resource patch URL and
 * optional full-package and gray-release package URLs with their MD5 values. setVersion guards the
 * four-part shape, which getAppVer and getResPatch then split into an app version and a patch
 * number. fromJson requires version and takes mode and the package keys only when present, and
 * toJson leaves out empty optional strings, so a round trip keeps unset fields at their empty
 * defaults.
 */
package com.zalvilor.common;

import com.alibaba.fastjson.JSONObject;

import org.hawk.os.HawkException;
import org.hawk.os.HawkOSOperator;

/**
 * 自动更新版本号信息
 *
 */
public class VersionInfo {
	/**
	 * 更新模式
	 */
	private int mode = 0;
	
	/**
	 * 版本号--appver.appver.appver.resver
	 */
	private String version = "";
	
	/**
	 * 资源补丁地址
	 */
	private String resUrl = "";
	
	/**
	 * 包更新地址
	 */
	private String appUrl = "";
	
	/**
	 * 包更新文件md5
	 */
	private String appMd5 = "";
	
	/**
	 * 灰度更新包地址
	 */
	private String grayUrl = "";
	
	/**
	 * 灰度更新包MD5
	 */
	private String grayMd5 = "";
	
	/**
	 * 获取更新模式
	 * @return
	 */
	public int getMode() {
		return mode;
	}
	
	/**
	 * 设置更新模式
	 * @param mode
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	/**
	 * 获取包更新地址
	 * @return
	 */
	public String getAppUrl() {
		return appUrl;
	}
	
	/**
	 * 设置包更新地址
	 * @param appUrl
	 */
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	/**
	 * 获取包md5
	 * @return
	 */
	public String getAppMd5() {
		return appMd5;
	}

	/**
	 * 设置包md5
	 * @param appMd5
	 */
	public void setAppMd5(String appMd5) {
		this.appMd5 = appMd5;
	}
	
	/**
	 * 获取灰度包MD5
	 * @return
	 */
	public String getGrayMd5() {
		return grayMd5;
	}
	
	/**
	 * 设置灰度包MD5
	 * @param grayMd5
	 */
	public void setGrayMd5(String grayMd5) {
		this.grayMd5 = grayMd5;
	}
	
	/**
	 * 获取灰度包地址
	 * @return
	 */
	public String getGrayUrl() {
		return grayUrl;
	}
	
	/**
	 * 设置灰度包地址
	 * @param grayUrl
	 */
	public void setGrayUrl(String grayUrl) {
		this.grayUrl = grayUrl;
	}

	/**
	 * 获取资源补丁地址
	 * @return
	 */
	public String getResUrl() {
		return resUrl;
	}

	/**
	 * 设置资源补丁地址
	 * @param resUrl
	 */
	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	/**
	 * 获取版本号
	 * @return
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 设置版本号
	 * @param version
	 */
	public void setVersion(String version) {
		// String.split drops trailing empty pieces, so "1.2.3." yields 3 parts and is rejected
		// while "1.2.3.4." yields 4 and is accepted; a null argument throws NullPointerException.
		String[] verIds = version.split("\\.");
		if (verIds.length != 4)
			throw new RuntimeException("version format error");
		
		this.version = version;
	}
	
	@Override
	public String toString() {
		return toJson().toJSONString();
	}

	public boolean fromJson(JSONObject json) {
		try {
			if (json.containsKey("mode")) {
				this.setMode(json.getIntValue("mode"));
			}
			
			// Without a version key the null reaches split and throws, so the method returns false
			// with mode possibly already set; resUrl is not checked and may become null.
			this.setVersion(json.getString("version"));
			this.setResUrl(json.getString("resUrl"));
			
			if (json.containsKey("appUrl")) {
				this.setAppUrl(json.getString("appUrl"));
			}
			if (json.containsKey("appMd5")) {
				this.setAppMd5(json.getString("appMd5"));
			}
			if (json.containsKey("grayUrl")) {
				this.setGrayUrl(json.getString("grayUrl"));
			}
			if (json.containsKey("grayMd5")) {
				this.setGrayMd5(json.getString("grayMd5"));
			}
		} catch (Exception e) {
			HawkException.catchException(e);
			return false;
		}
		
		return true;
	}
	
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		
		json.put("mode", this.mode);
		json.put("version", this.version);
		json.put("resUrl", this.resUrl);
		
		if (!HawkOSOperator.isEmptyString(this.appUrl)) {
			json.put("appUrl", this.appUrl);
		}
		
		if (!HawkOSOperator.isEmptyString(this.appMd5)) {
			json.put("appMd5", this.appMd5);
		}
		
		if (!HawkOSOperator.isEmptyString(this.grayUrl)) {
			json.put("grayUrl", this.grayUrl);
		}
		
		if (!HawkOSOperator.isEmptyString(this.grayMd5)) {
			json.put("grayMd5", this.grayMd5);
		}
		
		return json;
	}
	
	/**
	 * 取版本号
	 * @return
	 */
	public String getAppVer() {
		String[] verIds = this.version.split("\\.");
		if (verIds.length != 4)
			throw new RuntimeException("version format error");
		
		return String.format("%s.%s.%s", verIds[0], verIds[1], verIds[2]);
	}
	
	/**
	 * 取资源补丁号
	 * @return
	 */
	public int getResPatch() {
		String[] verIds = this.version.split("\\.");
		if (verIds.length != 4)
			throw new RuntimeException("version format error");
		
		return Integer.valueOf(verIds[3]);
	}
}
