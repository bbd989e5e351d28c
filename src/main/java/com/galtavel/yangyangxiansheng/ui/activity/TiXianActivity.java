/*
 * Runs a withdrawal screen. On start it fetches the balance and the payout account name, shows
 * them, and keeps the balance string for validation. A tap on tv_next checks the typed amount
 * against that balance and a minimum of 10, then posts the withdrawal; the reply swaps the input
 * form for a success or failure panel. A help dialog can open AliPayActivity, and a successful
 * return from it reloads the account info. Every button tap, including the dialog's two buttons,
 * goes through the single onClick switch keyed by view id.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.ui.widget.AmountEditText;
import com.galtavel.yangyangxiansheng.ui.widget.CustomDialog;
import com.galtavel.yangyangxiansheng.utils.SpanUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TiXianActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code that onActivityResult matches to recognise the return from AliPayActivity.
	 */
	private static final int REQUEST_ALIPAY = 1000;
	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.tv1)
	TextView tv1;
	@Bind(R.id.tv_account)
	TextView tvAccount;
	@Bind(R.id.tv_change)
	ImageView tvChange;
	@Bind(R.id.et_money)
	AmountEditText etMoney;
	@Bind(R.id.tv_all_tixian)
	TextView tvAllTixian;
	@Bind(R.id.tv_next)
	TextView tvNext;
	@Bind(R.id.tv_money)
	TextView tvMoney;
	@Bind(R.id.ll_container)
	LinearLayout llContainer;
	@Bind(R.id.iv1)
	ImageView iv1;
	@Bind(R.id.tv2)
	TextView tv2;
	@Bind(R.id.tv3)
	TextView tv3;
	@Bind(R.id.tv4)
	TextView tv4;
	@Bind(R.id.rl_container)
	RelativeLayout rlContainer;

	/**
	 * A new dialog is created each time the help dialog opens; the dialog cases in onClick dismiss
	 * whichever one is current.
	 */
	private CustomDialog dialog;
	/**
	 * Balance as the server sent it, not parsed. It is null until the first successful load and
	 * empty if the reply lacks the field; tv_next compares against it and tv_all_tixian copies it
	 * into the input.
	 */
	private String balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian);
		ButterKnife.bind(this);
		loadBalance();
	}

	/**
	 * tv_change_account and tv_cancel are not listed here; showShuomingDialog registers this
	 * activity as their listener directly, so they reach the same switch.
	 */
	@OnClick({R.id.iv_back, R.id.tv_next, R.id.tv_change, R.id.tv_all_tixian,R.id.tv4})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_next:
				// The checks run in order: empty input, missing balance, amount over balance, then
				// the minimum of 10. With balance "25.5", "30" is rejected as too large, "8" is
				// rejected as under 10, and "12" is sent.
				String money = etMoney.getText().toString();
				if (TextUtils.isEmpty(money)) {
					ToastUtils.show(this, "不能为空");
				} else if (TextUtils.isEmpty(balance)) {
					ToastUtils.show(this, "余额获取失败");
				} else if (Double.valueOf(money) > Double.valueOf(balance)) {
					ToastUtils.show(this, "提现金额不能大于余额");
				} else if (Double.valueOf(money) >= 10) {
					withdraw(money);
				} else {
					ToastUtils.show(this, "提现金额未达到10元");
				}
				break;
			case R.id.tv_change:
				showShuomingDialog();
				break;
			case R.id.tv_all_tixian:
				// Fills the input with the full balance string, so the next tap on tv_next
				// withdraws everything, subject to the same checks.
				etMoney.setText(balance);
				break;
			case R.id.tv4:
				finish();
				break;
			// This case is reached only from the help dialog's button, so dialog has been set; the
			// result comes back through onActivityResult with REQUEST_ALIPAY.
			case R.id.tv_change_account:
				dialog.dismiss();
				startActivityForResult(new Intent(this, AliPayActivity.class), REQUEST_ALIPAY);
				break;
			case R.id.tv_cancel:
				dialog.dismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the loading indicator before the GET and hides it in both the success path and the
	 * error path.
	 */
	private void loadBalance() {
		OkGo.get("https://api.example/api/pay/getInfo")
				.execute(new StringCallback() {

					@Override
					public void onBefore(BaseRequest request) {
						super.onBefore(request);
						showLoading();
					}

					@Override
					public void onSuccess(String s, Call call, Response response) {
						try {
							JSONObject object = new JSONObject(s);
							// optString turns a numeric code into text, so both 200 and "200"
							// count as success.
							if (object.optString("code").equals("200")) {
								JSONObject data = object.optJSONObject("data");
								// optString yields "" for a missing field, so a missing balance
								// leaves no balance to withdraw against.
								showAccountInfo(data.optString("balance"), data.optString("alipayUserName"));
							} else {
								// For any other code the server's msg is shown and the previously
								// stored balance is kept.
								ToastUtils.show(TiXianActivity.this, object.optString("msg"));
							}
						} catch (Exception e) {
							// Malformed JSON, or a 200 reply without a data object, ends up here.
							ToastUtils.show(TiXianActivity.this, getString(R.string.error_message));
						}
						hideLoading();
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						ToastUtils.show(TiXianActivity.this, getString(R.string.error_network));
						hideLoading();
					}

					@Override
					public void onAfter(@Nullable String s, @Nullable Exception e) {
						super.onAfter(s, e);
					}
				});
	}

	/**
	 * Shows the account name and a two-colour balance line, then stores the balance for later
	 * checks. For example, balance "25.5" shows the label in font2 and "25.5元" in font5.
	 */
	private void showAccountInfo(String balance, String alipayUserName) {
		tvAccount.setText(alipayUserName);
		tvMoney.setText(new SpanUtils().append("当前余额  ")
				.setForegroundColor(getResources().getColor(R.color.font2))
				.append(balance + "元")
				.setForegroundColor(getResources().getColor(R.color.font5))
				.create());
		this.balance = balance;
	}

	/**
	 * Sends the amount as the money form field; only the reply's code is read, to pick which
	 * result panel to show.
	 */
	private void withdraw(String money) {
		OkGo.post("https://api.example/api/pay/withdraw")
				.params("money", money)
				.execute(new StringCallback() {

					@Override
					public void onBefore(BaseRequest request) {
						super.onBefore(request);
						showLoading();
					}

					@Override
					public void onSuccess(String s, Call call, Response response) {
						try {
							JSONObject object = new JSONObject(s);
							if (object.optString("code").equals("200")) {
								showWithdrawSuccess();
							} else {
								showWithdrawFailure();
							}
						} catch (Exception e) {
							ToastUtils.show(TiXianActivity.this, getString(R.string.error_message));
						}
						hideLoading();
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						ToastUtils.show(TiXianActivity.this, getString(R.string.error_network));
						hideLoading();
					}

					@Override
					public void onAfter(@Nullable String s, @Nullable Exception e) {
						super.onAfter(s, e);
						// onAfter runs after both success and error, so the loading dialog may be
						// dismissed twice; hideLoading allows that.
						if (loadingDialog != null) {
							hideLoading();
						}
					}
				});
	}

	/**
	 * Hides the form and shows the result panel as the layout defines it, since only the failure
	 * case rewrites the panel's image and texts.
	 */
	private void showWithdrawSuccess() {
		llContainer.setVisibility(View.GONE);
		rlContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces the result panel's image and two texts with the failure version; tv4 on this panel
	 * closes the screen.
	 */
	private void showWithdrawFailure() {
		llContainer.setVisibility(View.GONE);
		rlContainer.setVisibility(View.VISIBLE);
		iv1.setImageResource(R.drawable.shibai);
		tv2.setText("提现失败");
		tv3.setText("您可前往佣金-提现记录进行查看\n如有问题可打客服电话：0755-12345678");
	}

	/**
	 * Builds a new dialog on each call and makes the activity the listener for the dialog's two
	 * buttons, so their clicks are handled in onClick.
	 */
	private void showShuomingDialog() {
		dialog = new CustomDialog(this,R.layout.dialog_alipay_shuoming, R.style.custom_dialog);
		dialog.show();
		dialog.setCancelable(true);
		TextView tv_cancel= (TextView) dialog.findViewById(R.id.tv_cancel);
		TextView tv_change_account= (TextView) dialog.findViewById(R.id.tv_change_account);
		tv_cancel.setOnClickListener(this);
		tv_change_account.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads the balance and account name only when the account screen returns RESULT_OK; a
		// cancelled return leaves the shown info unchanged.
		if (requestCode == REQUEST_ALIPAY && resultCode == RESULT_OK) {
			loadBalance();
		}
	}
}
