package org.hawk.tuple;

/**
 * Stand-in for the engine's triple.
 */
public class HawkTuple3<A, B, C> {
	public A first;
	public B second;
	public C third;

	public HawkTuple3(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
