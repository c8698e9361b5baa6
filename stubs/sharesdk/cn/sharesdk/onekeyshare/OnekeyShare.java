/*
 * Stand-in for ShareSDK's OnekeyShare (the one-key share sheet). No share platforms exist here:
 * show(Context) shows what would be shared in a plain dialog titled "分享: <title>" (text, link,
 * image path), or, when the context is not a running activity, a toast "分享: <title>".
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private boolean ssoDisabled;

    /** Authorize through the web page rather than the platform app (no effect here). */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        String heading = "分享: " + (title == null ? "" : title);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            StringBuilder body = new StringBuilder();
            line(body, null, text);
            line(body, "链接: ", url != null ? url : titleUrl);
            line(body, "图片: ", imagePath);
            line(body, "评论: ", comment);
            line(body, "来自: ", site);
            new AlertDialog.Builder(context)
                    .setTitle(heading)
                    .setMessage(body.toString())
                    .setPositiveButton("关闭", null)
                    .show();
        } else if (context != null) {
            Toast.makeText(context, heading, Toast.LENGTH_SHORT).show();
        }
    }

    private static void line(StringBuilder sb, String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('\n');
        }
        if (label != null) {
            sb.append(label);
        }
        sb.append(value);
    }
}
