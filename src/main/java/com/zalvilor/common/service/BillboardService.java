/*
 * Stores announcements in Redis hashes through one shared HawkRedisSession, which init must supply
 * before any other call. Scene announcements live under "billboard:<scene>", or
 * "billboard:<scene>:<serverId>" for the AFTER_LOGIN scene, and player announcements under
 * "billboard:<playerId>", each field keyed by announcement id with its JSON as value. Ids have the
 * form "<scene>-<uuid>", so getBillboard, updateBillboard and deleteBillboard recover the hash key
 * from the id. A separate "billboardMd5:<md5>" string index maps a content hash to an id, and both
 * delete methods clear that index entry first.
 */
package com.zalvilor.common.service;

import com.alibaba.fastjson.JSONArray;
import com.zalvilor.common.BillboardInfo;
import com.zalvilor.common.BillboardInfo.BillboardScene;
import com.zalvilor.common.BillboardInfo.BillboardStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.hawk.cryption.HawkMd5;
import org.hawk.os.HawkException;
import org.hawk.os.HawkOSOperator;
import org.hawk.os.HawkTime;
import org.hawk.redis.HawkRedisSession;

/**
 * 公告服务
 *
 */
public class BillboardService {
	/**
	 * 公告key
	 */
	final static String BILLBOARD_KEY = "billboard";

	/**
	 * 公告Md5
	 */
	final static String BILLBOARD_MD5_KEY = "billboardMd5";

	/**
	 * Redis会话
	 */
	private HawkRedisSession redisSession;

	/**
	 * 单例
	 */
	static BillboardService instance = null;

	/**
	 * 获取公告服务
	 * @return
	 */
	public static BillboardService getInstance() {
		// Returns the one shared instance, creating it on first call; it still needs init before
		// use.
		if (instance == null) {
			instance = new BillboardService();
		}
		return instance;
	}

	/**
	 * 私有构造
	 */
	private BillboardService() {
	}

	/**
	 * 初始化
	 * @return
	 */
	public boolean init(HawkRedisSession redisSession) {
		this.redisSession = redisSession;
		return true;
	}

	/**
	 * 创建公告
	 * 
	 * @param scene
	 * @param type
	 * @param serverId
	 * @return
	 */
	public BillboardInfo createBillboard(int scene, int type, String... serverId) {
		BillboardInfo billboard = new BillboardInfo(scene, type);
		// The scene number is the id prefix before the first '-', which other methods parse back
		// with substring and Integer.valueOf; for scene 2 the id starts with "2-".
		billboard.setId(String.format("%d-%s", scene, HawkOSOperator.randomUUID()));

		String key = String.format("%s:%d", BILLBOARD_KEY, scene);
		// For AFTER_LOGIN the first serverId argument is required, and calling without one throws
		// ArrayIndexOutOfBoundsException; the MD5 index is not written here.
		if (scene == BillboardScene.AFTER_LOGIN) {
			key = String.format("%s:%d:%s", BILLBOARD_KEY, scene, serverId[0]);
		}

		redisSession.hSet(key, billboard.getId(), billboard.toJson().toJSONString());

		return billboard;
	}

	/**
	 * 请求公告
	 * 
	 * @param id
	 * @return
	 */
	public BillboardInfo getBillboard(String id, String... serverId) {
		try {
			// Any failure, such as an id without '-', a non-numeric prefix or a missing serverId
			// for AFTER_LOGIN, is caught and yields null.
			int scene = Integer.valueOf(id.substring(0, id.indexOf("-")));

			String key = String.format("%s:%d", BILLBOARD_KEY, scene);
			if (scene == BillboardScene.AFTER_LOGIN) {
				key = String.format("%s:%d:%s", BILLBOARD_KEY, scene, serverId[0]);
			}

			String value = redisSession.hGet(key, id);

			return BillboardInfo.fromJson(value);
		} catch (Exception e) {
			HawkException.catchException(e);
			return null;
		}
	}

	/**
	 * 请求公告列表
	 * 
	 * @param scene
	 * @return
	 */
	public List<BillboardInfo> getBillboardList(int scene, String... serverId) {
		List<BillboardInfo> billboardList = new LinkedList<BillboardInfo>();

		String key = String.format("%s:%d", BILLBOARD_KEY, scene);
		if (scene == BillboardScene.AFTER_LOGIN) {
			key = String.format("%s:%d:%s", BILLBOARD_KEY, scene, serverId[0]);
		}

		Map<String, String> billboardMap = redisSession.hGetAll(key);
		for (Map.Entry<String, String> entry : billboardMap.entrySet()) {
			BillboardInfo billboard = BillboardInfo.fromJson(entry.getValue());
			if (billboard == null) {
				continue;
			}

			billboardList.add(billboard);
		}

		// Entries fromJson could not decode were skipped above; the remaining list is ordered by
		// BillboardInfo's natural ordering, as are the player and active lists.
		Collections.sort(billboardList);

		return billboardList;
	}

