/*
 * Stands in for Mob SMSSDK's cn.smssdk.OnSendMessageHandler: asked before a code is sent; true
 * stops the sending. See SMSSDK.
 */
package cn.smssdk;

public interface OnSendMessageHandler {

    boolean onSendMessage(String country, String phone);
}
