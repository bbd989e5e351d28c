/*
 * Runs a two-step password reset. In the first step the user enters an 11-digit phone number,
 * requests an SMS code and submits it; when the SMS helper reports success, the code panel is
 * hidden and the password panel is shown. A second press of the next button then encrypts the
 * phone and new password and posts them to the server. Text watchers keep tvNext's selected state
 * in line with whether the current step's input is complete, and onClick reads that state and the
 * codeSent flag to decide what to do. The phone, code and password fields are refreshed by the
 * watchers and read by the click handlers.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.EncodeUtils;
import com.galtavel.yangyangxiansheng.utils.RsaUtils;
import com.galtavel.yangyangxiansheng.utils.SmsHelper;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements SmsHelper.SmsCallback {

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
    /**
     * Set to true in startCountDown and never reset, so once any code has been requested, later
     * presses of next submit a code.
     */
    private boolean codeSent;
    private SmsHelper smsHelper;
    /**
     * Kept so onDestroy can cancel it; each code request replaces it with a new timer.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * phone and code are re-read on every edit of either the phone or the code box, password on
     * every edit of the password box; each stays null until its box is first edited.
     */
    private String phone;
    private String code;
    private String password;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_pwd);

        // Binding must come after setContentView so the views exist, and before initListeners,
        // which uses etPwd, etPhone and etCode.
        ButterKnife.bind(this);

        initListeners();

    }

    private void initListeners() {
        // The helper comes from getInstance; this activity registers it when a code is requested
        // and unregisters it once verification succeeds.
        smsHelper = SmsHelper.getInstance();
        // The password box starts with its text shown, which matches ivSee starting unselected in
        // the iv_see branch of onClick.
        etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The watcher reads both boxes, not just s, so editing either one re-checks the
                // pair: phone 13800138000 (11 characters) with code 1234 selects tvNext, and
                // deleting one code digit deselects it.
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();

                if (!TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(code) && code.length() >= 4) {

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

                // Same check as the phone watcher, so the order in which the two boxes are filled
                // does not matter.
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();

                if (!TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(code) && code.length() >= 4) {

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

                // tvNext is selected only when the trimmed password has 6 or more characters:
                // 12345 leaves it unselected, 123456 selects it.
                password = etPwd.getText().toString().trim();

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

    @OnClick({R.id.iv_back, R.id.tv_code, R.id.tv_next, R.id.iv_see})

    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back:

                finish();

                break;

            case R.id.tv_code:

                // The button is disabled first and re-enabled here only when the number fails; on
                // success the countdown keeps it disabled until onFinish.
                tvCode.setEnabled(false);

                // phone comes from the text watchers, so it is null until the phone or code box
                // has been edited, and that case takes the else branch.
                if (!TextUtils.isEmpty(phone) && isValidPhone(phone)) {

                    startCountDown();

                } else {

                    tvCode.setEnabled(true);

                    ToastUtils.show(ForgetPwdActivity.this, getString(R.string.true_num));

                }

                break;
            case R.id.iv_see:
                if (ivSee.isSelected()) {
                    //如果此时密码框隐藏,则设置为显示,并将ImageView设置为没有选中
                    ivSee.setSelected(false);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //如果此时密码框显示,则设置为不显示,并将ImageView设置为选中
                    ivSee.setSelected(true);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                break;
            case R.id.tv_next:
                // First step verifies the SMS code, second step submits the new password
                if (llContainer.getVisibility() == View.VISIBLE) {
                    // codeSent only records that a code was requested; whether the code is right
                    // is decided by the SMS service.
                    if (codeSent) {
                        // The result comes back through smsHelper, which calls onVerifySuccess on
                        // this activity.
                        SMSSDK.submitVerificationCode("86", phone, code);
                        smsHelper.setCallback(this);
                    } else {
                        ToastUtils.show(ForgetPwdActivity.this, getString(R.string.error_code));
                    }
                } else {
                    // Needs the password watcher to have selected tvNext; otherwise the press does
                    // nothing.
                    if (tvNext.isSelected()) {
                        resetPassword();
                    }
                }

        }

    }

    private void resetPassword() {
        // The plain text has the form mobile:<phone>,password:<password>, with the password as
        // trimmed by its watcher.
        String message = "mobile:" + phone + ",password:" + password;
        // Credentials are encrypted with the server's RSA public key before upload
        final String credentials = RsaUtils.encrypt(message,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDC72eSYVOsk9savlVZjENa+es+qIKT5vnv2arQ1JeKmlVpcGqb0XK2M1PPDb8QCSFOpgiIfalsT67VcS3sI7UYarfQosMEn0/qRbFVF4i0zCKUtYjZelXcvLtXx8aYkh3ae+j3DtLrGQuu2ul/MnVuKOQl6W2o6SMY/UUc9TLC3QIDAQAB");
        // EncodeUtils.encode is applied to the RSA output, and its result goes out as the single
        // form parameter data.
        String encode = EncodeUtils.encode(credentials);
        OkGo.post("http://api.example/api/user/resetPwd").params("data", encode).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The loading dialog shown here is hidden in onAfter, and also in onError; both
                // check loadingDialog first.
                showLoading();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Success means the string 200 in the code field; both branches show the
                    // server's msg, but only success closes the screen. A body that is not JSON
                    // lands in the catch and shows a generic error.
                    if (jsonObject.optString("code").equals("200")) {
                        ToastUtils.show(ForgetPwdActivity.this, jsonObject.optString("msg"));
                        finish();
                    } else {
                        ToastUtils.show(ForgetPwdActivity.this, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_message));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_network));
                if (loadingDialog != null) {
                    hideLoading();
                }
            }

            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                super.onAfter(s, e);
                if (loadingDialog != null) {
                    hideLoading();
                }
            }
        });
    }

    public static boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9:
        // 13912345678 passes, while 12912345678 and 1391234567 fail. The pattern is compiled again
        // on each call.
        Pattern pattern = Pattern.compile("^[1][3-9][0-9]{9}$");
        return pattern.matcher(phone).matches();
    }

    private void startCountDown() {
        // The helper is registered before the code is requested and stays registered until
        // onVerifySuccess.
        smsHelper.register();
        // 60 seconds, ticking once a second; onTick shows the whole seconds left, so 59500 ms left
        // shows 59.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
        // 86 is the country code sent with the number; codeSent is set as soon as the request is
        // issued, not when the SMS arrives.
        SMSSDK.getVerificationCode("86", phone, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String s, String s1) {
                return false;
            }
        });
        codeSent = true;

    }

    @Override
    public void onVerifySuccess() {
        smsHelper.unregister();
        // The callback may arrive off the UI thread, so the view changes are posted with
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The switch happens only while tvNext is still selected; deselecting it makes the
                // password step wait until its own watcher sees 6 characters.
                if (tvNext.isSelected()) {
                    tvNext.setSelected(false);
                    tvNext.setText("完成");
                    llContainer.setVisibility(View.GONE);
                    llContainer2.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * An inner class so it can reach the activity's tvCode and getString.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled again on every tick, so it stays off for the whole countdown.
            tvCode.setEnabled(false);
            tvCode.setText(millisUntilFinished / 1000 + getString(R.string.repost));
        }

        @Override
        public void onFinish() {
            tvCode.setEnabled(true);
            tvCode.setText(getString(R.string.get_code));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was requested; cancelling stops later ticks from touching tvCode after
        // the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
