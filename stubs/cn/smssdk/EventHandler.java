/*
 * Stands in for Mob SMSSDK's cn.smssdk.EventHandler: told of each finished operation, on a worker
 * thread, as afterEvent(event, result, data). See SMSSDK.
 */
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
