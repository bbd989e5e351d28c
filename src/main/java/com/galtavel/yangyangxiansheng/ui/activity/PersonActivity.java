/*
 * Shows the logged-in user's profile and collects edits to avatar, nickname, sex and the
 * SHARE_MEDIA.WEIXIN binding, then sends them in one POST when save is tapped. Each edit is held
 * in a pending field (avatarPath, newNickname, sexValue, openId with wechatNickname) until
 * submitProfile reads those fields and adds only changed values. Avatar and sex share one popup
 * built by showPickDialog, and pickingAvatar decides what its first two options mean. Photos come
 * from a TakePhoto instance wrapped in a permission-checking proxy, and the lifecycle overrides
 * must keep forwarding state, results and permission answers to it. On a 200 reply, the server's
 * user replaces the one stored in MyApp.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.LoginBean;
import com.galtavel.yangyangxiansheng.bean.User;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.ui.widget.CircleTransform;
import com.galtavel.yangyangxiansheng.ui.widget.SharePopupWindow;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PersonActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = "PersonActivity";
    @Bind(R.id.iv1)
    ImageView iv1;
    /**
     * Not bound by ButterKnife. It is assigned each time showNicknameDialog inflates its layout
     * and read by the tv_save branch, so it stays null until that dialog has been shown.
     */
    EditText nicknameInput;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.iv4)
    ImageView iv4;
    @Bind(R.id.iv5)
    ImageView iv5;
    // true: the shared popup picks the avatar source, false: it picks the sex
    private boolean pickingAvatar = false;
    /**
     * Holds "1" or "0" once a sex option is tapped. Empty means no choice was made, and
     * submitProfile then sends no sex.
     */
    private String sexValue = "";
    /**
     * Set by takeSuccess. Non-empty makes submitProfile upload this file as the avatar.
     */
    private String avatarPath = "";
    /**
     * Filled by authListener.onComplete. Non-empty makes submitProfile send openid together with
     * wechatNickname.
     */
    private String openId = "";
    private String newNickname = "";
    private String wechatNickname = "";
    /**
     * Set whenever submitProfile adds any parameter, and reset to false only when the server
     * replies with code 200.
     */
    private boolean hasChanges = false;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    /**
     * Shared by the pick and nickname dialogs. Each show replaces the reference, so dismiss calls
     * act on whichever popup was created most recently.
     */
    private SharePopupWindow popupWindow;
    private View popupView;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    private TakePhoto takePhoto;
    /**
     * Kept only while a permission request is pending (WAIT), so onRequestPermissionsResult can
     * resume the call that triggered it.
     */
    private InvokeParam invokeParam;
    /**
     * Shows the loading dialog on start and hides it in every terminal callback, so an error or
     * cancel never leaves it spinning.
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String uid = data.get("uid");
            String iconurl = data.get("iconurl");
            String name = data.get("name");

            platform.toString();
            String temp = "";
            // Builds a newline-separated list of the keys the platform returned, used only for the
            // debug log.
            for (String key : data.keySet()) {
                temp = temp + key + "\n";
            }
            LogUtils.d(TAG, "temp = "+temp);
            // The name is shown at once, but the binding reaches the server only when save is
            // tapped.
            tvWx.setText(name);
            wechatNickname = name;
            openId = uid;
            hideLoading();
        }


        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoading();
        }
    };
    @Bind(R.id.rl_head_img)
    RelativeLayout rlHeadImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.rl_sex)
    RelativeLayout rlSex;
    @Bind(R.id.tv_pay_status)
    TextView tvPayStatus;
    @Bind(R.id.rl_pay)
    RelativeLayout rlPay;
    @Bind(R.id.rl_modify_pwd)
    RelativeLayout rlModifyPwd;
    @Bind(R.id.tv_baocun)
    TextView tvBaocun;
    @Bind(R.id.tv_wx)
    TextView tvWx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Gives TakePhoto back the capture state saved in onSaveInstanceState when the activity is
        // recreated while the camera or gallery is open.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        ButterKnife.bind(this);
        showUserInfo();
    }

    /**
     * Does nothing when MyApp has no user. Sex "1" shows 男 and any other value shows 女; a null
     * nickname or mobile shows as empty text.
     */
    private void showUserInfo() {
        if (MyApp.getInstance().getUser() != null) {
            User user = MyApp.getInstance().getUser();
            Glide.with(this).load(user.avatar).placeholder(R.drawable.touxiang).transform(new CircleTransform(this)).into(ivHead);
            tvSex.setText(user.sex.equals("1") ? "男" : "女");
            tvName.setText(user.nickname == null ? "" : user.nickname);
            tvPhone.setText(user.mobile == null ? "" : user.mobile);
            if (TextUtils.isEmpty(user.wechatNickname)) {
                tvWx.setText("未绑定");
            } else {
                tvWx.setText(user.wechatNickname);
            }
        }
    }

    /**
     * Builds a new popup on every call. The first two options take the given labels, the third
     * keeps its layout text, and all three route to this activity's onClick, anchored at the
     * bottom of llContainer.
     */
    private void showPickDialog(String t1, String t2) {
        popupWindow = new SharePopupWindow(this);
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_take_photo, null);
        TextView tv1 = (TextView) popupView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) popupView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) popupView.findViewById(R.id.tv3);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv1.setText(t1);
        tv2.setText(t2);
        popupWindow.setContentView(popupView);
        popupWindow.showAtLocation(llContainer, Gravity.BOTTOM, 0, 0);
        ColorDrawable dw = new ColorDrawable(0xffb1b1b1);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
    }

    /**
     * SOFT_INPUT_ADJUST_RESIZE lets the popup resize when the keyboard opens, so the input and
     * save button stay visible. tv_save is handled in onClick.
     */
    private void showNicknameDialog() {
        popupWindow = new SharePopupWindow(this);
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_nickname, null);
        nicknameInput = (EditText) popupView.findViewById(R.id.et_name);
        TextView tvSave = (TextView) popupView.findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setContentView(popupView);
        popupWindow.showAtLocation(llContainer, Gravity.BOTTOM, 0, 0);
        ColorDrawable dw = new ColorDrawable(0xffb1b1b1);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
    }


    /**
     * One switch handles the eight bound ids and the popup views tv1, tv2, tv3 and tv_save. The
     * popup views reach it through setOnClickListener(this) rather than through the binder.
     */
    @OnClick({R.id.iv_back, R.id.rl_head_img, R.id.rl_name, R.id.rl_sex, R.id.rl_pay, R.id.rl_modify_pwd, R.id.tv_baocun, R.id.rl_wx})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // The same view means "take a photo" or "male" depending on which dialog opened it.
            case R.id.tv1:
                if (pickingAvatar) {
                    //拍照上传
                    configureTakePhoto();
                    // Names the file by the current time, e.g. 1500000000000 gives
                    // 1500000000000.jpg in a shoppingCat folder under external storage. mkdirs
                    // creates that folder on first use, and FileProvider turns the file into a
                    // content URI that camera and crop can write to.
                    File file = new File(Environment.getExternalStorageDirectory(), "/shoppingCat/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    Uri imageUri = FileProvider.getUriForFile(this, "com.yishang.shoppingCat.fileprovider", file);
                    getTakePhoto().onPickFromCaptureWithCrop(imageUri, buildCropOptions());
                } else {
                    //男
                    popupWindow.dismiss();
                    tvSex.setText("男");
                    // "1" matches the value showUserInfo and submitProfile compare with user.sex.
                    sexValue = "1";
                }
                break;

            case R.id.tv2:
                if (pickingAvatar) {
                    //本地上传
                    configureTakePhoto();
                    File file = new File(Environment.getExternalStorageDirectory(), "/shoppingCat/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    Uri imageUri = FileProvider.getUriForFile(this, "com.yishang.shoppingCat.fileprovider", file);
                    // Same as the capture branch, but the crop input comes from the gallery
                    // instead of the camera.
                    getTakePhoto().onPickFromGalleryWithCrop(imageUri, buildCropOptions());
                } else {
                    //女
                    popupWindow.dismiss();
                    tvSex.setText("女");
                    sexValue = "0";
                }
                break;

            case R.id.tv_baocun:
                //保存
                submitProfile();
                break;
            case R.id.rl_name:
                //修改昵称
                showNicknameDialog();
                break;
            // The typed text is shown at once but only stored in newNickname; submitProfile skips
            // it when it is empty or equal to the current nickname.
            case R.id.tv_save:
                popupWindow.dismiss();
                tvName.setText(nicknameInput.getText().toString());
                newNickname = nicknameInput.getText().toString();
                break;
            case R.id.rl_head_img:
                pickingAvatar = true;
                showPickDialog("拍照上传", "本地上传");
                break;
            case R.id.rl_sex:
                pickingAvatar = false;
                showPickDialog("男", "女");
                break;
            // The installation check comes first, so getPlatformInfo is only called when the
            // client can answer; otherwise a toast is shown.
            case R.id.rl_wx:
                if (UMShareAPI.get(PersonActivity.this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    //已经安装微信
                    requestWechatInfo();
                } else {
                    ToastUtils.show(this, "未安装微信客户端");
                }
                break;
            case R.id.rl_pay:
                //支付宝支付
                ActivityUtils.startActivity(this, AliPayActivity.class);
                break;

            case R.id.rl_modify_pwd:

                ActivityUtils.startActivity(this, PwdModifyActivity.class);
                break;

            // Dismisses the current popup without changing any pending value.
            case R.id.tv3:
                popupWindow.dismiss();
                break;
        }
    }

    private void requestWechatInfo() {
        UMShareAPI.get(PersonActivity.this).getPlatformInfo(PersonActivity.this, SHARE_MEDIA.WEIXIN, authListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI resources held for this activity once it is destroyed.
        UMShareAPI.get(PersonActivity.this).release();
    }

    /**
     * Adds each pending value only when it differs from what the stored user already has. Example:
     * with user.sex "1", a pending "0" sends sex=0, while a pending "1" adds nothing. If nothing
     * was added, no request is made and no message is shown.
     */
    private void submitProfile() {
        User user = MyApp.getInstance().getUser();
        PostRequest request = OkGo.post("http://app.example/api/user/updateUser");
        if (!TextUtils.isEmpty(newNickname) && !newNickname.equals(user.nickname)) {
            request.params("nickname", newNickname);
            hasChanges = true;
        }
        if (!TextUtils.isEmpty(avatarPath)) {
            LogUtils.d(TAG,avatarPath);
            // Passing a File makes OkGo send the request as multipart with the image attached.
            request.params("avatar", new File(avatarPath));
            hasChanges = true;
        }
        if (!TextUtils.isEmpty(openId)) {
            request.params("openid", openId);
            request.params("wechatNickname", wechatNickname);
            hasChanges = true;
        }
        if (!TextUtils.isEmpty(sexValue) && !user.sex.equals(sexValue)) {
            request.params("sex", sexValue);
            hasChanges = true;
        }
        if (hasChanges) {
            request.execute(new StringCallback() {
                @Override
                public void onBefore(BaseRequest progress) {
                    super.onBefore(progress);
                    // The loading dialog is shown before the request starts.
                    showLoading();
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        LogUtils.d(TAG, s);
                        JSONObject jsonObject = new JSONObject(s);
                        // optString returns a string whether the code arrives as a number or as
                        // text, so both 200 and "200" count as success.
                        if (jsonObject.optString("code").equals("200")) {
                            LoginBean loginBean = JsonUtils.fromJson(s, LoginBean.class);
                            hasChanges = false;
                            // Replacing the stored user means later saves compare against the
                            // values the server accepted.
                            MyApp.getInstance().setUser(loginBean.getData());
                        } else {
                            ToastUtils.show(MyApp.getAppContext(), jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                        // Any parse or mapping failure of the reply, including a missing data
                        // object, ends here with a generic error toast.
                        ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_message));
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_network));
                    if (loadingDialog != null) hideLoading();
                }

                @Override
                public void onAfter(@Nullable String s, @Nullable Exception e) {
                    super.onAfter(s, e);
                    // onAfter runs after both success and error, so the loading dialog is hidden
                    // in every case.
                    if (loadingDialog != null) hideLoading();
                }
            });
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        LogUtils.i(TAG, "takeSuccess：" + result.getImage().getOriginalPath());
        // The original path of the cropped image is kept for upload. The popup is dismissed only
        // on success, so it stays open after a fail or cancel; a recreated activity has none.
        avatarPath = result.getImage().getOriginalPath();
        Glide.with(this).load(new File(avatarPath)).transform(new CircleTransform(this)).into(ivHead);
        if (popupWindow != null) popupWindow.dismiss();
    }

    private void showAvatarFile(File file) {
        Glide.with(PersonActivity.this).load(file).transform(new CircleTransform(this)).into(ivHead);
    }

    /**
     * Only logs. avatarPath keeps its previous value, so an earlier successful pick is still
     * submitted.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        LogUtils.i(TAG, "takeFail：" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtils.i(TAG, "takeCancel：");
    }

    /**
     * Options are set on the shared TakePhoto instance before every capture or gallery pick, so
     * both paths use image correction.
     */
    private void configureTakePhoto() {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
    }

    /**
     * Crops to a 1:1 square scaled to 80 by 80 pixels, using TakePhoto's own crop tool.
     */
    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(1).setAspectY(1).setOutputX(80).setOutputY(80).setWithOwnCrop(true);
        return builder.create();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending capture state so onCreate can restore it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, gallery and crop results come back here and must reach TakePhoto, which then
        // calls takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by the invocation proxy before each TakePhoto method runs. WAIT means a runtime
     * permission dialog is open, so the call is kept and replayed later.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the user's answer and the stored call back to TakePhoto, which resumes or drops
        // the call depending on the result.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Creates the instance lazily on first use, which can happen in onCreate before the layout is
     * set. The proxy sends every call through invoke first, and this activity acts both as the
     * context and as the result listener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

}
