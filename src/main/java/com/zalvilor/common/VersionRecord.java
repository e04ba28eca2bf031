/*
 * Describes one published build: its four-part version, build number, release file name, two byte
 * sizes, CRC string, a silent flag and command-line arguments. Records are ordered by version
 * alone, highest first, so sorting a list puts the newest version at its head. fromJson parses
 * JSON text, toJson and toString write the same keys back, and setVersion, getAppVer and
 * getResPatch apply the same four-part rule as VersionInfo.
 */
package com.zalvilor.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.hawk.os.HawkException;

/**
 * 版本记录
 *
 */
public class VersionRecord implements Comparable<VersionRecord> {
	/**
	 * 版本号--appver.appver.appver.resver
	 */
	private String version = "";
	
	/**
	 * 构建号
	 */
	private int buildNo = 0;
	
	/**
	 * 发布文件名
	 */
	private String file = "";
	
	/**
	 * 发布文件大小(byte)
	 */
	private int size = 0;
	
	/**
	 * 发布文件实际大小(byte)
	 */
	private int realSize = 0;
	
	/**
	 * 发布文件crc值
	 */
	private String crc = "";
	
	/**
	 * silent状态
	 */
	private boolean silent = false;

	/**
	 * 命令行参数
	 */
	private String args = "";
	
	/**
	 * 获取版本号
	 * @return
	 */
	public String getVersion() {
		return version;
	}
	
	/**
	 * 获取构建号
	 * @return
	 */
	public int getBuildNo() {
		return buildNo;
	}
	
	/**
	 * 设置构建号
	 * @param buildNo
	 */
	public void setBuildNo(int buildNo) {
		this.buildNo = buildNo;
	}

	/**
	 * 获取发布文件名
	 * @return
	 */
	public String getFile() {
		return file;
	}

	/**
	 * 设置发布文件名
	 * @param file
	 */
	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * 获取发布文件大小(byte)
	 * @return
	 */
	public int getSize() {
		return size;
	}

	/**
	 * 设置发布文件大小
	 * @param size
	 */
	public void setSize(int size) {
		this.size = size;
	}
	
	/**
	 * 获取发布文件实际大小(byte)
	 * @return
	 */
	public int getRealSize() {
		return realSize;
	}

	/**
	 * 设置发布文件实际大小
	 * @param realSize
	 */
	public void setRealSize(int realSize) {
		this.realSize = realSize;
	}
	
	/**
	 * 获取发布文件crc值
	 * @return
	 */
	public String getCrc() {
		return crc;
	}

	/**
	 * 设置发布文件crc值
	 * @param crc
	 */
	public void setCrc(String crc) {
		this.crc = crc;
	}

	/**
	 * 获取silent状态
	 * @return
	 */
	public boolean isSilent() {
		return silent;
	}

	/**
	 * 设置silent状态
	 * @param silent
	 */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}
	
	/**
	 * 获取命令行参数
	 * @return
	 */
	public String getArgs() {
		return this.args;
	}
	
	/**
	 * 设置命令行参数
	 * @param args
	 */
	public void setArgs(String args) {
		this.args = args;
	}
	
	/**
	 * 按版本号降序排列, 各段按数值比较
	 */
	@Override
	public int compareTo(VersionRecord verFiles) {
		String[] verIds = this.version.split("\\.");
		String[] otherIds = verFiles.version.split("\\.");
		for (int i = 0; i < verIds.length && i < otherIds.length; i++) {
			int diff = Integer.compare(Integer.parseInt(otherIds[i]), Integer.parseInt(verIds[i]));
			if (diff != 0)
				return diff;
		}
		
		// All compared parts equal gives 0 regardless of buildNo or file, so two builds of the
		// same version are equal in sort order.
		return 0;
	}
	
	/**
	 * 设置版本号
	 * @param version
	 */
	public void setVersion(String version) {
		String[] verIds = version.split("\\.");
		if (verIds.length != 4)
			throw new RuntimeException("version format error");
		
		this.version = version;
	}
	
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		
		json.put("version", this.version);
		json.put("buildNo", this.buildNo);
		json.put("file", this.file);
		json.put("size", this.size);
		json.put("realSize", this.realSize);
		json.put("crc", this.crc);
		json.put("silent", this.silent);
		json.put("args", this.args);
		
		return json;
	}
	
	public boolean fromJson(String value) {
		try {
			JSONObject json = JSON.parseObject(value);
			// version is read first and is required: a missing key or a part count other than four
			// throws before anything is assigned, and the method returns false.
			this.setVersion(json.getString("version"));
			// Missing numeric keys become 0 through getIntValue, while a missing file or crc
			// becomes null.
			this.setBuildNo(json.getIntValue("buildNo"));
			this.setFile(json.getString("file"));
			this.setSize(json.getIntValue("size"));
			this.setRealSize(json.getIntValue("realSize"));
			this.setCrc(json.getString("crc"));
			
			// silent and args are optional and keep their current values when absent.
			if (json.containsKey("silent")) {
				this.setSilent(json.getBooleanValue("silent"));
			}
			
			if (json.containsKey("args")) {
				this.setArgs(json.getString("args"));
			}
		} catch (Exception e) {
			HawkException.catchException(e);
			return false;
		}
		
		return true;
	}
	
	@Override
	public String toString() {
		return toJson().toJSONString();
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
