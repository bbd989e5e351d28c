/*
 * Shows the settlement bill. The header amount comes straight from the "yugumoney" extra, and the
 * monthly rows are fetched once in onCreate with an OkGo GET into the list the adapter was built
 * over. Success means the body's code is "200"; any other code toasts the server message, a parse
 * failure toasts the data-error text, and a transport failure toasts the network-error text. The
 * loading dialog opens in onBefore and closes in onAfter.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JszdBean;
import com.galtavel.yangyangxiansheng.ui.adapter.JieSuanzdAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Settlement bill: the estimated figure handed over as "yugumoney" by the commission tab, and one
 * row per month (date, order count, order amount, commission) from the commission API.
 */
public class JieSuanZhangDanActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvMoney;
    private List<JszdBean.DataBean> data = new ArrayList<>();
    private JieSuanzdAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiesuan_zhangdan);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        // The extra is shown unformatted; a missing extra appears as ￥null.
        tvMoney.setText("￥" + getIntent().getStringExtra("yugumoney"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list, so it is refilled in place rather than replaced.
        adapter = new JieSuanzdAdapter(R.layout.item_jiesuan_zhangdan, data);
        recyclerView.setAdapter(adapter);
        loadBill();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is given this listener in onCreate.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void loadBill() {
        OkGo.get("http://api.shop.example/api/commission/getSettleBill")
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JszdBean bean = JsonUtils.fromJson(s, JszdBean.class);
                            // Putting the constant first means a null code takes the else branch
                            // instead of throwing.
                            if ("200".equals(bean.code)) {
                                // Clearing first keeps a repeated load from duplicating rows.
                                data.clear();
                                // addAll throws on null data, which the catch turns into the
                                // data-error toast.
                                data.addAll(bean.data);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.show(JieSuanZhangDanActivity.this, bean.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils.show(JieSuanZhangDanActivity.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(JieSuanZhangDanActivity.this, getString(R.string.error_network));
                    }

                    // Called after both success and error, so the dialog closes either way.
                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        hideLoading();
                    }
                });
    }
}
