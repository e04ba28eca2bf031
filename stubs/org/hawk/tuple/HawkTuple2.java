package org.hawk.tuple;

/**
 * Stand-in for the engine's pair.
 */
public class HawkTuple2<A, B> {
	public A first;
	public B second;

	public HawkTuple2(A first, B second) {
		this.first = first;
		this.second = second;
	}
}
