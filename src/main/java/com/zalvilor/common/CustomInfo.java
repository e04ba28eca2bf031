/*
 * Holds an open set of string key/value pairs that are copied in from a JSON object and written
 * back out as JSON.
 */
package com.zalvilor.common;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.hawk.os.HawkException;

public class CustomInfo {

	private Map<String, String> customInfo;
	
	public CustomInfo(){
		customInfo = new HashMap<String, String>();
	}
	
	/**
	 * Adds each key of json with its value read as a string. It replaces earlier values for the
	 * same key and keeps keys that json lacks. If an exception occurs, it is logged, the entries
	 * copied so far stay, and true is still returned.
	 */
	public boolean fromJson(JSONObject json) {
        try {        	
        	Set<String> customKeys = json.keySet();
        	for(String customKey : customKeys){
        		customInfo.put(customKey, json.getString(customKey));        		
        	}
        } catch (Exception e) {
            HawkException.catchException(e);
        }

        return true;
    }
    
	/**
	 * Builds a new object from the current map on each call.
	 */
	public JSONObject toJson() {
    	JSONObject json = new JSONObject();
    	for(Entry<String, String> entry : customInfo.entrySet()){
    		json.put(entry.getKey(), entry.getValue());
    	}
    	
        return json;
    }
    
    @Override
    public String toString() {
        return toJson().toJSONString();
    }
    
}
