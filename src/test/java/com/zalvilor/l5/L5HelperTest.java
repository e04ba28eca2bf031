/*
 * Tests L5Helper.l5Task with a route lookup that reads system properties named
 * l5.route.<modId>.<cmdId>. With a route, the task receives the address and the result holds its
 * code, the address and its value. With no route, or when the task throws, the result is (0, "",
 * null).
 */
package com.zalvilor.l5;

import static org.junit.Assert.*;

import org.hawk.tuple.HawkTuple2;
import org.hawk.tuple.HawkTuple3;
import org.junit.Test;

public class L5HelperTest {
	/**
	 * Records the address it received, so the test can tell whether the task ran.
	 */
	static class EchoTask extends L5Task {
		String address;

		@Override
		public HawkTuple2<Integer, Object> run(String address) {
			this.address = address;
			return new HawkTuple2<Integer, Object>(7, "done");
		}
	}

	@Test
	public void runsTaskOnRoutedHost() {
		// System properties last for the whole JVM, so each case uses its own modId.
		System.setProperty("l5.route.901.1", "localhost:16379");
		EchoTask task = new EchoTask();
		HawkTuple3<Integer, String, Object> ret = L5Helper.l5Task(901, 1, 500, task);
		assertEquals("localhost:16379", task.address);
		assertEquals(Integer.valueOf(7), ret.first);
		assertEquals("localhost:16379", ret.second);
		assertEquals("done", ret.third);
	}

	@Test
	public void noRouteOrFailingTaskGivesEmptyResult() {
		EchoTask task = new EchoTask();
		HawkTuple3<Integer, String, Object> ret = L5Helper.l5Task(902, 1, 500, task);
		// With no route set, the task never runs.
		assertNull(task.address);
		assertEquals(Integer.valueOf(0), ret.first);
		assertEquals("", ret.second);
		assertNull(ret.third);

		System.setProperty("l5.route.903.1", "localhost:16379");
		ret = L5Helper.l5Task(903, 1, 500, new L5Task() {
			@Override
			public HawkTuple2<Integer, Object> run(String address) {
				throw new IllegalStateException("task failed");
			}
		});
		assertEquals(Integer.valueOf(0), ret.first);
		assertEquals("", ret.second);
		assertNull(ret.third);
	}
}
