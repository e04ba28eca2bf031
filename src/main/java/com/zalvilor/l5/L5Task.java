/*
 * Caller work that receives a resolved host address and returns a code and a payload.
 */
package com.zalvilor.l5;

import org.hawk.tuple.HawkTuple2;

public abstract class L5Task {
    public abstract HawkTuple2<Integer, Object> run(String address);
}
