/*
 * Stands in for the JD Kepler SDK's com.kepler.jd.sdk.bean.KeplerAttachParameter (extra parameters
 * of a Kepler link). The app sets none; the SDK is not served.
 */
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
