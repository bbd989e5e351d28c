package com.galtavel.yangyangxiansheng.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The frame of the shops' goods details screens (activity_goods_xq): the back arrow, and the list
 * of the good's head rows, its images and the recommended goods. An image opens large, a
 * recommended good opens its own details, the coupon row opens the shop's coupon page.
 */
public abstract class BaseGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    protected RecyclerView recyclerView;
    /**
     * Image rows follow one head row, and the recommended rows come after the images and one more
     * row.
     */
    protected List imageUrls = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_xq);
        findViewById(R.id.iv_back).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The collections list reloads when a details screen it opened comes back OK.
        setResult(RESULT_OK);
    }

    /** Opens the details of the recommended good at the given index. */
    protected abstract void openRecommend(int index);

    /** Opens the good's coupon; nothing where the shop shows none. */
    protected void openCoupon() {
    }

    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.rl_quan:
                openCoupon();
                break;
            case R.id.iv_img:
                // Images start at position 1, after the head row at 0, so position 1 opens
                // imageUrls[0].
                LookImageActivity.start(this, imageUrls.get(position - 1) + "");
                break;
            case R.id.rl_sp:
                // With 3 images, rows 1 to 3 are images, row 4 precedes the list, and row 5 maps
                // to 5 - 3 - 2 = 0, the first recommended good.
                openRecommend(position - imageUrls.size() - 2);
                break;
        }
    }

    public void onBannerClick(int position) {
        // Banner positions index imageUrls directly, with no head row to skip.
        LookImageActivity.start(this, imageUrls.get(position) + "");
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkGo requests tagged with this activity once the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    /** The request of the good itself: the loading dialog while it runs, a toast when it fails. */
    protected abstract class DetailCallback extends StringCallback {
        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            ToastUtils.show(BaseGoodsDetailActivity.this, getString(R.string.error_network));
        }

        @Override
        public void onAfter(String s, Exception e) {
            super.onAfter(s, e);
            // Runs after both success and error, so the dialog from onBefore always closes.
            hideLoading();
        }
    }
}
