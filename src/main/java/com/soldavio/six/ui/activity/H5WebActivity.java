/*
 * Hosts a web page in a WebView and turns page loads, errors and title changes into UI state. When
 * the intent marks the page as interactive, it also exposes a JS bridge named android. The extras
 * read in setListeners feed initData, which sets up the WebView in onReport and then loads url
 * plus param. Callbacks from the WebView clients and the bridge post numbered messages to
 * messageHandler, which shows or hides the loading and error images. A bridge payment request
 * registers the activity with IntNotifier, and onCount reacts to the reported code by removing the
 * listener or restarting on a ticket page.
 */
package com.soldavio.six.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.soldavio.six.R;
import com.soldavio.six.bean.ShareUrlBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.ImageDownloader;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.event.IntNotifier;
import com.soldavio.six.pay.WxPayManager;
import com.soldavio.six.view.dialog.ShareDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class H5WebActivity extends BaseActivity implements IntNotifier.IntListener {

    @BindView(R.id.wv_web_content)
    WebView wvWebContent;
    @BindView(R.id.iv_web_loading)
    ImageView ivWebLoading;
    @BindView(R.id.iv_web_error)
    ImageView ivWebError;

    /**
     * Start address; it is both loaded and used as the host reference for link checks in
     * interactive mode.
     */
    private String url;
    private String param;
    /**
     * Current user id from shared preferences, an empty string when absent; it is sent as uid when
     * onCount opens the ticket page.
     */
    private String userId2;
    /**
     * When true, initData installs the JS bridge and shouldOverrideUrlLoading sends links on other
     * hosts to outside apps.
     */
    private boolean interactive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.white);
        setContentView(R.layout.activity_h5_web);
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {
        // initData reads url, param and interactive, so these extras must be read before it runs.
        url = getIntent().getStringExtra("url");
        param = getIntent().getStringExtra("param");
        interactive = getIntent().getBooleanExtra("isInteraction", false);
        userId2 = (String) SharedPrefsUtils.getValue(this, "user_id", "");
        Logger.INSTANCE.logDebug("url:" + url + param);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The title-bar back button first walks the WebView history and finishes the activity only
        // when there is nothing left to go back to.
        setBackButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wvWebContent.canGoBack()) {
                    wvWebContent.goBack();
                } else {
                    finish();
                }
            }
        });
        showFinishButton();
        Glide.with(this).load(R.drawable.loading).asGif().into(ivWebLoading);
        ivWebLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same; returning true consumes the key so the activity
        // stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvWebContent.canGoBack()) {
            wvWebContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set by onReceivedError, then read and cleared by message 6, so each page finish decides the
     * error image afresh.
     */
    private boolean loadFailed = false;
    // Applies UI changes requested by the web view callbacks and the JS bridge
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Built without a Looper argument, the handler runs on the thread that created the
            // activity, so bridge calls, which JavaScript makes on another thread, reach the views
            // through it.
            switch (msg.what) {
                case 1:
                    ivWebLoading.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ivWebLoading.setVisibility(View.GONE);
                    break;
                case 3:
                    ivWebLoading.setVisibility(View.VISIBLE);
                    String obj = (String) msg.obj;
                    // Message 3 carries JSON from androidInterFace, parsed into a ShareUrlBean.
                    // Its pic is downloaded first so the share dialog gets the bitmap, and the
                    // loading image stays up until the download succeeds or fails.
                    final ShareUrlBean shareBean = (new Gson()).fromJson(obj, ShareUrlBean.class);
                    ImageDownloader imageDownloader = new ImageDownloader();
                    imageDownloader.loadBitmap(shareBean.getPic(), H5WebActivity.this, new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(H5WebActivity.this, "分享初始化失败...");
                            ivWebLoading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            onBitmapLoaded(bitmap);
                        }

                        public void onBitmapLoaded(Bitmap loadedImage) {
                            ivWebLoading.setVisibility(View.GONE);
                            ShareDialog.newInstance(H5WebActivity.this)
                                    .share(getFragmentManager(), shareBean.getUrl(), shareBean.getTitle(), shareBean.getContent(), loadedImage);
                        }
                    });

                    break;
                case 4:
                    // Message 4 only arms ivWebError: one tap reloads the failing URL and removes
                    // the listener, so further taps do nothing. Visibility is left to message 6.
                    final String errorUrl = (String) msg.obj;
                    ivWebError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wvWebContent.loadUrl(errorUrl);
                            ivWebError.setOnClickListener(null);
                        }
                    });
                    break;
                case 5:
                    ivWebLoading.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    // Example: onReceivedError sets loadFailed, then onPageFinished posts 6, so
                    // the error image shows; the next load without an error finds it false and
                    // hides the image.
                    if (loadFailed) {
                        ivWebError.setVisibility(View.VISIBLE);
                    } else {
                        ivWebError.setVisibility(View.GONE);
                    }
                    loadFailed = false;
                    ivWebLoading.setVisibility(View.GONE);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        onReport();

        // The bridge is added before loadUrl so the first page loaded already sees the object
        // named android.
        if (interactive) {
            wvWebContent.addJavascriptInterface(new JavascriptBridge(), "android");
        }


        // param is appended as is: url ending in ticket.html with param ?uri=abc loads
        // ticket.html?uri=abc. A null or empty param loads url alone.
        if (TextUtils.isEmpty(param)) {
            wvWebContent.loadUrl(url);
        } else {
            wvWebContent.loadUrl(url + param);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void onReport() {
        WebSettings settings = wvWebContent.getSettings();

        // setMixedContentMode exists only from API 21, so older releases keep their default.
        if (Build.VERSION.SDK_INT >= 21) {

            settings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // File access stays on, but pages loaded from file URLs may not reach other file or
        // cross-origin content.
        settings.setAllowFileAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);
        wvWebContent.setVerticalScrollBarEnabled(false);
        wvWebContent.setHorizontalScrollBarEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);

        wvWebContent.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only a page whose title is exactly this string gets the share icon, and tapping
                // it runs the page's shareClickForApp function; any other title hides the extra
                // buttons.
                if (title.equals("活动详情")) {
                    setMoreButtons(0, R.drawable.icon_share_blue_normal, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wvWebContent.loadUrl("javascript:shareClickForApp()");
                        }
                    });
                } else {
                    hideMoreButtons();
                }
                setTitleText(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        H5WebActivity.this);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }
        });

        wvWebContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                Logger.INSTANCE.logDebug("url:" + url);
                // Example: with a start url on a.example, a link to b.example opens through
                // ACTION_VIEW; a URL with no host also goes out.
                if (interactive) {
                    String host = Uri.parse(url).getHost();
                    String startHost = Uri.parse(H5WebActivity.this.url).getHost();
                    if (host == null || !host.equals(startHost)) {
                        // a link off the first page's host opens outside, away from the bridge
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            Logger.INSTANCE.logDebug("no app for " + url);
                        }
                        // Returning true stops the WebView from loading the link even when no app
                        // could take it.
                        return true;
                    }
                }
                // In every other case the default lets the WebView load the link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any nonzero code counts as a failure; the failing URL goes to message 4 for the
                // retry tap.
                if (errorCode != 0) {
                    loadFailed = true;
                    Message msg = new Message();
                    msg.obj = failingUrl;
                    msg.what = 4;
                    messageHandler.sendMessage(msg);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Messages 5 and 6 bracket each page load with the loading image.
                messageHandler.sendEmptyMessage(5);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                messageHandler.sendEmptyMessage(6);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first so a late payment result does not reach a destroyed
        // WebView.
        IntNotifier.getInstance().removeListener(this);
        if (wvWebContent != null) {
            // The WebView is blanked, its history is dropped and it is detached before destroy,
            // and then the field is nulled. This step expects the WebView to still have a
            // ViewGroup parent.
            wvWebContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvWebContent.clearHistory();

            ((ViewGroup) wvWebContent.getParent()).removeView(wvWebContent);
            wvWebContent.destroy();
            wvWebContent = null;
        }
        super.onDestroy();
    }

    // Payment result reported through IntNotifier
    @Override
    public void onCount(int key) {
        switch (key) {
            // Codes -2 and -1 re-enable the page's submit button and stop listening.
            case -2:
            case -1:
                wvWebContent.loadUrl("javascript:setSubmitButtonUndisabled()");
                IntNotifier.getInstance().removeListener(this);
                break;
            // Code 0 opens a new interactive instance on the ticket page, with the uid encoded
            // into its uri parameter, and finishes this one; onDestroy then removes the listener.
            case 0:
                Map<String, String> params = new HashMap<>();
                params.put("uid", userId2);
                startActivity(new Intent(this, H5WebActivity.class)
                        .putExtra("url", ApiClient.serverUrl("http://www.site.example/ticket.html"))
                        .putExtra("param", "?uri=" + TokenUtil.encodeParams(params))
                        .putExtra("isInteraction", true)
                );
                finish();
                break;
            case 1:
                IntNotifier.getInstance().removeListener(this);
                break;
        }
    }

    /**
     * Methods marked JavascriptInterface are callable from page script as android.name once
     * initData has added the bridge.
     */
    class JavascriptBridge {
        @JavascriptInterface
        public void androidInterFace(String json) {
            Message message = new Message();
            message.what = 3;
            message.obj = json;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void getRechargeId(String orderId) {
            // An empty or null order id stops here without registering for a result.
            if (TextUtils.isEmpty(orderId)) {
                ToastUtils.showToast(H5WebActivity.this, "订单获取失败");
                return;
            }
            // Registering before the payment starts means the result code can reach onCount.
            IntNotifier.getInstance().addListener(H5WebActivity.this);
            messageHandler.sendEmptyMessage(1);
            new WxPayManager(H5WebActivity.this).payWeChatOrder(orderId, messageHandler);
        }
    }
}
