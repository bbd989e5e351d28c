/*
 * Shows the signed-in user's profile page and acts as a menu to the app's account screens. Each
 * resume redraws the header from the user held by MyApp, or shows logged-out defaults when there
 * is none. Every bound click, plus the invite dialog's cancel button, goes through one onClick
 * switch that mostly sends logged-out users to the login screen. The invite entry runs a network
 * check whose reply decides between an explanatory dialog and the invite-code entry screen. Views
 * exist from onCreateView to onDestroyView, and the request tag lets onDestroy cancel pending
 * calls.
 */
package com.galtavel.yangyangxiansheng.ui.fragement;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.User;
import com.galtavel.yangyangxiansheng.ui.activity.AllOrderActivity;
import com.galtavel.yangyangxiansheng.ui.activity.GuanZhuGzhActivity;
import com.galtavel.yangyangxiansheng.ui.activity.LoginActivity;
import com.galtavel.yangyangxiansheng.ui.activity.MineCollectActivity;
import com.galtavel.yangyangxiansheng.ui.activity.PersonActivity;
import com.galtavel.yangyangxiansheng.ui.activity.ShezhiActivity;
import com.galtavel.yangyangxiansheng.ui.activity.Web1Activity;
import com.galtavel.yangyangxiansheng.ui.activity.WriteInviteCodeActivity;
import com.galtavel.yangyangxiansheng.ui.base.BaseLazyFragment;
import com.galtavel.yangyangxiansheng.ui.widget.CustomDialog;
import com.galtavel.yangyangxiansheng.ui.widget.CircleTransform;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing View.OnClickListener lets showInviteDialog pass this fragment as the listener for a
 * view that ButterKnife does not bind.
 */
public class MineFragment extends BaseLazyFragment implements View.OnClickListener {

    @Bind(R.id.tv_name)
    TextView etName;


    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;
    @Bind(R.id.ll_order)
    LinearLayout llOrder;
    @Bind(R.id.ll_collect)
    LinearLayout llCollect;
    @Bind(R.id.rl_container2)
    LinearLayout rlContainer2;
    @Bind(R.id.rl_container3)
    RelativeLayout rlContainer3;
    @Bind(R.id.rl_container4)
    RelativeLayout rlContainer4;
    @Bind(R.id.rl_container5)
    RelativeLayout rlContainer5;
    @Bind(R.id.rl_container6)
    RelativeLayout rlContainer6;
    @Bind(R.id.rl_container7)
    RelativeLayout rlContainer7;
    @Bind(R.id.tv_invite)
    TextView tvInvite;
    @Bind(R.id.tv_copy)
    TextView tvCopy;

    private View rootView;
    /**
     * The same value tags the invite request and is passed to cancelTag, so the two must stay
     * equal for cancellation to reach it.
     */
    private String tag = "MineFragment";
    private boolean firstLoad = true;
    /**
     * Stays null until showInviteDialog runs, and each call replaces it with a new dialog.
     */
    private CustomDialog inviteDialog;