	/**
	 * 请求玩家公告列表
	 * 
	 * @param playerId
	 * @return
	 */
	public List<BillboardInfo> getPlayerBillboardList(String playerId) {
		List<BillboardInfo> billboardList = new LinkedList<BillboardInfo>();

		String key = String.format("%s:%s", BILLBOARD_KEY, playerId);

		Map<String, String> billboardMap = redisSession.hGetAll(key);
		for (Map.Entry<String, String> entry : billboardMap.entrySet()) {
			BillboardInfo billboard = BillboardInfo.fromJson(entry.getValue());
			if (billboard == null) {
				continue;
			}

			billboardList.add(billboard);
		}

		Collections.sort(billboardList);

		return billboardList;
	}

	/**
	 * 更新公告
	 * 
	 * @param billboard
	 * @return
	 */
	public boolean updateBillboard(BillboardInfo billboard, String... serverId) {
		String id = billboard.getId();
		int scene = Integer.valueOf(id.substring(0, id.indexOf("-")));

		String key = String.format("%s:%d", BILLBOARD_KEY, scene);
		if (scene == BillboardScene.AFTER_LOGIN) {
			key = String.format("%s:%d:%s", BILLBOARD_KEY, scene, serverId[0]);
		}

		// True whenever hSet reports a non-negative count, so overwriting an existing field and
		// adding a new one both count as success.
		return redisSession.hSet(key, billboard.getId(), billboard.toJson().toJSONString()) >= 0;
	}

	/**
	 * 删除公告
	 * 
	 * @return
	 */
	public boolean deleteBillboard(String id, String... serverId) {
		// The stored copy is read before the hash field is removed, because its scene, content and
		// channel condition are needed to rebuild the MD5 key; after hDel that data would be gone.
		BillboardInfo billboardInfo = getBillboard(id, serverId);
		if (billboardInfo != null) {
			removeBillboardMD5(billboardInfo);
		}
		int scene = Integer.valueOf(id.substring(0, id.indexOf("-")));

		String key = String.format("%s:%d", BILLBOARD_KEY, scene);
		if (scene == BillboardScene.AFTER_LOGIN) {
			key = String.format("%s:%d:%s", BILLBOARD_KEY, scene, serverId[0]);
		}

		// Returns false when no field with this id existed; an id without '-' throws here, as this
		// parse is outside any try.
		return redisSession.hDel(key, id) > 0;
	}

	/**
	 * 更新玩家公告
	 * 
	 * @param billboard
	 * @return
	 */
	public boolean updatePlayerBillboard(BillboardInfo billboard, String playerId) {
		String key = String.format("%s:%s", BILLBOARD_KEY, playerId);
		return redisSession.hSet(key, billboard.getId(), billboard.toJson().toJSONString()) >= 0;
	}

	/**
	 * 删除玩家公告
	 * 
	 * @return
	 */
	public boolean deletePlayerBillboard(String id, String playerId) {
		String key = String.format("%s:%s", BILLBOARD_KEY, playerId);
		// Reading and clearing the MD5 entry are guarded so a corrupt stored value cannot stop the
		// field from being deleted below.
		try {
			String info = redisSession.hGet(key, id);
			if (!HawkOSOperator.isEmptyString(info)) {
				BillboardInfo billboard = BillboardInfo.fromJson(info);
				removeBillboardMD5(billboard);
			}
		} catch (Exception e) {
			HawkException.catchException(e);
		}

		return redisSession.hDel(key, id) > 0;
	}

