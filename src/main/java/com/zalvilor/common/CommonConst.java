/*
 * Groups the integer codes naming kinds of game server, such as normal, test and review.
 */
package com.zalvilor.common;

public class CommonConst {
	public static class ServerType {
		public static final int NORMAL = 0; // 正式服
		public static final int TEST = 1;   // 测试服
		public static final int REVIEW = 2; // 审核服
		public static final int GUEST = 3; // 游客服
		public static final int APPLE = 4; // 苹果审核服
	}
}
