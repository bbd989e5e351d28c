/*
 * Stands in for the JD Kepler SDK's com.kepler.jd.Listener.OpenAppAction (the answer of an attempt
 * to open a JD page in the JD app). The SDK is not served; see KeplerApiManager.
 */
package com.kepler.jd.Listener;

public interface OpenAppAction {

    void onStatus(int status, String url);
}