	/**
	 * 获取玩家生效的公告
	 * @param playerId
	 * @return
	 */
	public JSONArray getPlayerActiveBillboard(String playerId) {
		List<BillboardInfo> billboardList = new LinkedList<BillboardInfo>();
		String key = String.format("%s:%s", BILLBOARD_KEY, playerId);
		Map<String, String> billboardMap = redisSession.hGetAll(key);
		for (Map.Entry<String, String> entry : billboardMap.entrySet()) {
			BillboardInfo billboard = BillboardInfo.fromJson(entry.getValue());
			if (billboard == null) {
				continue;
			}
			// Only published entries are considered. 1296000 seconds is 15 × 86400, i.e. 15 days
			// after endTime.
			if (billboard.isValid() && billboard.getStatus() == BillboardStatus.PUBLISHED) {
				int nowTime = HawkTime.getSeconds();
				// Expired entries are deleted from the player hash as soon as they are seen; the
				// live window is inclusive, so with startTime 100 and endTime 200 the billboard
				// shows at 100 and at 200 but not at 201.
				if (nowTime - billboard.getEndTime() > 1296000) {
					// 移除失效超过15天的公告
					redisSession.hDel(key, billboard.getId());
					continue;
				}
				if (billboard.getStartTime() > nowTime || billboard.getEndTime() < nowTime) {
					continue;
				}
				billboardList.add(billboard);
			}
		}
		// 做一个排序
		JSONArray billboardArray = new JSONArray();
		Collections.sort(billboardList);
		for (BillboardInfo billboard : billboardList) {
			billboardArray.add(billboard.toShow());
		}
		return billboardArray;
	}

	/**
	 * 获取生效的公告
	 * 
	 * @return
	 */
	public JSONArray getActiveBillboard(int scene, String platform, String channel, String channelId, String... serverId) {
		List<BillboardInfo> billboardList = new LinkedList<BillboardInfo>();
		String key = String.format("%s:%d", BILLBOARD_KEY, scene);
		if (scene == BillboardScene.AFTER_LOGIN) {
			key = String.format("%s:%d:%s", BILLBOARD_KEY, scene, serverId[0]);
		}
		List<String> removeIdList = new ArrayList<>();
		Map<String, String> billboardMap = redisSession.hGetAll(key);
		for (Map.Entry<String, String> entry : billboardMap.entrySet()) {
			BillboardInfo billboard = BillboardInfo.fromJson(entry.getValue());
			if (billboard == null) { // 通常不应为空
				continue;
			}
			if (!billboard.isValid() || billboard.getStatus() != BillboardStatus.PUBLISHED) { // 停用或删除状态不管
				continue;
			}
			// Platform and channel filters run before the expiry check, so an old billboard is
			// only pruned by a request that matches its platform, channel and channel id.
			if (!billboard.matchingPlatform(platform) || !billboard.matchingChannel(channel) || !billboard.matchingCondChannelId(channelId)) {
				continue;
			}

			int nowTime = HawkTime.getSeconds();
			if (nowTime - billboard.getEndTime() > 1296000) {
				// 移除失效超过15天的公告
				removeIdList.add(billboard.getId());
				continue;
			}
			// Same inclusive window as for player billboards: shown when startTime <= now <=
			// endTime.
			if (billboard.getStartTime() > nowTime || billboard.getEndTime() < nowTime) {
				continue;
			}
			billboardList.add(billboard);
		}

		if(!removeIdList.isEmpty()) {
			redisSession.hDel(key, removeIdList.toArray(new String[removeIdList.size()]));
		}
		// 做一个排序
		JSONArray billboardArray = new JSONArray();
		Collections.sort(billboardList);
		for (BillboardInfo billboard : billboardList) {
			billboardArray.add(billboard.toShow());
		}
		return billboardArray;
	}

	/**
	 * 通过Md5获取公告Id
	 * 
	 * @param md5
	 * @return
	 */
	public String getBillboardIdByMD5(String md5) {
		String key = BILLBOARD_MD5_KEY + ":" + md5;
		return redisSession.getString(key);
	}

	/**
	 * 设置公告Md5
	 * 
	 * @param billboardId
	 * @param md5
	 */
	public void setBillboardMD5(String billboardId, String md5) {
		String key = BILLBOARD_MD5_KEY + ":" + md5;
		// A second billboard with the same hash overwrites the earlier id, so the index holds one
		// id per hash.
		redisSession.setString(key, billboardId);
	}

	/**
	 * 清除公告Md5
	 * 
	 * @param billboardInfo
	 */
	public void removeBillboardMD5(BillboardInfo billboardInfo) {
		try {
			String id = billboardInfo.getId();
			int scene = Integer.valueOf(id.substring(0, id.indexOf("-")));
			// The hash is recomputed from "<scene>-<content>-<condChannelId>", so the entry is
			// only found if the caller of setBillboardMD5 hashed exactly this string; failures are
			// caught, leaving any stored entry in place.
			String md5 = HawkMd5.makeMD5(String.format("%d-%s-%s", scene, billboardInfo.getContent(), billboardInfo.getCondChannelId()));

			String key = BILLBOARD_MD5_KEY + ":" + md5;
			redisSession.del(key);
		} catch (Exception e) {
			HawkException.catchException(e);
		}
	}
}
