/*
 * Lets the user change their password from three boxes: the old password, the new one and its
 * repeat. Three eye icons switch each box between masked and plain text. Save checks the inputs,
 * then changePassword encrypts and encodes both passwords and posts them. The response callback
 * shows a loading dialog, closes the screen on success, toasts the server's message and hides the
 * dialog again. ButterKnife fills the view fields in onCreate, which must happen before any click
 * is handled.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.EncodeUtils;
import com.galtavel.yangyangxiansheng.utils.RsaUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PwdModifyActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.iv_old_pwd)
    ImageView ivOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.iv_new_pwd)
    ImageView ivNewPwd;
    @Bind(R.id.et_new_repwd)
    EditText etNewRepwd;
    @Bind(R.id.iv_new_repwd)
    ImageView ivNewRepwd;

    /**
     * Text captured from the boxes when save is tapped. changePassword reads oldPwd and newPwd
     * from these fields, not from the views.
     */
    private String oldPwd;
    private String newPwd;
    private String newRepwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_modify);
        // Binding comes after setContentView because the views must already be inflated for the
        // binder to find them.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.iv_old_pwd, R.id.iv_new_pwd, R.id.iv_new_repwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回按钮
                finish();
                break;
            case R.id.tv_save://保存按钮
                oldPwd = etOldPwd.getText().toString();
                newPwd = etNewPwd.getText().toString();
                newRepwd = etNewRepwd.getText().toString();

                // An empty field in any of the three boxes, or a confirmation that differs from the
                // new password, blocks the request and shows a prompt instead.
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newRepwd)) {
                    ToastUtils.show(this, getString(R.string.pwd_modify1));
                } else if (!newPwd.equals(newRepwd)) {
                    ToastUtils.show(this, getString(R.string.pwd_modify2));
                } else {
                    changePassword();
                }
                break;
            case R.id.iv_old_pwd://眼睛1
                // A selected eye icon means its box is masked. Tapping it clears the selection and
                // shows plain text, while tapping an unselected icon selects it and masks the
                // text.
                if (ivOldPwd.isSelected()) {
                    ivOldPwd.setSelected(false);
                    etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivOldPwd.setSelected(true);
                    etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_new_pwd://眼睛2
                if (ivNewPwd.isSelected()) {
                    ivNewPwd.setSelected(false);
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivNewPwd.setSelected(true);
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_new_repwd://眼睛3
                if (ivNewRepwd.isSelected()) {
                    ivNewRepwd.setSelected(false);
                    etNewRepwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivNewRepwd.setSelected(true);
                    etNewRepwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    private void changePassword() {
        // Both passwords are joined into one string before encryption. For example, "a1" and "b2"
        // give "oldPwd:a1,newPwd:b2", which is encrypted with the key string passed as the second
        // argument.
        String encrypt = RsaUtils.encrypt("oldPwd:" + oldPwd + ",newPwd:" + newPwd,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDC72eSYVOsk9savlVZjENa+es+qIKT5vnv2arQ1JeKmlVpcGqb0XK2M1PPDb8QCSFOpgiIfalsT67VcS3sI7UYarfQosMEn0/qRbFVF4i0zCKUtYjZelXcvLtXx8aYkh3ae+j3DtLrGQuu2ul/MnVuKOQl6W2o6SMY/UUc9TLC3QIDAQAB");
        String encode = EncodeUtils.encode(encrypt);

        // The post runs asynchronously. onBefore fires first, then either onSuccess or onError,
        // and onAfter fires last.
        OkGo.post("http://api.example/api/user/changeUserPassword").params("data", encode)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                        showLoading();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject data = new JSONObject(s);
                            // optString returns "" for a missing code, so only an exact "200"
                            // closes the screen. The server's msg is toasted for every parsed
                            // reply, using the app context so it still shows after finish.
                            if (data.optString("code").equals("200")) {
                                finish();
                            }
                            ToastUtils.show(MyApp.getAppContext(), data.optString("msg"));
                        } catch (Exception e) {
                            ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_network));

                        // hideLoading is called only if the base class's loadingDialog exists.
                        if (loadingDialog != null) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);

                        // onAfter runs after success and after error alike, so the dialog is
                        // dismissed in both cases.
                        if (loadingDialog != null) {
                            hideLoading();
                        }
                    }
                });
    }
}
