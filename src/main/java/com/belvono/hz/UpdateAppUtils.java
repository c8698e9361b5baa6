/*
 * updateApp sends an asynchronous GET tagged with this object and reads "url" from the data of the
 * ResponseResult. A usable url starts download, which shows a dialog that cannot be cancelled. It
 * then runs save on a plain thread through OkGo's shared OkHttpClient. save posts percent changes
 * back through runOnUiThread. When it ends, a final UI-thread step closes the dialog and either
 * calls install or shows a failure toast. The only state shared across threads is the dialog and
 * the target file, and the UI thread touches both only through runOnUiThread.
 */
package com.belvono.hz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Updates the app: asks the server where the newest package of this app is, downloads it into the
 * app's cache folder with a progress dialog, and hands it to the system installer.
 */
public class UpdateAppUtils {
    /**
     * MIME type set on the install intent so the system hands the file to a package installer.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    /**
     * A fixed name, so every download overwrites the previous update.apk in the cache folder.
     */
    private static final String APK_NAME = "update.apk";

    /**
     * @param appType which app's package to fetch (the shipper app passes 2, as in its version
     *                check)
     */
    public void updateApp(final Activity activity, int appType) {
        // The request is tagged with this utility object, so it can be cancelled through OkGo by
        // that tag.
        OkGo.get("http://api.example:9091/Api/GetAppDownloadUrl")
                .tag(this)
                .params("appType", appType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body has no JSON to parse, so the failure is reported at once.
                        if (TextUtils.isEmpty(s)) {
                            ToastUtils.showToast(activity, "获取下载地址失败");
                            return;
                        }
                        ResponseResult result = ResponseResult.build(s);
                        JSONObject data = result.getJSONData();
                        // A missing data object gives an empty url, so the case falls into the
                        // failure branch below, just as a success flag without a url does.
                        String url = data == null ? "" : data.optString("url");
                        if (result.isSuccess() && !TextUtils.isEmpty(url)) {
                            download(activity, url);
                        } else {
                            // Shows the server's own message when it sent one, else a generic
                            // failure text.
                            ToastUtils.showToast(activity, TextUtils.isEmpty(result.getMessage())
                                    ? "获取下载地址失败" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any transport or HTTP error reported by OkGo ends here with one toast;
                        // nothing is retried.
                        ToastUtils.showToast(activity, "网络出错");
                    }
                });
    }

    private void download(final Activity activity, final String url) {
        // The dialog is not cancelable, so it stays up until the download thread's final UI step
        // dismisses it.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle("正在下载新版本");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();
        // The app's private cache folder; install then makes the file reachable by the installer.
        final File apk = new File(activity.getCacheDir(), APK_NAME);
        // save blocks on network and disk, so it runs on its own thread rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    ok = save(activity, dialog, url, apk);
                } catch (IOException | IllegalArgumentException e) {
                    // A network failure, or a package address that is not an http(s) URL.
                    e.printStackTrace();
                }
                // Copied into a final local so the UI runnable below can capture it.
                final boolean done = ok;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed on both outcomes, before the installer starts or the toast
                        // shows.
                        dialog.dismiss();
                        if (done) {
                            install(activity, apk);
                        } else {
                            ToastUtils.showToast(activity, "下载失败，请稍后再试");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Downloads {@code url} into {@code apk} on the calling (background) thread. Returns false if
     * the server did not answer 200 with a body.
     */
    private boolean save(Activity activity, final ProgressDialog dialog, String url, File apk) throws IOException {
        // Request.Builder.url throws IllegalArgumentException for an address that is not http(s);
        // download catches it.
        Request request = new Request.Builder().url(url).build();
        // A synchronous call on OkGo's shared client, which reuses its configuration; this is
        // allowed only because the method runs off the UI thread.
        Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute();
        try {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body returns false before the file is opened, so an
            // earlier update.apk is left as it was.
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            // contentLength is -1 when the server gives no length; then no progress is posted and
            // the bar stays at 0.
            long total = body.contentLength();
            long read = 0;
            InputStream in = body.byteStream();
            // Opening the stream truncates any earlier update.apk.
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buf = new byte[8192];
                int n;
                // Last percent posted. It starts at -1 so the first chunk always posts, and it is
                // posted only on change, so there are at most 101 UI posts.
                int shown = -1;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    read += n;
                    if (total > 0) {
                        // The product is computed in long, so large files do not overflow. For
                        // example, 1,000,000 of 4,000,000 bytes read gives 25.
                        final int percent = (int) (read * 100 / total);
                        if (percent != shown) {
                            shown = percent;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setProgress(percent);
                                }
                            });
                        }
                    }
                }
            } finally {
                // Closes the file even if a read or write throws; the input stream is released
                // with the response below.
                out.close();
            }
            // A body that delivered zero bytes counts as a failed download.
            return read > 0;
        } finally {
            // Releases the connection on every path, including the early false return.
            response.close();
        }
    }

    private void install(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file:// Uri may not leave the app; the FileProvider declared in the
            // manifest (authority <package>.fileprovider, res/xml/update_paths) lends it instead.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            // Without this grant the installer could not open the content Uri handed to it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Older installers read the file directly, so it has to be readable by them.
            apk.setReadable(true, false);
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_TYPE);
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // With no activity able to install packages, the user sees a toast instead of a crash.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, "没有可以安装应用的程序");
        }
    }
}
