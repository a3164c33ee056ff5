/*
 * Downloads an update APK into the app's external files folder on a background thread, then opens
 * the system installer for it. downLoadApk checks the storage permission on API 23 and up, shows a
 * progress dialog the user cannot cancel, and starts a thread that runs download. The download
 * reports percentages, and the thread reports success or failure, as messages to a Handler on the
 * main looper. That Handler updates or dismisses the dialog and calls installApk on success.
 */
package com.uh.medicine.update;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.uh.medicine.update.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用内下载新版本安装包（显示进度），下载完成后打开安装界面
 */
public class AppInnerDownLoder {
    /**
     * what values sent from the download thread to the handler; arg1 carries the percent for
     * DOWNLOAD_PROGRESS, and obj carries the file for DOWNLOAD_DONE.
     */
    private static final int DOWNLOAD_PROGRESS = 1;
    private static final int DOWNLOAD_DONE = 2;
    private static final int DOWNLOAD_FAIL = 3;

    public static void downLoadApk(final Context mContext, final String downURL, final String appName) {
        // Without the permission, it asks for it and returns without downloading, so the caller
        // must call again once it is granted; mContext must be an Activity here or the cast fails.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constant.PERMISSION_REQUEST_CODE);
            return;
        }
        final ProgressDialog pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        // Not cancelable, so the dialog stays until the handler receives DOWNLOAD_DONE or
        // DOWNLOAD_FAIL.
        pd.setCancelable(false);
        pd.show();
        // Bound to the main looper, so the dialog and the installer are handled on the UI thread
        // whatever thread calls downLoadApk.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWNLOAD_PROGRESS:
                        pd.setProgress(msg.arg1);
                        break;
                    case DOWNLOAD_DONE:
                        pd.dismiss();
                        installApk(mContext, (File) msg.obj);
                        break;
                    case DOWNLOAD_FAIL:
                        pd.dismiss();
                        Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // The file is named appName plus Constant.APK_SUFFIX; FileOutputStream overwrites any
        // existing file of that name.
        final File apk = new File(mContext.getExternalFilesDir(null), appName + Constant.APK_SUFFIX);
        new Thread(Constant.THREAD_NAME) {
            @Override
            public void run() {
                try {
                    download(downURL, apk, handler);
                    // Sent only when download returns without throwing; any IOException, including
                    // a status other than 200, leads to DOWNLOAD_FAIL instead.
                    handler.obtainMessage(DOWNLOAD_DONE, apk).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(DOWNLOAD_FAIL);
                }
            }
        }.start();
    }

    private static void download(String downURL, File apk, Handler handler) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(downURL).openConnection();
        conn.setConnectTimeout(Constant.HTTP_TIME_OUT);
        conn.setReadTimeout(Constant.HTTP_TIME_OUT);
        // Any status other than 200 throws here, which the thread turns into DOWNLOAD_FAIL.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("download status " + conn.getResponseCode());
        }
        // getContentLength returns -1 when the server sends no length; then no progress is posted
        // and the bar stays at 0 until the download ends.
        int total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        FileOutputStream out = new FileOutputStream(apk);
        byte[] buf = new byte[8192];
        int len, done = 0;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
            done += len;
            if (total > 0) {
                // done * 100L uses long arithmetic so large files cannot overflow int; for
                // example, 8192 of 40960 bytes gives 20.
                handler.obtainMessage(DOWNLOAD_PROGRESS, (int) (done * 100L / total), 0).sendToTarget();
            }
        }
        out.close();
        in.close();
    }

    private static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