    @Override
    public void lazyLoad() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // After this call the @Bind fields are set, until ButterKnife.unbind clears them in
        // onDestroyView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

    }


    @Override
    public void onStart() {
        super.onStart();


    }

    private void initData() {



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight under this fragment's tag.
        OkGo.getInstance().cancelTag(tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; code that touches them must run only while the view exists.
        ButterKnife.unbind(this);
    }

    /**
     * The ids listed here must match the cases below; tv_cancel is absent because that listener is
     * attached by hand in showInviteDialog.
     */
    @OnClick({R.id.tv_name, R.id.tv_invite, R.id.iv_head, R.id.iv_setting,R.id.ll_order,R.id.ll_collect,R.id.rl_container3,
            R.id.rl_container4,R.id.rl_container5,R.id.rl_container6,R.id.rl_container7,R.id.tv_copy})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
            // Both header texts act only when logged out, opening login; a logged-in tap does
            // nothing.
            case R.id.tv_invite:
                if(MyApp.getInstance().getUser()==null){
                    ActivityUtils.startActivity(getActivity(), LoginActivity.class);
                }

                break;
            case R.id.iv_head:
                if(MyApp.getInstance().getUser()!=null){
                    ActivityUtils.startActivity(getActivity(),PersonActivity.class);
                }else {

                    ActivityUtils.startActivity(getActivity(),LoginActivity.class);

                }
                break;
            // tv_cancel is in the dialog's layout and reaches this switch only through
            // showInviteDialog, which also sets inviteDialog.
            case R.id.tv_cancel:
                inviteDialog.dismiss();
                break;
            case R.id.tv_copy:
                // tv_copy is only visible when a user exists (refreshUserInfo sets GONE
                // otherwise). An empty or null invite code copies nothing and shows no toast.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if(!TextUtils.isEmpty(MyApp.getInstance().getUser().inviteCode)){
                    cmb.setText(MyApp.getInstance().getUser().inviteCode);
                    ToastUtils.show(getContext(), getString(R.string.copy_inviteCode));
                }

                break;
            case R.id.iv_setting:

                ActivityUtils.startActivity(getActivity(),ShezhiActivity.class);
                break;
            case R.id.ll_order:
                if(MyApp.getInstance().getUser()!=null){
                    AllOrderActivity.start(getActivity(),3);
                }else {

                    ActivityUtils.startActivity(getActivity(),LoginActivity.class);

                }
                break;
            case R.id.ll_collect:
                if(MyApp.getInstance().getUser()!=null){
                    ActivityUtils.startActivity(getActivity(),MineCollectActivity.class);
                }else {
                    ActivityUtils.startActivity(getActivity(),LoginActivity.class);
                }
                break;

            case R.id.rl_container3:
                Web1Activity.start(getActivity(),"http://www.app.example/help.html","新手指引");
                break;
            //意见反馈
            case R.id.rl_container4:
                ToastUtils.show(getActivity(),"跳转意见反馈界面");
                break;
            //点击联系客服
            case R.id.rl_container5:
                //点击联系客服
                String qq = "123456789";
                // The deep link is built from a fixed account number; startActivity throws when no
                // installed app handles the scheme, and the catch then shows that number in a
                // toast.
                String url = "mqqwpa://im/chat?chat_type=wpa&version=1&uin=" + qq;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), "未安装手Q或安装的版本不支持" + ",加客服QQ：" + qq);
                }
                break;
            case R.id.rl_container6:
                //关注公众号
                ActivityUtils.startActivity(getActivity(),GuanZhuGzhActivity.class);
                break;
            case R.id.rl_container7:
                // A logged-in user starts the server check; otherwise the login screen opens.
                if(MyApp.getInstance().getUser()!=null){

                    checkInviteStatus();

                }else {
                    ActivityUtils.startActivity(getContext(),LoginActivity.class);
                }

                break;
        }
    }

    /**
     * 查询当前用户的邀请码状态
     */
    private void checkInviteStatus() {
        // Tagged, so the cancelTag call in onDestroy stops it.
        OkGo.get("http://api.app.example/api/invite/checkStatus").tag(tag)

                .execute(new StringCallback() {

                    // optString returns an empty string for a missing key, so only code "200"
                    // acts. For example, {"code":"200","data":"0"} opens WriteInviteCodeActivity,
                    // data "1" opens the dialog, and any other code does nothing. JSONException,
                    // meaning the body is not a JSON object, gives an error toast.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if(object.optString("code").equals("200")){
                                 if(object.optString("data").equals("1")){
                                    showInviteDialog();
                                 }else {
                                     ActivityUtils.startActivity(getActivity(), WriteInviteCodeActivity.class);
                                 }

                            }
                        } catch (JSONException e) {
                            ToastUtils.show(getContext(), getString(R.string.error_message));
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Reached on network or HTTP failure; the user sees a generic
                        // network-error toast.
                        super.onError(call, response, e);
                        ToastUtils.show(getContext(), getString(R.string.error_network));
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume, so changes made on the login or profile screens show up on
        // return.
        refreshUserInfo();
    }

    private void refreshUserInfo(){
        User user = null;
        if(MyApp.getInstance().getUser() != null){
            // The copy button is shown only here, which is what allows the tv_copy case to read
            // the user's invite code.
            tvCopy.setVisibility(View.VISIBLE);
            user = MyApp.getInstance().getUser();
            etName.setText(user.nickname);
            tvInvite.setText("邀请ID："+user.inviteCode);
            // Glide shows the touxiang drawable while the avatar URL loads and crops the result to
            // a circle via CircleTransform.
            Glide.with(getContext()).load(user.avatar).placeholder(R.drawable.touxiang).transform(new CircleTransform(getContext())).into(ivHead);
        }else {
            tvCopy.setVisibility(View.GONE);
           etName.setText("未登录");
            tvInvite.setText("立即登录/注册 >");
            // The default avatar goes through the same Glide pipeline, so it is cropped to a
            // circle like a real one.
            Glide.with(getContext()).load(R.drawable.touxiang).placeholder(R.drawable.touxiang).transform(new CircleTransform(getContext())).into(ivHead);
        }


    }

    private void showInviteDialog() {
        // Builds a fresh dialog from the explanation layout on each call; the previous one, if
        // any, is no longer referenced.
        inviteDialog = new CustomDialog(getActivity(),R.layout.dialog_invitecode_shuoming,R.style.custom_dialog);
        inviteDialog.show();
        inviteDialog.setCancelable(true);
        // Routing the cancel button to this fragment sends it into onClick's tv_cancel case, which
        // dismisses the dialog stored above.
        inviteDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }
}
