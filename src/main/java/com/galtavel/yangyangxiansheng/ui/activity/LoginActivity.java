/*
 * Runs the login screen, which offers a phone-and-password login and a WeChat login. Both send an
 * encrypted payload to a server and, on success, store the returned User in MyApp and close the
 * screen. Text watchers on the two inputs keep phone and password current and mark tvLogin as
 * selected only when both look complete; the login click checks that mark before loginWithMobile
 * posts. The WeChat path first asks the UMeng SDK for platform info through authListener, whose
 * onComplete hands the openid, avatar and nickname to loginWithWechat, which may send the user on
 * to registration. onActivityResult and onDestroy forward to UMShareAPI so the authorization
 * result is delivered and its resources are released.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.LoginBean;
import com.galtavel.yangyangxiansheng.bean.User;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;
import com.galtavel.yangyangxiansheng.utils.EncodeUtils;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.RsaUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.iv_user)
    ImageView ivUser;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.iv_pwd)
    ImageView ivPwd;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_see)
    ImageView ivSee;
    @Bind(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;
    @Bind(R.id.tv_regist)
    TextView tvRegist;
    @Bind(R.id.tv_forget)
    TextView tvForget;

    /**
     * Trimmed copies of the two inputs, refreshed by both text watchers on every change;
     * loginWithMobile reads these instead of the EditTexts.
     */
    private String phone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come before setupInputWatchers, which uses etPwd, etPhone and tvLogin.
        ButterKnife.bind(this);
        setupInputWatchers();
    }

    //监听输入
    private void setupInputWatchers() {
        // HideReturnsTransformationMethod leaves characters readable, so the password starts out
        // visible while ivSee starts unselected; the iv_see click switches between this and
        // masking.
        etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read again instead of using s, so the check also sees the
                // current text of the other input; the etPwd watcher repeats this for the same
                // reason.
                phone = etPhone.getText().toString().trim();
                password = etPwd.getText().toString().trim();
                // Ready means exactly 11 characters of phone and at least 6 of password after
                // trimming: an 11-character phone with a 5-character password leaves tvLogin
                // unselected. This selected state is the only thing onClick checks before logging
                // in.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(password) && password.length() >= 6) {
                    tvLogin.setSelected(true);
                } else {
                    tvLogin.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = etPhone.getText().toString().trim();
                password = etPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(password) && password.length() >= 6) {
                    tvLogin.setSelected(true);
                } else {
                    tvLogin.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.iv_see, R.id.tv_login, R.id.tv_wxlogin, R.id.tv_regist, R.id.tv_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget:
                ActivityUtils.startActivity(this, ForgetPwdActivity.class);
                break;
            case R.id.tv_regist:
                ActivityUtils.startActivity(this, RegistActivity.class);
                // Registration replaces this screen, while the forgot-password screen opens on top
                // of it and the login screen stays underneath.
                finish();
                break;
            case R.id.tv_wxlogin:
                // Authorization needs the WeChat client installed; without it the user only gets a
                // toast saying the client is not installed.
                boolean isWeixinClientInstall = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
                if (isWeixinClientInstall) {
                    authorizeWechat();
                } else {
                    ToastUtils.show(this, "未安装微信客户端");
                }

                break;
            case R.id.tv_login:
                // Relies on the selected mark set by the text watchers, so a click before the
                // inputs qualify shows the incomplete-info message and nothing is posted.
                if (tvLogin.isSelected()) {
                    loginWithMobile();
                } else {
                    ToastUtils.show(this, getString(R.string.info_incomplete));
                }
                break;
            case R.id.iv_see:
                // A selected ivSee means the password is masked: selecting it switches to
                // PasswordTransformationMethod and unselecting it returns to readable text.
                if (ivSee.isSelected()) {
                    ivSee.setSelected(false);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivSee.setSelected(true);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    /**
     * 手机号登录
     */
    private void loginWithMobile() {
        // Builds a plain "mobile:<phone>,password:<password>" string from the watcher fields,
        // encrypts it with RsaUtils.encrypt under the constant key, passes the result through
        // EncodeUtils.encode and sends it as the single data form parameter.
        String data = "mobile:" + phone + ",password:" + password;
        String encrypt = RsaUtils.encrypt(data,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDC72eSYVOsk9savlVZjENa+es+qIKT5vnv2arQ1JeKmlVpcGqb0XK2M1PPDb8QCSFOpgiIfalsT67VcS3sI7UYarfQosMEn0/qRbFVF4i0zCKUtYjZelXcvLtXx8aYkh3ae+j3DtLrGQuu2ul/MnVuKOQl6W2o6SMY/UUc9TLC3QIDAQAB");
        String encode = EncodeUtils.encode(encrypt);
        OkGo.post("https://login-api.example/api/user/mobileLogin")
                .params("data", encode)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The loading dialog is shown before the request goes out, and both
                        // onSuccess and onError hide it again.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // code is compared as a string; a response without code gives an empty
                            // string from optString and falls through to the msg toast.
                            if (object.optString("code").equals("200")) {
                                //成功
                                LoginBean loginBean = JsonUtils.fromJson(s, LoginBean.class);
                                User user = loginBean.getData();
                                // The User parsed from the response's data member is kept on the
                                // MyApp instance before the screen closes.
                                MyApp.getInstance().setUser(user);
                                LoginActivity.this.finish();
                            } else {
                                //错误
                                ToastUtils.show(LoginActivity.this, object.optString("msg"));
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or handling the body, such as malformed
                            // JSON, ends in the generic error toast, and the loading dialog is
                            // still hidden afterwards.
                            ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_message));
                        }
                        //隐藏正在加载进度框
                        if (loadingDialog != null) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failures show the network-error toast through the
                        // application context.
                        ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_network));
                        //隐藏正在加载进度框
                        if (loadingDialog != null) {
                            hideLoading();
                        }
                    }
                });

    }

    /**
     * Receives the result of the WeChat authorization started by authorizeWechat; every callback
     * hides the loading dialog that onStart showed.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Takes uid as the openid, iconurl as the avatar and name as the nickname; a missing
            // key gives null, which is passed on unchanged.
            String openid = data.get("uid");
            String headImg = data.get("iconurl");
            String nickname = data.get("name");
            String type = platform.toString();
            loginWithWechat(openid, headImg, nickname, type);
            String temp = "";
            // Gathers every key of the returned map, one per line, only for the debug log.
            for (String key : data.keySet()) {
                temp = temp + key + "\n";
            }
            LogUtils.d(TAG, "temp = " + temp);

            hideLoading();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //授权错误的回调
            hideLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //授权取消的回调
            hideLoading();
        }
    };

    /**
     * 微信登录
     */
    private void loginWithWechat(final String openid, final String headImg, final String nickname, String type) {
        // Only the openid goes into the encrypted payload, for example "openid:abc"; the avatar
        // and nickname are kept for the registration hand-off below.
        String data = "openid:" + openid;
        String encrypt = RsaUtils.encrypt(data,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDC72eSYVOsk9savlVZjENa+es+qIKT5vnv2arQ1JeKmlVpcGqb0XK2M1PPDb8QCSFOpgiIfalsT67VcS3sI7UYarfQosMEn0/qRbFVF4i0zCKUtYjZelXcvLtXx8aYkh3ae+j3DtLrGQuu2ul/MnVuKOQl6W2o6SMY/UUc9TLC3QIDAQAB");
        String encode = EncodeUtils.encode(encrypt);
        OkGo.post("https://login-api.example/api/user/wechatLogin")
                .params("data", encode)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        //加载正在加载进度框
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // Code 200 means the openid already has an account, and the user is
                            // logged in the same way as on the mobile path. Code 504 means the
                            // openid has no account, so msg is shown and RegistActivity starts
                            // with the openid, nickname and avatar before this screen closes. Any
                            // other code only shows msg.
                            if (object.optString("code").equals("200")) {
                                //用户已经注册
                                LoginBean loginBean = JsonUtils.fromJson(s, LoginBean.class);
                                User user = loginBean.getData();
                                MyApp.getInstance().setUser(user);
                                LoginActivity.this.finish();
                            } else if (object.optString("code").equals("504")) {
                                //用户没有注册
                                ToastUtils.show(LoginActivity.this, object.optString("msg"));
                                //跳转到注册界面
                                RegistActivity.start(LoginActivity.this, openid, nickname, headImg);
                                LoginActivity.this.finish();
                            } else {
                                //错误
                                ToastUtils.show(LoginActivity.this, object.optString("msg"));
                            }

                        } catch (Exception e) {
                            ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_message));
                        }
                        //隐藏正在加载进度框
                        if (loadingDialog != null) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_network));
                        //隐藏正在加载进度框
                        if (loadingDialog != null) {
                            hideLoading();
                        }
                    }

                });
    }

    private void authorizeWechat() {
        // Starts the authorization; the outcome arrives through authListener once onActivityResult
        // below has passed the result on to the SDK.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI expects the activity result to be passed on so it can finish the
        // authorization and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI resources tied to this screen when it is destroyed.
        UMShareAPI.get(this).release();
    }

}
