/*
 * Screen for binding or rebinding an Alipay account to the signed-in user. onCreate reads
 * alipayUsername from the app-wide user to pick the status icon and texts. It starts on the status
 * panel (rlContainer) with the input panel (rlContainer2) hidden, and tv_band swaps the two.
 * tv_save reads the name and account, and when both are non-empty posts them to the server. A
 * response code of "200" writes the account back to the shared user, returns RESULT_OK and closes
 * the screen. showBindDialog builds a confirmation dialog whose buttons route back into the same
 * onClick.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.galtavel.yangyangxiansheng.bean.User;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.ui.widget.CustomDialog;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_status)
    ImageView ivStatus;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_band)
    TextView tvBand;
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.rl_account)
    RelativeLayout rlAccount;
    @Bind(R.id.tv_save)
    TextView tvSave;
    /**
     * dialog and its two text views are set only by showBindDialog; the tv_cancel and
     * tv_change_account branches of onClick dismiss it.
     */
    private CustomDialog dialog;
    private TextView dialogNameText;
    private TextView dialogAccountText;
    /**
     * realName and account hold the values tv_save last read. The request callback and the dialog
     * text read them afterwards, so they must be set before submitAlipayBinding runs.
     */
    private String realName;
    private String account;
    @Bind(R.id.rl_container2)
    RelativeLayout rlContainer2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_band);
        ButterKnife.bind(this);
        // A non-empty alipayUsername means an account is already bound, for example "abc@x" shows
        // the bound icon, the account text and the rebind label. Null or "" shows the unbound
        // state.
        if (!TextUtils.isEmpty(MyApp.getInstance().getUser().alipayUsername)) {
            ivStatus.setImageResource(R.drawable.bcg);
            tvAccount.setText("已绑定支付宝账户：" + MyApp.getInstance().getUser().alipayUsername);
            tvBand.setText("换绑支付宝");
        } else {
            ivStatus.setImageResource(R.drawable.wbd);
            tvAccount.setText("未绑定支付宝账户");
            tvBand.setText("绑定支付宝");
        }
        // The status panel shows first whatever the binding state is; the input panel appears only
        // after tv_band is tapped.
        rlContainer.setVisibility(View.VISIBLE);
        rlContainer2.setVisibility(View.GONE);
    }

    /**
     * Handles both the Butter Knife-bound views and the dialog's two buttons, which register this
     * activity with setOnClickListener(this). That is why the switch covers ids that are not in
     * the annotation.
     */
    @OnClick({R.id.iv_back, R.id.tv_band, R.id.tv_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_band:
                rlContainer.setVisibility(View.GONE);
                rlContainer2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_save:
                realName = etName.getText().toString();
                account = etAccount.getText().toString();
                // Both fields must be non-empty. Whitespace-only input still passes, since
                // TextUtils.isEmpty does not trim.
                if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(account)) {
                    submitAlipayBinding();
                } else {
                    ToastUtils.show(this, "不能为空");
                }
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_change_account:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Posts account as username and realName as realname. The callbacks show the loading dialog
     * before the request and hide it afterwards.
     */
    private void submitAlipayBinding() {
        OkGo.post("https://shop.example/api/user/updateUserAlipay")//
                .params("username", account)
                .params("realname", realName)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jb = new JSONObject(s);
                            // Success is the string "200" in code. Any other code, or a missing
                            // one (optString gives ""), shows the server's msg instead and keeps
                            // the screen open.
                            if (jb.optString("code").equals("200")) {
                                // The shared user is updated in place and stored back, so the next
                                // onCreate of this screen shows the new account as bound.
                                User user = MyApp.getInstance().getUser();
                                user.alipayUsername = account;
                                MyApp.getInstance().setUser(user);
                                // RESULT_OK tells a caller that started this screen for a result
                                // that the binding changed.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.show(AliPayActivity.this, jb.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON ends up here and shows the generic
                            // error text.
                            ToastUtils.show(AliPayActivity.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        // hideLoading runs only when BaseActivity's loadingDialog exists.
                        if ( loadingDialog != null ) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network or HTTP failure shows the network error text and hides the
                        // loading dialog here as well as in onAfter.
                        super.onError(call, response, e);
                        ToastUtils.show(AliPayActivity.this, getString(R.string.error_network));
                        if ( loadingDialog != null ) {
                            hideLoading();
                        }
                    }
                });
    }

    private void showBindDialog() {
        dialog = new CustomDialog(this, R.layout.dialog_alipay_bangding, R.style.custom_dialog);
        dialog.show();
        // setCancelable(true) lets the back key close the dialog, not only the two buttons.
        dialog.setCancelable(true);

        dialogNameText = (TextView) dialog.findViewById(R.id.tv1);
        dialogAccountText = (TextView) dialog.findViewById(R.id.tv2);
        TextView buttonCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView buttonChange = (TextView) dialog.findViewById(R.id.tv_change_account);

        // Both buttons route to this activity's onClick, whose tv_cancel and tv_change_account
        // cases dismiss the dialog.
        buttonCancel.setOnClickListener(this);
        buttonChange.setOnClickListener(this);

        // The labels show the realName and account last read on save.
        dialogNameText.setText("姓名：" + realName);
        dialogAccountText.setText("支付宝：" + account);
    }
}
