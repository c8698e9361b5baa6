/*
 * onCreate sets up the bar, then reads the address from the intent and stops with a toast if it is
 * empty. Otherwise it turns on JavaScript and DOM storage, keeps navigation inside the view, and
 * lets each page's title replace the bar's. It then loads the address after toServer may have
 * moved it to the configured server. The webView field connects onCreate to onBackPressed and
 * onDestroy.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnNaviBarBtnClickListener;
import com.belvono.hz.R;
import com.belvono.hz.utils.ToastUtils;

import okhttp3.HttpUrl;

/**
 * Shows the web page of extra "url" under a title bar that takes the page's title. Links open in
 * the same view; back goes back through the pages opened here before closing.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        final NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navi);
        webView = (WebView) findViewById(R.id.web_view);
        navigationBar.setNaviBarBtnClickListener(new OnNaviBarBtnClickListener() {
            @Override
            public void onLeftButtonClick() {
                // Goes through onBackPressed, so the bar's button and the device's back key behave
                // the same way.
                onBackPressed();
            }

            @Override
            public void onRightButtonClick() {
            }
        });

        String url = getIntent().getStringExtra("url");
        // An absent extra is null and an empty one is "", and both close the screen before the
        // WebView is configured.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(this, "页面地址为空");
            finish();
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes links load in this view instead of being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The bar's title follows each loaded page, and a null title clears it.
                navigationBar.setTitle(title == null ? "" : title);
            }
        });
        webView.loadUrl(toServer(url));
    }

    /**
     * The app's pages are served by its backend: when the system property "api.server" is set,
     * the page is asked of that server, with the same path and query, as every other request of
     * the app is.
     */
    private static String toServer(String url) {
        String server = System.getProperty("api.server");
        HttpUrl original = HttpUrl.parse(url);
        HttpUrl base = server == null ? null : HttpUrl.parse(server.trim());
        // When no server is set, or either the url or the server fails to parse, the address is
        // left untouched.
        if (original == null || base == null) {
            return url;
        }
        return original.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    @Override
    public void onBackPressed() {
        // Pages visited in the view are stepped back through first, and only when none remain does
        // back close the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Runs even when onCreate finished early on an empty address, since webView was
            // already found by then.
            webView.destroy();
        }
        super.onDestroy();
    }
}
