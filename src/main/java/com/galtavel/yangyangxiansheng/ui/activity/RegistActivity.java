/*
 * Runs a two-step phone sign-up screen. In step one the code button requests an SMS code through
 * SMSSDK and starts a 60-second countdown; the next button submits the code, and SmsHelper's
 * success callback, onVerifySuccess, hides llContainer and shows llContainer2. In step two the
 * next button either shows a dialog offering WeChat authorization, when no openid was passed in,
 * or calls register, which RSA-encrypts all the fields and posts them. The active step is read
 * from llContainer's visibility, and whether next may act from tvNext's selected flag, which the
 * text watchers set. The WeChat listener stores openId, nickname and avatarUrl for a later
 * register call.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.LoginBean;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.ui.widget.CustomDialog;
import com.galtavel.yangyangxiansheng.utils.EncodeUtils;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.RsaUtils;
import com.galtavel.yangyangxiansheng.utils.SmsHelper;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements View.OnClickListener, SmsHelper.SmsCallback {
    private static final String TAG = "RegistActivity";
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv_account)
    EditText etPhone;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.cbx)
    CheckBox cbx;
    @Bind(R.id.tv_agree)
    TextView tvAgree;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.rl_check)
    RelativeLayout rlCheck;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_see)
    ImageView ivSee;
    @Bind(R.id.ll_container2)
    LinearLayout llContainer2;
    @Bind(R.id.tv_inviteCode)
    EditText tvInviteCode;

    private String inviteCode;
    /**
     * Becomes true once a code request has been issued; until then the next button refuses to
     * submit a code.
     */
    private boolean codeSent = false;
    /**
     * phone and code are refreshed by the phone and code watchers, password by the password
     * watcher; all stay null until the first edit, which the isEmpty checks cover.
     */
    private String phone, code, password;

    private SmsHelper smsVerifier;
    private SendCodeTimer countDownTimer; // 处理验证码倒计时

    private String openId, nickname, avatarUrl; // 微信授权返回的数据
    /**
     * Set only in onCreate and cleared in showWxDialog, so the authorization dialog appears at
     * most once per screen.
     */
    private boolean needWxAuth = false; // 是否需要重新微信授权
    private CustomDialog authDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        smsVerifier = SmsHelper.getInstance();

        openId = getIntent().getStringExtra("openid");
        nickname = getIntent().getStringExtra("nickname");
        avatarUrl = getIntent().getStringExtra("avatar");
        // A null or empty openid extra means no WeChat identity came with the launch.
        if (TextUtils.isEmpty(openId)) {
            needWxAuth = true;
        }

        initTextWatchers();
    }

    /**
     * The extra keys must match the ones onCreate reads; any of them may be null.
     */
    public static void start (Context context, String openid, String nickname, String avatar) {
        context.startActivity(new Intent(context, RegistActivity.class)
                .putExtra("openid", openid)
                .putExtra("nickname", nickname)
                .putExtra("avatar", avatar));
    }

    private void initTextWatchers () {
        // Agreement starts accepted. Its state lives in the view's selected flag, which onClick
        // toggles, not in the checked flag.
        cbx.setSelected(true);
        // The password starts as plain text; an unselected ivSee corresponds to this state.
        etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                // Next is enabled only when the phone has exactly 11 characters and the code at
                // least 4 after trimming; for example, a 3-digit code leaves it off.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11
                        && !TextUtils.isEmpty(code) && code.length() >= 4) {
                    tvNext.setSelected(true);
                } else {
                    tvNext.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && phone.length() == 11
                        && !TextUtils.isEmpty(code) && code.length() >= 4) {
                    tvNext.setSelected(true);
                } else {
                    tvNext.setSelected(false);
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
                password = etPwd.getText().toString().trim();
                // In step two, next is enabled by a password of at least six trimmed characters;
                // "abc12" keeps it off.
                if (!TextUtils.isEmpty(password) && password.length() >= 6) {
                    tvNext.setSelected(true);
                } else {
                    tvNext.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_code, R.id.cbx, R.id.tv_agreement, R.id.tv_next, R.id.iv_see})
    public void onClick(View v) {
        // tv_cancel and tv_change_account are not in @OnClick; they reach this switch through
        // setOnClickListener(this) in showWxDialog, so authDialog is set whenever they fire.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                authDialog.dismiss();
                break;
            case R.id.tv_change_account:
                authDialog.dismiss();
                UMShareAPI umShareAPI = UMShareAPI.get(this);
                // Authorization starts only if the WeChat client is installed; otherwise a toast
                // says it is missing.
                boolean install = umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                if (install) {
                    authWeChat();
                } else {
                    ToastUtils.show(RegistActivity.this, "未安装微信客户端");
                }
                break;
            case R.id.tv_code:  // 获取验证码
                // 给手机发送验证码
                tvCode.setEnabled(false);
                // The button is disabled before validation to block repeat taps. It is re-enabled
                // only when the phone fails; otherwise the countdown keeps it off.
                if (!TextUtils.isEmpty(phone) && isValidPhone(phone)) {
                    sendVerificationCode();
                } else {
                    tvCode.setEnabled(true);
                    ToastUtils.show(this, getString(R.string.true_num));
                }
                break;
            case R.id.iv_see:   // 切换明密码显示
                // Selected means masked: tapping switches between plain text (unselected) and
                // password dots (selected).
                if (ivSee.isSelected()) {
                    ivSee.setSelected(false);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivSee.setSelected(true);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_next: // 下一步
                // Code submission requires next to be enabled, the agreement to be selected and a
                // code to have been requested; if the agreement is unselected, nothing happens.
                if (llContainer.getVisibility() == View.VISIBLE && tvNext.isSelected()) { // 提交验证码
                    // 如果勾选了同意协议，表你已经同意了协议
                    if (cbx.isSelected()) {
                        // 用户短信确认验证码
                        if (codeSent) {
                            // 86 is the country code argument; the result arrives through
                            // SmsHelper, whose success path calls onVerifySuccess on this
                            // activity.
                            SMSSDK.submitVerificationCode("86", phone, code);
                            smsVerifier.setCallback(this);
                        } else {
                            ToastUtils.show(this, getString(R.string.error_code));
                        }
                    }} else if (llContainer.getVisibility() != View.VISIBLE && tvNext.isSelected()) { // 注册，上传手机号、密码到服务器
                    // showWxDialog clears needWxAuth, so the following tap goes to register with
                    // whatever openId the WeChat listener stored, or an empty one.
                    if (needWxAuth) { // 需要进行微信授权
                        showWxDialog();
                    } else {
                        register();
                    }
                }
                break;
            case R.id.cbx:
                if (cbx.isSelected()) {
                    cbx.setSelected(false);
                } else {
                    cbx.setSelected(true);
                }
                break;
            case R.id.tv_agreement:
                Web1Activity.start(this, "http://agreement-site.example/agreement.html", "用户协议");
                break;
            default:
                break;
        }
    }

    /**
     * Accepts exactly 11 digits starting with 1 and then 3 to 9: "13900000000" matches, while
     * "12900000000" fails on its second digit.
     */
    public static boolean isValidPhone(String phone) {
        String regex = "^[1][3-9][0-9]{9}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    private void sendVerificationCode() {
        // The helper is registered before the request so it can deliver the later verification
        // result; onVerifySuccess unregisters it.
        smsVerifier.register();
        // Counts down 60 s in 1 s ticks, keeping tvCode disabled until onFinish.
        countDownTimer = new SendCodeTimer(60000, 1000);
        countDownTimer.start();
        SMSSDK.getVerificationCode("86", phone, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String s, String s1) {
                return false;
            }
        });
        // Set right after the request is issued, which unlocks the submit branch of the next
        // button.
        codeSent = true;
    }

    @Override
    public void onVerifySuccess() {
        smsVerifier.unregister();
        // runOnUiThread keeps the view changes on the main thread whichever thread delivers the
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Deselecting next makes step two start disabled until the password watcher sees
                // six or more characters; the label changes to "完成".
                tvNext.setSelected(false);
                tvNext.setText("完成");
                llContainer.setVisibility(View.GONE);
                llContainer2.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Inner class, so it can update tvCode and read string resources of the enclosing activity.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setEnabled(false);
            // Whole seconds left, truncated: 42300 ms remaining shows 42 followed by the repost
            // text.
            tvCode.setText( millisUntilFinished/1000 + getString(R.string.repost));
        }

        @Override
        public void onFinish() {
            tvCode.setEnabled(true);
            tvCode.setText(getString(R.string.get_code));
        }
    }

    private void register() {
        inviteCode = tvInviteCode.getText().toString();
        // Empty values become "" so the concatenation below never embeds the text "null".
        if (TextUtils.isEmpty(openId)) {
            openId = "";
        }
        if (TextUtils.isEmpty(nickname)) {
            nickname = "";
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = "";
        }
        if (TextUtils.isEmpty(inviteCode)) {
            inviteCode = "";
        }

        // Comma-separated key:value pairs, e.g.
        // "mobile:13900000000,password:abcdef,openid:,nickname:,avatar:,inviteCode:" when no
        // WeChat data or invite code exists.
        String rawData = "mobile:" + phone + ",password:" + password +
                ",openid:" + openId + ",nickname:" + nickname +
                ",avatar:" + avatarUrl + ",inviteCode:" + inviteCode;
        // Logs the same fields without the password.
        LogUtils.d(TAG, "mobile:" + phone +
                ",openid:" + openId + ",nickname:" + nickname +
                ",avatar:" + avatarUrl + ",inviteCode:" + inviteCode);
        // 用rsa公钥加密后编码
        String encode = EncodeUtils.encode(RsaUtils.encrypt(rawData,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDC72eSYVOsk9savlVZjENa+es+qIKT5vnv2arQ1JeKmlVpcGqb0XK2M1PPDb8QCSFOpgiIfalsT67VcS3sI7UYarfQosMEn0/qRbFVF4i0zCKUtYjZelXcvLtXx8aYkh3ae+j3DtLrGQuu2ul/MnVuKOQl6W2o6SMY/UUc9TLC3QIDAQAB"));

        // 发送注册请求
        String url = "http://register-server.example/api/user/register";
        // The encrypted, encoded payload is the single form field "data". OkGo calls onBefore,
        // then onSuccess or onError, then onAfter.
        OkGo.post(url).params("data", encode)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(body);
                            // This local code shadows the verification-code field and holds the
                            // server's status string.
                            String code = json.optString("code");
                            if (code.equals("200")) {
                                LoginBean loginBean = JsonUtils.fromJson(body, LoginBean.class);
                                // Stores the returned user on the application before closing the
                                // screen.
                                MyApp.getInstance().setUser(loginBean.getData());

                                finish();
                            } else {
                                ToastUtils.show(MyApp.getAppContext(), json.optString("msg"));
                            }
                        } catch (Exception ex) {
                            ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        super.onError(call, response, exception);
                        ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_network));
                        // hideLoading runs in both onError and onAfter; the null check guards the
                        // case where no loading dialog exists.
                        if (loadingDialog != null) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onAfter(@Nullable String body, @Nullable Exception exception) {
                        super.onAfter(body, exception);
                        if (loadingDialog != null) {
                            hideLoading();
                        }
                    }
                });
    }

    // 提示是否重新微信授权的dialog
    private void showWxDialog() {
        // Cleared first, so the next press of next registers instead of reopening this dialog.
        needWxAuth = false;
        authDialog = new CustomDialog(this, R.layout.dialog_wx_shuoming, R.style.custom_dialog);
        authDialog.show();
        authDialog.setCancelable(true);
        TextView cancel = (TextView) authDialog.findViewById(R.id.tv_cancel);
        TextView change = (TextView) authDialog.findViewById(R.id.tv_change_account);
        // Both dialog buttons are routed to this activity's onClick switch.
        cancel.setOnClickListener(this);
        change.setOnClickListener(this);
    }

    // 微信三方授权
    private void authWeChat() {
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        // Results arrive through umAuthListener, which shows loading on start and hides it on
        // every outcome.
        umShareAPI.getPlatformInfo(RegistActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Reads the keys "uid", "iconurl" and "name"; a missing key yields null, which
            // register later replaces with "".
            openId = data.get("uid");
            avatarUrl = data.get("iconurl");
            String name = data.get("name");

            platform.toString();
            String temp = "";
            // Builds a newline-separated list of the returned key names, not their values, only
            // for the debug log.
            for (String key : data.keySet()) {
                temp += key + "\n";
            }

            LogUtils.d(TAG, "temp = " + temp);

            nickname = name;


            // Does not register by itself; the user must tap next again, which now calls register.
            hideLoading();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoading();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API and cancels any running countdown, so no tick touches tvCode
        // after the activity is destroyed.
        UMShareAPI.get(this).release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
