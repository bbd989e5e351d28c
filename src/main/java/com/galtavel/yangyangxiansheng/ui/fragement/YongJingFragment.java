/*
 * Shows a commission summary screen: a balance and two monthly amounts, an income and order count
 * for a chosen date range, and three tabbed order lists. Views are bound in onCreateView and
 * released in onDestroyView, and initViews builds the tabs only when a user is logged in. lazyLoad
 * shows the loading state and chains two requests: the balance request's onAfter starts the
 * commission request, whose onAfter shows the content. As a result, loading ends only after both
 * requests have finished or failed. Taps on the range buttons change dateType and rerun only the
 * commission request. All requests share one tag, so onDestroy can cancel them.
 */
package com.galtavel.yangyangxiansheng.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.db.HistoryBean;
import com.galtavel.yangyangxiansheng.ui.activity.AliPayActivity;
import com.galtavel.yangyangxiansheng.ui.activity.AllOrderActivity;
import com.galtavel.yangyangxiansheng.ui.activity.JieSuanZhangDanActivity;
import com.galtavel.yangyangxiansheng.ui.activity.LoginActivity;
import com.galtavel.yangyangxiansheng.ui.activity.TiXianActivity;
import com.galtavel.yangyangxiansheng.ui.activity.TiXianRecordActivity;
import com.galtavel.yangyangxiansheng.ui.activity.Web1Activity;
import com.galtavel.yangyangxiansheng.ui.adapter.TitledFragmentPagerAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseLazyFragment;
import com.galtavel.yangyangxiansheng.ui.widget.CustomDialog;
import com.galtavel.yangyangxiansheng.ui.widget.CustomViewPager;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;
import com.galtavel.yangyangxiansheng.utils.SpanUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The adapter item-click interfaces are implemented with empty bodies. onClick serves both the
 * bound views and the dialog's buttons.
 */
