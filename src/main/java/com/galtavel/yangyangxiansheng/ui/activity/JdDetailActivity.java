/*
 * Loads a JD good and then its recommendations with two chained queryCouponGoods calls through
 * ShopApi.postJd. The first call, by sku id, builds the head row and its single image and installs
 * the adapter; only on its success does the second call, by the good's cid3, fill recommendList.
 * The adapter holds headGoods, recommendList and imageUrls, so the second call only appends and
 * notifies. The loading dialog and error toasts belong to the head call only, and a failed
 * recommendation call is just logged. The coupon row goes to the JD app through Kepler or to a web
 * page, and a recommendation reopens this screen for its own sku.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JdGoods;
import com.galtavel.yangyangxiansheng.ui.adapter.JdXqAdapter;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ShopApi;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * JD goods details: jingdong.union.search.queryCouponGoods by the sku id for the good, then by its
 * third-level category for the recommendations.
 */
public class JdDetailActivity extends BaseGoodsDetailActivity implements JdXqAdapter.OnItemClickListener {
    private String TAG = "JdDetailActivity";
    private JdXqAdapter adapter;
    private String skuId;
    private List<JdGoods.DataBean> headGoods = new ArrayList<>();
    private List<JdGoods.DataBean> recommendList = new ArrayList<>();
    /**
     * Default Kepler parameters, passed on every coupon open.
     */
    private KeplerAttachParameter attachParameter = new KeplerAttachParameter();

    /**
     * onCreate reads the sku id back from the "skuId" extra.
     */
    public static void start(Context context, String skuId) {
        context.startActivity(new Intent(context, JdDetailActivity.class).putExtra("skuId", skuId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skuId = getIntent().getStringExtra("skuId");
        // A sku list with an empty cid3 selects the head query; the recommendation call swaps the
        // two.
        loadGoods(skuId, "", true);
    }

    /**
     * One queryCouponGoods call: by sku id for the head (head true), or by category for the
     * recommendations.
     */
    private void loadGoods(String skuIdList, String cid3, final boolean head) {
        Map<String, String> jmSonItem = new HashMap<>();
        jmSonItem.put("skuIdList", skuIdList);
        // Only the first page of ten is requested.
        jmSonItem.put("pageIndex", "1");
        jmSonItem.put("pageSize", "10");
        jmSonItem.put("goodsKeyword", "");
        jmSonItem.put("cid3", cid3);
        jmSonItem.put("priceFrom", "");
        jmSonItem.put("priceTo", "");
        ShopApi.postJd(this, "jingdong.union.search.queryCouponGoods", jmSonItem, new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (head) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JdGoods jdGoods = ShopApi.jdCouponGoods(s);
                    if (head) {
                        // The first result is taken as the good; an empty data list throws here,
                        // and the catch shows the data-error toast.
                        JdGoods.DataBean bean = jdGoods.getData().get(0);
                        headGoods.add(bean);
                        // The response gives only an image path, so the n1 image host is prefixed
                        // to form a full URL.
                        imageUrls.add("http://img14.360buyimg.com/n1/" + bean.getImageurl());
                        // The adapter is created only here, once the head exists; the
                        // recommendation branch relies on it, and that call is started just below.
                        adapter = new JdXqAdapter(JdDetailActivity.this, recommendList, headGoods, imageUrls);
                        adapter.setOnItemClickListener(JdDetailActivity.this);
                        recyclerView.setAdapter(adapter);
                        // Chains the recommendation call, so it never runs when the head call
                        // failed.
                        loadGoods("", bean.getCid3() + "", false);
                    } else {
                        // Appends to the list the adapter already holds, so notifying it is
                        // enough.
                        recommendList.addAll(jdGoods.getData());
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    if (head) {
                        ToastUtils.show(JdDetailActivity.this, getString(R.string.error_message));
                    }
                    LogUtils.d(TAG, "数据异常");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (head) {
                    ToastUtils.show(JdDetailActivity.this, getString(R.string.error_network));
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                if (head) {
                    hideLoading();
                }
            }
        });
    }

    @Override
    protected void openCoupon() {
        // Uses the head good's first coupon link, which needs the head call to have succeeded.
        JdGoods.DataBean bean = headGoods.get(0);
        String url = bean.getCouponList().get(0).getLink();
        // With the JD app installed the coupon opens through Kepler, otherwise in the JD web page.
        if (ActivityUtils.isAppInstalled(this, "com.jingdong.app.mall")) {
            KeplerApiManager.getWebViewService().openAppWebViewPage(this, url, attachParameter, openAppAction);
        } else {
            Web1Activity.start(this, url, bean.getSkuName());
        }
    }

    @Override
    protected void openRecommend(int index) {
        // Opens another JdDetailActivity for the chosen sku; the index is the adapter position
        // minus the image rows and two more rows (one image, position 3 gives index 0).
        start(this, recommendList.get(index).getSkuId() + "");
    }

    OpenAppAction openAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, String s) {
            // The toast is posted through a Handler on the thread that reports the status.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Only status -1100 shows a toast; any other status is ignored.
                    if (status == -1100) {
                        ToastUtils.show(JdDetailActivity.this, "网络异常");
                    }
                }
            });
        }
    };
}
