/*
 * Holds the process-wide application instance and the current user. onCreate sets the static
 * instance, starts LitePal and reads the saved user JSON back from the "user" preferences file,
 * and setUser writes every change back, so getUser returns the same user after a restart.
 */
package com.galtavel.yangyangxiansheng;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.galtavel.yangyangxiansheng.bean.User;
import com.google.gson.Gson;

import org.litepal.LitePal;

/**
 * The application: keeps the logged-in user, as JSON in SharedPreferences, across starts.
 */
public class MyApp extends Application {

    private static final String PREFS = "user";
    private static final String KEY_USER = "user";

    /**
     * Set in onCreate; getAppContext throws a NullPointerException if it is called before then.
     */
    private static MyApp instance;

    private User user;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        String json = getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_USER, null);
        if (json != null) {
            user = new Gson().fromJson(json, User.class);
        }
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
        // Null removes the saved key instead of storing JSON null; apply writes to disk in the
        // background, while the field changes at once.
        if (user == null) {
            editor.remove(KEY_USER);
        } else {
            editor.putString(KEY_USER, new Gson().toJson(user));
        }
        editor.apply();
    }

    public void clearUser() {
        setUser(null);
    }
}
