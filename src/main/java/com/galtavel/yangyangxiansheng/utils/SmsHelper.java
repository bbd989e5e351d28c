package com.galtavel.yangyangxiansheng.utils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * Listens to SMSSDK while registered, and tells the callback when a submitted code has been
 * verified (on SMSSDK's worker thread).
 */
public class SmsHelper {

    public interface SmsCallback {
        void onVerifySuccess();
    }

    /**
     * One instance for the app, so register and unregister work on the same handler.
     */
    private static SmsHelper instance;
    private SmsCallback callback;

    /**
     * Kept in a field: unregisterEventHandler needs the same object that was registered.
     */
    private final EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // Other events and failed results are ignored; the callback hears only a completed
            // verification.
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE && result == SMSSDK.RESULT_COMPLETE
                    && callback != null) {
                // This runs on SMSSDK's thread, so UI work in the callback must be posted to the
                // main thread.
                callback.onVerifySuccess();
            }
        }
    };

    public static synchronized SmsHelper getInstance() {
        if (instance == null) {
            instance = new SmsHelper();
        }
        return instance;
    }

    /**
     * Replaces any earlier callback. Null stops the callbacks while the handler stays registered.
     */
    public void setCallback(SmsCallback callback) {
        this.callback = callback;
    }

    /** Starts listening to SMSSDK's events. */
    public void register() {
        SMSSDK.registerEventHandler(eventHandler);
    }

    /** Stops listening. */
    public void unregister() {
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
