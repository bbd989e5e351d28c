/*
 * Stands in for TakePhoto's com.jph.takephoto.app.TakePhotoImpl. The camera and the gallery are the
 * device's own apps, asked for with startActivityForResult; there is no cropper here, so the crop
 * options are kept but not applied. A picked image is copied to the output Uri; a taken photo is
 * written there by the camera. Either way takeSuccess gets the output's file path; a cancelled pick
 * reaches takeCancel, and a pick that can't be read takeFail.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_CAPTURE = 1006;
    private static final int REQUEST_PICK = 1005;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private TakePhotoOptions takePhotoOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) outPutUri = savedInstanceState.getParcelable("outPutUri");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        File out = fileOf(activity, outPutUri);
        if (out == null) {
            listener.takeFail(null, "the output Uri " + outPutUri + " is no file");
            return;
        }
        if (requestCode == REQUEST_PICK) {
            Uri picked = data == null ? null : data.getData();
            if (picked == null) {
                listener.takeFail(null, "no image was picked");
                return;
            }
            try {
                copy(picked, out);
            } catch (IOException e) {
                listener.takeFail(null, "the picked image can't be read: " + e.getMessage());
                return;
            }
        } else if (!out.isFile()) {
            listener.takeFail(null, "the camera wrote no picture");
            return;
        }
        listener.takeSuccess(TResult.of(TImage.of(out.getPath())));
    }

    private void copy(Uri from, File to) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(from);
        if (in == null) throw new IOException("no stream for " + from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * The file behind a file: Uri, or behind a support FileProvider's content: Uri (through the
     * provider's own path mapping, which it does not make public); null for any other Uri.
     */
    private static File fileOf(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        try {
            Method getPathStrategy = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
            getPathStrategy.setAccessible(true);
            Object strategy = getPathStrategy.invoke(null, context, uri.getAuthority());
            Method getFileForUri = strategy.getClass().getDeclaredMethod("getFileForUri", Uri.class);
            getFileForUri.setAccessible(true);
            return (File) getFileForUri.invoke(strategy, uri);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