public class YongJingFragment extends BaseLazyFragment implements View.OnClickListener, BaseQuickAdapter
        .OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Tags every request sent from here, so cancelTag in onDestroy reaches all of them.
     */
    private String TAG = YongJingFragment.class.getSimpleName();
    private View rootView;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_tixian)
    TextView tvTixian;
    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.ll_yongjing)
    LinearLayout llYongjing;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    private View contentView;
    /**
     * Set only by showBandPayDialog; the iv_close case in onClick dismisses it.
     */
    private CustomDialog bandPayDialog;
    @Bind(R.id.rl_data)
    RelativeLayout rlData;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.ll_title2)
    RelativeLayout llTitle2;
    @Bind(R.id.rl_order)
    RelativeLayout rlOrder;
    @Bind(R.id.tv_settled)
    TextView tvSettled;
    @Bind(R.id.tv_settling)
    TextView tvSettling;
    @Bind(R.id.tv_today)
    TextView tvToday;
    @Bind(R.id.tv_yestoday)
    TextView tvYestoday;
    @Bind(R.id.tv_seven)
    TextView tvSeven;
    @Bind(R.id.tv_thirty)
    TextView tvThirty;
    @Bind(R.id.tv_all_order)
    TextView tvAllOrder;
    @Bind(R.id.pagerIndicator)
    TabLayout mPagerIndicator;
    @Bind(R.id.viewpager)
    CustomViewPager mViewPager;
    private String balance = "0.00";
    /**
     * Filled together with titles in setupViewPager: the page at index i is shown under the title
     * at the same index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    TitledFragmentPagerAdapter pagerAdapter;
    @Bind(R.id.tv_last_month)
    TextView tvLastMonth;
    @Bind(R.id.tv_moneth)
    TextView tvMoneth;
    @Bind(R.id.tv_shouru)
    TextView tvShouru;
    @Bind(R.id.tv_order_count)
    TextView tvOrderCount;
    /**
     * The selected date range, sent as the type parameter: 1 for tv_today, 2 for tv_yestoday, 3
     * for tv_seven and 4 for tv_thirty. It starts at 1 to match tvToday being selected in
     * initViews.
     */
    private int dateType = 1;
    private List<HistoryBean> historyList;
    /**
     * The lastMonthCommission string from the balance request, passed to JieSuanZhangDanActivity
     * under yugumoney. It stays "0.00" until a successful response is parsed.
     */
    private String estimatedMoney = "0.00";

    /**
     * Starts only the balance request; its onAfter then starts the commission request, and the
     * loading view shown here is replaced when that second request ends.
     */
    @Override
    public void lazyLoad() {
        showLoading();
        loadBalance();//加载界面数据
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself. Binding right after gives every @Bind field its view before
        // onActivityCreated reads them.
        rootView = inflater.inflate(R.layout.fragment_yongjing, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist.
        initViews();
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    private void initViews() {
        if (MyApp.getInstance().getUser() != null) {
            // Without a user, no pages are created and the pager stays without an adapter.
            setupViewPager();
            // A limit of 9 exceeds the three pages, so every page is kept alive once created
            // instead of being torn down when off screen.
            mViewPager.setOffscreenPageLimit(9);
        }

        // Marks the default range so the buttons agree with dateType's initial value of 1.
        tvToday.setSelected(true);
    }

    /**
     * 设置viewPager以及mPagerIndicator选项卡
     */
    private void setupViewPager() {
        // Emptied first: a recreated view runs this again on the same instance.
        titles.clear();
        fragments.clear();
        titles.add("京东");
        titles.add("拼多多");
        titles.add("唯品会");

        // Each page is an OrderFragment whose type argument is i + 2, so the tabs carry types 2, 3
        // and 4 in order, with num fixed at 1.
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 2);
            bundle.putInt("num", 1);
            OrderFragment orderFragment = new OrderFragment();
            orderFragment.setArguments(bundle);
            fragments.add(orderFragment);
        }
        // The child fragment manager ties these pages to this fragment's lifecycle.
        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments,
                titles);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per adapter title, so it must run after setAdapter.
        mPagerIndicator.setupWithViewPager(mViewPager);
        pagerAdapter.notifyDataSetChanged();
        // All three callbacks are empty, so page changes trigger no work here.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * A single handler for every bound click and for the dialog's buttons, chosen by view id. Ids
     * without a case are ignored.
     */
    @OnClick({R.id.tv_tixian, R.id.tv_record, R.id.tv_settled, R.id.tv_today, R.id.tv_yestoday,
            R.id.tv_seven, R.id.tv_thirty, R.id.tv_all_order, R.id.iv_help})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // iv_close gets this listener only from showBandPayDialog, which creates bandPayDialog
            // before attaching the listener.
            case R.id.iv_close:
                bandPayDialog.dismiss();
                break;
            case R.id.iv_help:
                Web1Activity.start(getActivity(), "http://www.help.example/help.html", "新手指引");
                break;
            case R.id.tv_tixian:
                // initViews allows a null user, who is sent to log in.
                if (MyApp.getInstance().getUser() == null) {
                    ActivityUtils.startActivity(getActivity(), LoginActivity.class);
                } else if (TextUtils.isEmpty(MyApp.getInstance().getUser().alipayUsername)) {
                    // A logged-in user with an empty alipayUsername goes to AliPayActivity; only a
                    // user with one set reaches TiXianActivity.
                    ActivityUtils.startActivity(getActivity(), AliPayActivity.class);
                } else {
                    startActivity(new Intent(getActivity(), TiXianActivity.class));
                }

                break;
            case R.id.tv_record:
                ActivityUtils.startActivity(getActivity(), TiXianRecordActivity.class);
                break;
            case R.id.tv_settled:
                startActivity(new Intent(getActivity(), JieSuanZhangDanActivity.class).putExtra
                        ("yugumoney", estimatedMoney));
                break;
            case R.id.tv_today:
                // Each range case sets dateType, selects only its own button and reloads just the
                // commission figures. For example, a tap on tv_seven sends type 3.
                dateType = 1;
                tvToday.setSelected(true);
                tvYestoday.setSelected(false);
                tvSeven.setSelected(false);
                tvThirty.setSelected(false);
                loadCommission();
                break;
            case R.id.tv_yestoday:
                dateType = 2;
                tvToday.setSelected(false);
                tvYestoday.setSelected(true);
                tvSeven.setSelected(false);
                tvThirty.setSelected(false);
                loadCommission();
                break;
            case R.id.tv_seven:
                dateType = 3;
                tvToday.setSelected(false);
                tvYestoday.setSelected(false);
                tvSeven.setSelected(true);
                tvThirty.setSelected(false);
                loadCommission();
                break;
            case R.id.tv_thirty:
                dateType = 4;
                tvToday.setSelected(false);
                tvYestoday.setSelected(false);
                tvSeven.setSelected(false);
                tvThirty.setSelected(true);
                loadCommission();
                break;
            case R.id.tv_all_order:
                AllOrderActivity.start(getActivity(), 2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still running under TAG.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    //引导用户绑定信息
    private void showBandPayDialog() {
        // A new dialog is built on every call, replacing any earlier one held in bandPayDialog.
        bandPayDialog = new CustomDialog(getActivity(), R.layout.dialog_band_pay, R.style
                .custom_dialog);
        bandPayDialog.show();
        bandPayDialog.setCancelable(true);
        // The two buttons are looked up in pageLayout and routed to this fragment's onClick.
        TextView tv_save = (TextView) pageLayout.findViewById(R.id.tv_save);
        ImageView iv_close = (ImageView) pageLayout.findViewById(R.id.iv_close);
        tv_save.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadBalance() {
        OkGo.get("http://api.shop.example/api/commission/getIndexData").tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only code "200" counts as success; any other code shows the server's
                            // msg text.
                            if (object.optString("code").equals("200")) {
                                object = object.optJSONObject("data");
                                String balance = object.optString("balance");
                                String lastMonthCommission = object.optString
                                        ("lastMonthCommission");
                                String thisMonthCommission = object.optString("thisMonthCommission");
                                showCommissionAmounts(balance, lastMonthCommission,
                                        thisMonthCommission);
                            } else {
                                ToastUtils.show(getContext(), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            // Catches a malformed body, a missing data object, and an amount too
                            // short for showCommissionAmounts to split. All of these show the same
                            // generic error.
                            ToastUtils.show(getContext(), getString(R.string.error_message));
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        //加载失败
                        if (pageLayout != null) {
                            // Ends the loading view on failure; the commission request started in
                            // onAfter calls showContent again.
                            showContent();
                        }
                        ToastUtils.show(getContext(), getString(R.string.error_network));
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        // onAfter runs after both success and error, so the commission figures
                        // load whether or not the balance request worked.
                        loadCommission();
                    }
                });
    }

    /**
     * 展示佣金余额和预估佣金
     *
     * @param balance
     * @param lastMonthCommission
     * @param thisMonthCommission
     */
    private void showCommissionAmounts(String balance, String lastMonthCommission, String
            thisMonthCommission) {
        // Stored before any formatting, so it is kept even if a later split throws.
        estimatedMoney = lastMonthCommission;
        // Each amount is split before its last three characters so the decimal part can be drawn
        // smaller. For example, "1234.56" gives "1234" at size 53 and ".56" at size 40, after a
        // currency sign at size 40. A string shorter than three characters, such as the empty
        // result of optString for a missing key, makes substring throw. The caller's catch turns
        // that into an error toast.
        String first = balance.substring(0, balance.length() - 3);
        String second = balance.substring(balance.length() - 3);
        tvCount.setText(new SpanUtils()
                .append("￥")
                .setForegroundColor(getContext().getResources().getColor(R.color.white)).setFontSize(40, true)
                .append(first)
                .setForegroundColor(getContext().getResources().getColor(R.color.white)).setFontSize(53, true)
                .append(second)
                .setForegroundColor(getContext().getResources().getColor(R.color.white)).setFontSize(40, true)
                .create());
        // Same split for last month, in font5 at sizes 19 and 27. If this throws, tvCount has
        // already been updated.
        String lastmonth_first = lastMonthCommission.substring(0, lastMonthCommission.length() -
                3);
        String lastmonth_second = lastMonthCommission.substring(lastMonthCommission.length() -
                3);
        tvLastMonth.setText(new SpanUtils()
                .append("￥")
                .setForegroundColor(getContext().getResources().getColor(R.color.font5)).setFontSize(19, true)
                .append(lastmonth_first)
                .setForegroundColor(getContext().getResources().getColor(R.color.font5)).setFontSize(27, true)
                .append(lastmonth_second)
                .setForegroundColor(getContext().getResources().getColor(R.color.font5)).setFontSize(19, true)
                .create());
        // This month uses font3 with the same sizes as last month.
        String thismonth_first = thisMonthCommission.substring(0, thisMonthCommission.length() -
                3);
        String thismonth_second = thisMonthCommission.substring(thisMonthCommission.length() -
                3);
        tvMoneth.setText(new SpanUtils()
                .append("￥")
                .setForegroundColor(getContext().getResources().getColor(R.color.font3)).setFontSize(19, true)
                .append(thismonth_first)
                .setForegroundColor(getContext().getResources().getColor(R.color.font3)).setFontSize(27, true)
                .append(thismonth_second)
                .setForegroundColor(getContext().getResources().getColor(R.color.font3)).setFontSize(19, true)
                .create());

    }


    /**
     * Uses the same three-character split as showCommissionAmounts, but all three parts share size
     * 18 and font3, so the split does not change how the text looks. orderCount is shown as
     * received. A too-short income throws into loadCommission's catch.
     */
    private void showIncome(String income, String orderCount) {
        String first = income.substring(0, income.length() - 3);
        String second = income.substring(income.length() - 3);
        tvShouru.setText(new SpanUtils()
                .append("￥")
                .setForegroundColor(getContext().getResources().getColor(R.color.font3)).setFontSize(18, true)
                .append(first)
                .setForegroundColor(getContext().getResources().getColor(R.color.font3)).setFontSize(18, true)
                .append(second)
                .setForegroundColor(getContext().getResources().getColor(R.color.font3)).setFontSize(18, true)
                .create());
        tvOrderCount.setText(orderCount);
    }

    /**
     * 拉取佣金收入和订单数
     */
    private void loadCommission() {
        // The range this request asks for; an answer for a range no longer selected is not shown.
        final int type = dateType;
        // Called from loadBalance's onAfter and from each range button. Every call sends a new
        // request, so several may be in flight at once.
        OkGo
                .get("http://api.shop.example/api/commission/getCommissionIndex").tag(TAG)
                .params("type", type).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.optString("code").equals("200")) {
                        object = object.optJSONObject("data");
                        String commission = object.optString("commission");
                        String orderCount = object.optString("orderCount");
                        if (type == dateType) showIncome(commission, orderCount);
                    } else {
                        ToastUtils.show(getContext(), object.optString("msg"));
                    }
                } catch (Exception e) {
                    // A commission string too short for showIncome to split also lands here.
                    ToastUtils.show(getContext(), getString(R.string.error_message));
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.show(getContext(), getString(R.string.error_network));
                if (pageLayout != null) {
                    showContent();
                }
            }

            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                super.onAfter(s, e);
                // Runs after both success and error, so the loading view ends once this last
                // request is done. After an error, showContent runs twice: once in onError and
                // once here.
                if (pageLayout != null) {
                    showContent();
                }
            }

        });
    }
}
