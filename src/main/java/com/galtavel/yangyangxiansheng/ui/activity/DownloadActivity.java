/*
 * Downloads the file at the URL passed in the "url" extra into a shoppingCat folder on external
 * storage, shows the percent done, and then hands the file to the package installer through a
 * FileProvider URI. The OkHttp call runs off the main thread, so every UI step (progress, failure
 * toast, install) is posted back with runOnUiThread. The call is kept in a field so onDestroy can
 * cancel it.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the file at the given URL (an update of the app) showing its progress, then hands it
 * to the installer.
 */
public class DownloadActivity extends AppCompatActivity {

    private ProgressBar pbProgress;
    private TextView tvProgress;
    private Call call;

    /**
     * Stores the URL under the "url" key that onCreate reads back.
     */
    public static void start(String url, Context context) {
        context.startActivity(new Intent(context, DownloadActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        pbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        download(getIntent().getStringExtra("url"));
    }

    private void download(String url) {
        // The last path segment names the saved file, and a URL with no path falls back to
        // update.apk; for example, .../app/v2.apk is saved as shoppingCat/v2.apk.
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(Environment.getExternalStorageDirectory(), "/shoppingCat/" + (name == null ? "update.apk" : name));
        // Creates the folder on first use, because FileOutputStream cannot create a file in a
        // missing directory.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status is turned into an IOException so it ends in the same
                    // failed() path as a read error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and the check below
                    // then shows 0% for the whole download.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // Worked example: total 2,000,000 and done 500,000 gives 50; the
                            // product is computed in long, so large files don't overflow.
                            showProgress(total > 0 ? (int) (done * 100 / total) : 0);
                        }
                    } finally {
                        // Runs even when a read or write throws, so the file and response are
                        // closed before the catch calls failed().
                        out.close();
                        response.close();
                    }
                    // The installer starts only after the output stream is closed, so it sees the
                    // complete file.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            install(file);
                        }
                    });
                } catch (IOException e) {
                    failed();
                }
            }
        });
    }

    private void showProgress(final int percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbProgress.setProgress(percent);
                tvProgress.setText("正在下载 " + percent + "%");
            }
        });
    }

    private void failed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing once the screen is closing, so a second failure callback shows no
                // extra toast.
                if (!isFinishing()) {
                    ToastUtils.show(DownloadActivity.this, getString(R.string.error_network));
                    finish();
                }
            }
        });
    }

    private void install(File file) {
        // The authority must name a FileProvider the app registers; otherwise getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(this, "com.yishang.shoppingCat.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts the installer in
        // its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a download still in progress; its failure callback then ends in failed().
        call.cancel();
    }
}
