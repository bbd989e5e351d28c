/*
 * Lets the user enter an invite code and post it to the server. A tap on save reads the input and
 * rejects an empty one with a toast; otherwise it stores the text in inviteCode and calls
 * submitInviteCode, which sends it as the inviteCode form field. The screen closes only when the
 * reply's code field is the string 200. Other replies, unparseable bodies and network failures
 * leave it open with a toast.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WriteInviteCodeActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.et_inviteCode)
    EditText etInviteCode;
    @Bind(R.id.tv_save)
    TextView tvSave;
    /**
     * Set from the input just before each submit and read by the request builder.
     */
    private String inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_invite_code);
        ButterKnife.bind(this);
    }

    private void submitInviteCode() {
        OkGo.post("http://shopapp.example/api/invite/addInvite")
           //添加请求参数
                .params("inviteCode",inviteCode)
                .execute(new StringCallback(){


                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject dealJson = new JSONObject(s);

                            // optString returns an empty string when code is missing, so a reply
                            // without it falls to the message branch instead of throwing.
                            if (dealJson.optString("code").equals("200")) {
                                finish();
                            } else {
                                ToastUtils.show(WriteInviteCodeActivity.this, dealJson.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(WriteInviteCodeActivity.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(WriteInviteCodeActivity.this, getString(R.string.error_network));
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                inviteCode = etInviteCode.getText().toString();
                // Only a zero-length entry is rejected; whitespace is sent as typed.
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtils.show(this, "不能为空");
                } else {
                    submitInviteCode();
                }
                break;
        }
    }
}
