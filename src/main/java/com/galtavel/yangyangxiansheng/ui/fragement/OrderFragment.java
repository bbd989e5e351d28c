/*
 * Shows a paged list of orders in a RecyclerView and lets the user filter it by status with five
 * tabs. lazyLoad starts the first load, but only when a user is signed in. loadOrders picks one of
 * three endpoints from listType and sends type and page, plus a non-zero status on the second and
 * third endpoints. On success it appends the returned page to the shared orders list the adapter
 * displays. The scroll listener asks for the next page at the end of the list, with page and
 * isLastPage also guarding against duplicate requests. Tab clicks cancel requests tagged with this
 * fragment, go back to page 1 and reload.
 */
package com.galtavel.yangyangxiansheng.ui.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.OrderBean;
import com.galtavel.yangyangxiansheng.ui.adapter.OrderAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseLazyFragment;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class OrderFragment extends BaseLazyFragment {

    private static final String TAG = "OrderFragment";
    private OrderAdapter orderAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the last visible row. onScrolled refreshes it on every scroll, and it is
     * read when scrolling stops to decide whether the end of the list was reached.
     */
    private int lastVisibleItem;

    /**
     * Turns the zero-based "fragmentIndex" argument into a one-based label, so index 0 gives
     * "Tab1" and index 2 gives "Tab3".
     */
    public String getTabName() {
        int fragmentIndex = getArguments().getInt("fragmentIndex");
        return "Tab"+(fragmentIndex+1);
    }

    /**
     * Puts the order type into the arguments under "type"; onCreateView copies it into orderType
     * and loadOrders sends it as the type parameter.
     */
    public static OrderFragment newInstance(int type) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Request filters: orderType is sent as "type" and listType (1, 2 or anything else) picks the
     * endpoint in loadOrders. status 0 means no status filter, and tabs two to five set it to 1
     * through 4.
     */
    private int orderType = 1;
    private int listType = 1;
    private int status = 0;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both filters are read from the arguments each time the view is created, so a recreated
        // view keeps the same type and list kind.
        Bundle arguments = getArguments();
        orderType = arguments.getInt("type");
        listType = arguments.getInt("num");
        View inflate = inflater.inflate(R.layout.fragment_order, null);
        // Binding has to come before initView, because initView uses mRecyclerView and tvSelect1
        // straight away.
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    @Bind(R.id.tv_select1)
    TextView tvSelect1;
    /**
     * Layout the adapter shows in place of rows while orders is empty.
     */
    private View emptyView;

    private void initView() {
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        // The rest of the class never gives the adapter new data; it mutates orders and calls
        // notifyDataSetChanged, which is why the adapter is built on that same list.
        orderAdapter = new OrderAdapter(R.layout.item_order,orders);
        // Inflated against the list's parent with attachToRoot false, so it gets layout params for
        // that parent without being added to it.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_order, (ViewGroup) mRecyclerView.getParent(), false);
        orderAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(orderAdapter);
        // Tab one starts selected to match the initial status of 0, which means no filter.
        tvSelect1.setSelected(true);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:

                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                }
                // Load-more fires only when scrolling stops with the last row visible: with 10
                // rows, lastVisibleItem 9 gives 9 + 1 == 10. isLastPage also works as an in-flight
                // flag. It is set true before the request so later idle events cannot start
                // another, and only a full page of 10 or a failed load-more sets it false again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == orderAdapter.getItemCount() && !isLastPage) {
                    //加载更多
                    page++;
                    isLastPage = true;
                    loadOrders();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll event so the value is current when the state turns
                // idle.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                LogUtils.i(TAG, "dx=" + dx + "--dy=" + dy);
            }
        });
    }

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    List<OrderBean.DataBean> orders =new ArrayList<>();
    @Bind(R.id.tv_select2)
    TextView tvSelect2;
    @Bind(R.id.tv_select3)
    TextView tvSelect3;
    @Bind(R.id.tv_select4)
    TextView tvSelect4;
    @Bind(R.id.tv_select5)
    TextView tvSelect5;
    @Bind(R.id.tv_select6)
    TextView tvSelect6;
    @Bind(R.id.ll_biaoqian)
    LinearLayout llBiaoqian;
    /**
     * page is the next page to request and starts at 1. isLastPage starts true so no load-more is
     * tried before a first page has come back full.
     */
    private int page = 1;
    private boolean isLastPage = true;

    /**
     * All three branches share one flow. Each shows or hides the status tag row and requests the
     * current page, tagged with this fragment. On a response it clears the list for page 1, then
     * appends the data if the code is "200" or shows the server's message otherwise.
     */
    private void loadOrders() {
        if (listType==1){
            // The first endpoint is sent no status, so the status tag row is hidden for it.
            llBiaoqian.setVisibility(View.GONE);
            // tag(this) is what lets onClick and onDestroy cancel this request through
            // cancelTag(this).
            GetRequest request = OkGo.get("http://orders.example/api/commission/getUserTodayAllOrder").tag(this).params("type",orderType).params("page",page);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject jo=new JSONObject(s);
                        // Page 1 clears the list again when it arrives (a status tab empties it
                        // when tapped), even when the code is not "200".
                        if (page==1){orders.clear();orderAdapter.notifyDataSetChanged();}
                        if (jo.optString("code").equals("200")){
                            OrderBean orderBean = JsonUtils.fromJson(s, OrderBean.class);
                            // A page of fewer than 10 rows is taken as the end. For example, 7
                            // rows sets isLastPage true and stops load-more, while exactly 10
                            // allows one more request even if that one returns 0 rows.
                            if (orderBean.getData().size()<10){
                                isLastPage=true;
                            }else {
                                isLastPage=false;
                            }
                            orders.addAll(orderBean.getData());
                            orderAdapter.notifyDataSetChanged();
                        }else {
                            // A failed load-more gives its page back, so scrolling to the end
                            // asks for it again.
                            if (page>1){page--;isLastPage=false;}
                            ToastUtils.show(getContext(),jo.optString("msg"));
                        }
                    }catch (Exception e){e.printStackTrace();
                        ToastUtils.show(getActivity(),OrderFragment.this.getString(R.string.error_message));
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (page>1){page--;isLastPage=false;}
                    ToastUtils.show(getActivity(),OrderFragment.this.getString(R.string.error_network));
                }

                @Override
                public void onAfter(@Nullable String s, @Nullable Exception e) {
                    super.onAfter(s, e);
                }
            });

        }else if(listType==2){
            // The second and third endpoints take a status filter, so the tag row is shown for
            // them.
            llBiaoqian.setVisibility(View.VISIBLE);
            GetRequest request = OkGo.get("http://orders.example/api/commission/getUserAllOrder").tag(this).params("type",orderType).params("page",page);
            // status 0, set by the first tab, is left out, so the request carries no status
            // filter.
            if(status!=0)request.params("status",status);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject jo=new JSONObject(s);
                        if (page==1){orders.clear();orderAdapter.notifyDataSetChanged();}
                        if (jo.optString("code").equals("200")){
                            OrderBean orderBean = JsonUtils.fromJson(s, OrderBean.class);
                            if (orderBean.getData().size()<10){
                                isLastPage=true;
                            }else {
                                isLastPage=false;
                            }
                            orders.addAll(orderBean.getData());
                            orderAdapter.notifyDataSetChanged();
                        }else {
                            if (page>1){page--;isLastPage=false;}
                            ToastUtils.show(getContext(),jo.optString("msg"));
                        }
                    }catch (Exception e){
                        ToastUtils.show(getActivity(),OrderFragment.this.getString(R.string.error_message));

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (page>1){page--;isLastPage=false;}
                    ToastUtils.show(getActivity(),OrderFragment.this.getString(R.string.error_network));
                }

                @Override
                public void onAfter(@Nullable String s, @Nullable Exception e) {
                    super.onAfter(s, e);
                }
            });

        }else {
            llBiaoqian.setVisibility(View.VISIBLE);
            // Same flow as the first two branches, against the user order list endpoint, with the
            // optional status filter.
            GetRequest request = OkGo.get("http://orders.example/api/user/getUserOrderList").tag(this).params("type",orderType).params("page",page);
            if(status!=0)request.params("status",status);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject jo=new JSONObject(s);
                        if (page==1){orders.clear();orderAdapter.notifyDataSetChanged();}
                        if (jo.optString("code").equals("200")){
                            OrderBean orderBean = JsonUtils.fromJson(s, OrderBean.class);
                            if (orderBean.getData().size()<10){
                                isLastPage=true;
                            }else {
                                isLastPage=false;
                            }
                            orders.addAll(orderBean.getData());
                            orderAdapter.notifyDataSetChanged();
                        }else {
                            if (page>1){page--;isLastPage=false;}
                            ToastUtils.show(getContext(),jo.optString("msg"));
                        }
                    }catch (Exception e){
                        ToastUtils.show(getActivity(),OrderFragment.this.getString(R.string.error_message));
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (page>1){page--;isLastPage=false;}
                    ToastUtils.show(getActivity(),OrderFragment.this.getString(R.string.error_network));
                }

                @Override
                public void onAfter(@Nullable String s, @Nullable Exception e) {
                    super.onAfter(s, e);
                }
            });

        }
    }

    /**
     * Only five tabs are wired up; tvSelect6 is bound but has no listener.
     */
    @OnClick({R.id.tv_select1, R.id.tv_select2, R.id.tv_select3, R.id.tv_select4, R.id.tv_select5})
    public void onClick(View view) {
        // A load-more still in flight belongs to the previous filter.
        OkGo.getInstance().cancelTag(this);
        // Each case selects its own tab and clears the other four, and sets status to the tab's
        // number minus one, so tab three gives 2. It then resets to page 1 and clears the list
        // before reloading, so rows from the old filter vanish at once.
        switch (view.getId()) {
            case R.id.tv_select1:
                tvSelect1.setSelected(true);
                tvSelect2.setSelected(false);
                tvSelect3.setSelected(false);
                tvSelect4.setSelected(false);
                tvSelect5.setSelected(false);
                status=0;
                page=1;
                orders.clear();
                orderAdapter.notifyDataSetChanged();
                loadOrders();
                break;
            case R.id.tv_select2:
                tvSelect1.setSelected(false);
                tvSelect2.setSelected(true);
                tvSelect3.setSelected(false);
                tvSelect4.setSelected(false);
                tvSelect5.setSelected(false);
                status=1;
                page=1;
                orders.clear();
                orderAdapter.notifyDataSetChanged();
                loadOrders();
                break;
            case R.id.tv_select3:
                tvSelect1.setSelected(false);
                tvSelect2.setSelected(false);
                tvSelect3.setSelected(true);
                tvSelect4.setSelected(false);
                tvSelect5.setSelected(false);
                status=2;
                page=1;
                orders.clear();
                orderAdapter.notifyDataSetChanged();
                loadOrders();
                break;
            case R.id.tv_select4:
                tvSelect1.setSelected(false);
                tvSelect2.setSelected(false);
                tvSelect3.setSelected(false);
                tvSelect4.setSelected(true);
                tvSelect5.setSelected(false);
                status=3;
                page=1;
                orders.clear();
                orderAdapter.notifyDataSetChanged();
                loadOrders();
                break;
            case R.id.tv_select5:
                tvSelect1.setSelected(false);
                tvSelect2.setSelected(false);
                tvSelect3.setSelected(false);
                tvSelect4.setSelected(false);
                tvSelect5.setSelected(true);
                status=4;
                page=1;
                orders.clear();
                orderAdapter.notifyDataSetChanged();
                loadOrders();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this page's pending requests so their callbacks do not run on a detached
        // fragment.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated unbind, so they must not be touched
        // until the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void lazyLoad() {
        // Orders are fetched only when the app has a current user; otherwise the list stays empty.
        if (MyApp.getInstance().getUser()!=null){
            loadOrders();
        }
    }
}
