package org.hawk.redis;

import java.util.Map;

import redis.clients.jedis.JedisPooled;

/**
 * Stand-in for the engine's Redis session: a real client that hands each call on to Jedis.
 */
public class HawkRedisSession {
	private final JedisPooled jedis;

	public HawkRedisSession(String host, int port) {
		jedis = new JedisPooled(host, port);
	}

	public long hSet(String key, String field, String value) {
		return jedis.hset(key, field, value);
	}

	public String hGet(String key, String field) {
		return jedis.hget(key, field);
	}

	public Map<String, String> hGetAll(String key) {
		return jedis.hgetAll(key);
	}

	public long hDel(String key, String... fields) {
		return jedis.hdel(key, fields);
	}

	public String getString(String key) {
		return jedis.get(key);
	}

	public void setString(String key, String value) {
		jedis.set(key, value);
	}

	public long del(String key) {
		return jedis.del(key);
	}
}
