/*
 * Runs caller work against a host chosen by L5sys and reports the outcome. l5Task resolves a route
 * for a module and command id, passes the host's ip:port to an L5Task, then reports the task's
 * status code and elapsed milliseconds back to L5sys.
 */
package com.zalvilor.l5;

import com.qq.l5.L5sys;

import org.hawk.log.HawkLog;
import org.hawk.os.HawkException;
import org.hawk.os.HawkTime;
import org.hawk.tuple.HawkTuple2;
import org.hawk.tuple.HawkTuple3;

public class L5Helper {

    public static HawkTuple3<Integer, String, Object> l5Task(int modId, int cmdId, int timeout, L5Task task) {
        HawkTuple3<Integer, String, Object> retInfo = null;
        L5sys.QosRequest l5Req = null;
        try {
            l5Req = new L5sys.QosRequest();
            l5Req.modId = modId;
            l5Req.cmdId = cmdId;
            L5sys l5sys = new L5sys();
            // timeout is given in milliseconds, the route lookup expects seconds
            int result = l5sys.ApiGetRoute(l5Req, 0.001f * timeout);
            if (result >= 0) {
                HawkLog.logPrintln("l5Task route success, result: {}, hostIp: {}, port: {}", result, l5Req.hostIp, l5Req.hostPort);
                long startTime = System.currentTimeMillis();
                // The task receives the same "ip:port" string later stored as the tuple's second
                // element, and its first element becomes the reported route result.
                HawkTuple2<Integer, Object> taskRet = task.run(String.format("%s:%d", l5Req.hostIp, l5Req.hostPort));
                long endTime = HawkTime.getMillisecond();
                String host = String.format("%s:%d", l5Req.hostIp, l5Req.hostPort);
                retInfo = new HawkTuple3<Integer, String, Object>(taskRet.first, host, taskRet.second);
                // report the task result and elapsed time back to the route
                l5sys.ApiRouteResultUpdate(l5Req, retInfo.first, (int) (endTime - startTime));
                return retInfo;
            } else {
                HawkLog.errPrintln("l5Task failed, result: {}", result);
            }
        } catch (Exception e) {
            HawkException.catchException(e);
        }

        // Reached on a negative route code or a caught exception, including one thrown by the task
        // or the report.
        return new HawkTuple3<Integer, String, Object>(0, "", null);
    }

}
