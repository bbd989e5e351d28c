package com.galtavel.yangyangxiansheng.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUtils {

    /** URL-encodes the text in UTF-8 (so a Base64 text keeps its '+', '/' and '='). */
    public static String encode(String text) {
        try {
            // Form encoding: a space becomes '+', and '+' becomes %2B.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback is not expected to run.
            return text;
        }
    }
}
