package com.galtavel.yangyangxiansheng;

import com.galtavel.yangyangxiansheng.bean.User;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONObject;

import java.util.Base64;

import okhttp3.Call;
import okhttp3.Response;

/** Logs a test in as the seeded account: the server's session (its cookie) and the app's user. */
public final class SeededLogin {

    private SeededLogin() {
    }

    /**
     * Blocks until the login answer arrives, installs its user on the app and returns that same
     * user.
     */
    public static User login() throws Exception {
        // A one-element array lets the anonymous callback hand the body back, since a captured
        // local must be effectively final.
        final String[] answer = new String[1];
        // mobileLogin's data is RSA-encrypted: the stand-in checks only for whole 128-byte blocks
        OkGo.post("http://api.example/api/user/mobileLogin")
                .params("data", Base64.getEncoder().encodeToString(new byte[128]))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        answer[0] = s;
                    }
                });
        AppTest.waitFor(() -> answer[0] != null);
        // Only the "data" object becomes the User; an answer without it throws here.
        User user = new Gson().fromJson(new JSONObject(answer[0]).getJSONObject("data").toString(), User.class);
        MyApp.getInstance().setUser(user);
        return user;
    }
}
