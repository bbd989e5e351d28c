/*
 * Stands in for TakePhoto's com.jph.takephoto.permission.PermissionManager: taking a photo needs
 * the CAMERA and WRITE_EXTERNAL_STORAGE permissions, picking one WRITE_EXTERNAL_STORAGE; missing
 * ones are asked for (WAIT), and once answered the held call is made (GRANTED) or takeFail is told
 * with a toast (DENIED).
 */
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    private static final int REQUEST_PERMISSIONS = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String[] needed;
        if (method.getName().equals("onPickFromCaptureWithCrop")) {
            needed = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if (method.getName().equals("onPickFromGalleryWithCrop")) {
            needed = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return TPermissionType.GRANTED;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) return TPermissionType.NOT_NEED;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return TPermissionType.DENIED;
        }
        return grantResults.length > 0 ? TPermissionType.GRANTED : TPermissionType.DENIED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        String tip = null;
        if (TPermissionType.DENIED.equals(type)) {
            tip = "相机权限或读写权限被禁用，无法选取照片";
            listener.takeFail(null, tip);
        } else if (TPermissionType.GRANTED.equals(type) && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                tip = "无法选取照片";
                listener.takeFail(null, tip);
            }
        }
        if (tip != null) Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_LONG).show();
    }
}
