/*
 * Stands in for Mob SMSSDK's cn.smssdk.SMSSDK (SMS verification codes), which no registry serves.
 * No SMS service is here: getVerificationCode "sends" a random 4 to 6 digit code, which a run or a
 * test reads with getSentCode(country, phone); submitVerificationCode accepts only the last code
 * sent to that number. As SMSSDK does, each operation ends, on a worker thread, in afterEvent of
 * the registered EventHandlers: (EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean false), or
 * (EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, a map with "country" and "phone"), or the event
 * with RESULT_ERROR and a Throwable whose message is SMSSDK's JSON error.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    /** One worker thread, so the handlers hear of the operations in the order they were made. */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "SMSSDK");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void registerEventHandler(EventHandler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(final String country, final String phone, OnSendMessageHandler listener) {
        if (listener != null && listener.onSendMessage(country, phone)) return;
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) code.append(random.nextInt(10));
        sentCodes.put(key(country, phone), code.toString());
        afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = sentCodes.get(key(country, phone));
        if (sent != null && sent.equals(code)) {
            Map<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":468,\"detail\":\"验证码错误\"}"));
        }
    }

    /** The last code "sent" to this number, or null if none was; for runs and tests to read. */
    public static String getSentCode(String country, String phone) {
        return sentCodes.get(key(country, phone));
    }

    private static String key(String country, String phone) {
        return country + " " + phone;
    }

    /**
     * Tells the handlers on a worker thread, started once the main thread's current work is done
     * (as an answer from the SMS service comes after the call that asked for it has returned).
     */
    private static void afterEvent(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (EventHandler handler : handlers) handler.afterEvent(event, result, data);
                    }
                });
            }
        });
    }
}
