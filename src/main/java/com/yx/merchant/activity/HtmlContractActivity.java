/*
 * Hosts a WebView that opens the URL from the "enterUrl" intent extra and lets the page upload
 * files from the camera, a recorder or content pickers. init runs initViews and then setupWebView,
 * which relies on the fields initViews assigns. When the page asks for a file, the chrome client
 * joins the accept types into a semicolon list, wraps the page's multi-Uri callback in a
 * single-Uri one and hands both to a new FileChooserHelper. The picker's result comes back through
 * onActivityResult under request code 4, which routes it to that helper so it can resolve a Uri
 * and answer the page.
 */
package com.yx.merchant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yx.merchant.R;

import java.io.File;
import java.lang.reflect.Method;

public class HtmlContractActivity extends BaseActivity {
    /**
     * Request code used by every picker the helper starts; onActivityResult forwards only results
     * carrying this code.
     */
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 4;

    public WebView webView;
    public WebViewClient webViewClient = null;
    public TextView titleView;
    public String title = null;
    public ProgressBar progressBar;
    /**
     * Replaced on each file request from the page and null until the first one, hence the null
     * check in onActivityResult.
     */
    public FileChooserHelper fileChooser;

    /**
     * When false, back leaves the activity at once instead of stepping through the WebView
     * history.
     */
    public boolean webHistoryEnabled = true;
    /**
     * Hook called once from setupWebView after the settings and cache clearing, but before the
     * clients are attached and the URL is loaded; empty here.
     */
    public void onWebViewCreated(WebView webView) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initViews() {
        findViewById(R.id.iv_back).setOnClickListener((v) -> {
            finish();
        });
        titleView = findViewById(R.id.tv_head_title);
        webView = findViewById(R.id.my_web);

        // The page sees the stock user agent with a fixed suffix token appended after a space.
        String useragent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(useragent + " qiyuesuo");

        progressBar = findViewById(R.id.pro_webview);
    }

    @Override
    public void init() {
        // Order matters: setupWebView dereferences webView and titleView, which initViews assigns.
        initViews();
        setupWebView();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_html_text;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (this.fileChooser != null) {
                this.fileChooser.handleActivityResult(resultCode, intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only when there is none, or history is disabled, does
        // the activity finish and report RESULT_OK to its caller.
        if (this.webView != null && this.webView.canGoBack() && webHistoryEnabled) {
            this.webView.goBack();
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the field after destroy makes onBackPressed skip the WebView if it runs later.
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
        System.gc();
    }

    /**
     * Yields null when the extra is absent, and that value is passed straight to loadUrl.
     */
    public String getEnterUrl() {
        return getIntent().getStringExtra("enterUrl");
    }

    public final void setupWebView() {
        // A non-empty title extra is shown at once and also keeps onPageFinished from replacing it
        // with the page's own title.
        this.title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }
        WebSettings mWebSettings = this.webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setAllowFileAccess(true);
        // File URLs may load, but scripts in them can't read other file URLs or cross-origin
        // content.
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setDatabaseEnabled(true);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setDatabasePath(appCachePath);

        // Looked up by name at run time, so where a method doesn't exist the lookup throws and
        // invokeSettingsMethod only prints it.
        invokeSettingsMethod(mWebSettings, "setPluginsEnabled", new Class[]{Boolean.TYPE}, new Object[]{true});
        invokeSettingsMethod(mWebSettings, "setPluginState", new Class[]{WebSettings.PluginState.class}, new Object[]{WebSettings.PluginState.ON});
        invokeSettingsMethod(mWebSettings, "setPluginsEnabled", new Class[]{Boolean.TYPE}, new Object[]{true});



        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // History, form data and the cache, disk files included because of the true argument, are
        // cleared before the first load, so each opening starts fresh and back can't reach pages
        // from earlier sessions.
        this.webView.clearHistory();
        this.webView.clearFormData();
        this.webView.clearCache(true);
        this.onWebViewCreated(this.webView);

        this.webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view.getTitle() != null) {
                    if (TextUtils.isEmpty(HtmlContractActivity.this.title)) {
                        HtmlContractActivity.this.titleView.setText(view.getTitle());
                    }
                }
                view.setVisibility(View.VISIBLE);
                // Runs the page's global onPageFinished() JavaScript function each time a page
                // finishes loading.
                view.loadUrl("javascript:onPageFinished();");
                // Hidden after the first finished load; nothing here shows the bar again for later
                // navigations.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with this scheme prefix go to whichever app handles them, in a new task.
                // Returning true keeps the WebView from loading them, even when no app accepts the
                // intent and the exception is only printed.
                if (url.startsWith("alipays")) {
                    try {
                        Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;

                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        };
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are confirmed at once with no dialog, so a script blocked on alert()
                // continues immediately.
                result.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {


                String defaultType = "";

                for (int i = 0; i < fileChooserParams.getAcceptTypes().length; i++) {
                    if (fileChooserParams.getAcceptTypes()[i] != null
                        && fileChooserParams.getAcceptTypes()[i].length() != 0) {
                        defaultType += fileChooserParams.getAcceptTypes()[i] + ";";
                    }
                }

                if (defaultType.length() == 0) {
                    defaultType = "*/*";
                }

                // Adapts the helper's single Uri to the page's array form: a Uri becomes a
                // one-element array, and null stays null so the page sees no selection.
                ValueCallback<Uri> callback = new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        filePathCallback.onReceiveValue((value != null) ? new Uri[]{value} : null);
                    }
                };

                // A fresh helper per request starts with a null uriCallback, so the early return
                // in openFileChooser never blocks a later request.
                fileChooser =
                    new FileChooserHelper(new ActivityProvider()
                    );
                // Passing "filesystem" lets a "capture=..." entry in the accept types choose the
                // capture mode.
                fileChooser.openFileChooser(callback, defaultType, "filesystem");
                // Returning true tells the WebView the callback will be answered from
                // onActivityResult.
                return true;
            }
        });
        // Loaded only after both clients are attached, so the first page already gets the title,
        // progress and upload handling.
        this.webView.loadUrl(this.getEnterUrl());
    }

    // Reflectively invokes the named method with the given parameter types
    public static final Object invokeSettingsMethod(Object mWebSettings, String StrMethod, Class<?>[] parameterTypes, Object[] args) {

        // Any failure, such as a missing method, wrong argument types or an exception from the
        // target, is caught and printed; the method returns null in every case, whatever the
        // target returns.
        Method mM;
        try {
            Class<?> clazz = mWebSettings.getClass();
            mM = clazz.getMethod(StrMethod, parameterTypes);
            mM.invoke(mWebSettings, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Gives the helper the enclosing activity, which it needs to send the media-scan broadcast.
     */
    public class ActivityProvider {

        public Activity getActivity() {
            return HtmlContractActivity.this;
        }
    }


    /**
     * Holds one file request: openFileChooser stores the page's callback and starts a picker, and
     * handleActivityResult answers that callback; cameraImagePath names the file a camera intent
     * was told to write.
     */
    public class FileChooserHelper {
        public ValueCallback<Uri> uriCallback;
        public String cameraImagePath;
        public boolean pendingCapture;
        public ActivityProvider activityProvider;

        public FileChooserHelper(ActivityProvider activityProvider) {
            this.activityProvider = activityProvider;
        }

        public void handleActivityResult(int resultCode, Intent intent) {
            // A cancel while a capture is pending returns without answering the callback.
            if (resultCode == Activity.RESULT_CANCELED && this.pendingCapture) {
                this.pendingCapture = false;
                return;
            }
            // Any non-OK result or missing intent gives null, which reaches the page as no
            // selection.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // A camera capture that wrote to EXTRA_OUTPUT returns no data Uri. In that case the file
            // at cameraImagePath is used if it exists, and a media scan is requested so it shows
            // up in galleries.
            if (result == null && resultCode == Activity.RESULT_OK && cameraImagePath != null) {
                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                    activityProvider.getActivity().sendBroadcast(mediaScanIntent);
                }
            }
            this.uriCallback.onReceiveValue(result);
            this.pendingCapture = false;
        }

        /**
         * Each call points the camera at a new file named from the current time in milliseconds
         * plus ".jpg" and stores that path in cameraImagePath, where handleActivityResult reads it
         * back.
         */
        public final Intent createCameraIntent() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File cameraDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = new File(
                cameraDirectory.getAbsolutePath()
                    + File.separator
                    + "browser-photos"
            );
            // The result is ignored; the directory may already exist from an earlier capture.
            file.mkdirs();
            cameraImagePath = file.getAbsolutePath() + File.separator + (System.currentTimeMillis() + ".jpg");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
            return cameraIntent;
        }

        public final Intent createContentIntent() {
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("*/*");

            // Offers the camera next to a content picker that accepts any type.
            Intent intent = createChooserIntent(createCameraIntent());
            intent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            return intent;
        }

        public final Intent createRecordSoundIntent() {
            return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        }

        public final Intent createVideoCaptureIntent() {
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType,
                                    String capture) {
            // One request per helper: once a callback is stored, later calls return and their
            // callbacks are never answered.
            if (this.uriCallback != null) {
                return;
            }
            uriCallback = uploadMsg;

            String[] acceptTypes = acceptType.split(";");
            String mimeType = acceptTypes[0];

            String captureMode = capture;
            if (capture.length() <= 0) {
                captureMode = "filesystem";
            }

            if (capture.equals("filesystem")) {

                for (int i = 0; i < acceptTypes.length; i++) {
                    String t = acceptTypes[i];

                    String[] keyValue = t.split("=");

                    // Entries without exactly one "=" are skipped.
                    if (keyValue.length == 2) {

                        String key = keyValue[0];
                        String value = keyValue[1];

                        if ("capture".equals(key)) {
                            captureMode = value;
                        }
                    }
                }
            }

            // Cleared so a photo path from an earlier request can't be used; any camera intent
            // built below sets it again, while the video and audio branches leave it null.
            cameraImagePath = null;
            // Only exact matches choose these branches; a type such as "image/png" falls to the
            // generic content picker.
            if (mimeType.equals("image/*")) {
                if (captureMode.equals("camera")) {
                    startActivityForResult(createCameraIntent(), FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } else {
                    Intent intent = createChooserIntent(createCameraIntent());
                    intent.putExtra(Intent.EXTRA_INTENT, createTypedIntent("image/*"));
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                }
            } else if (mimeType.equals("video/*")) {
                if (captureMode.equals("camcorder")) {
                    startActivityForResult(createVideoCaptureIntent(), FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } else {
                    Intent intent = createChooserIntent(createVideoCaptureIntent());
                    intent.putExtra(Intent.EXTRA_INTENT, createTypedIntent("video/*"));
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                }
            } else if (mimeType.equals("audio/*")) {
                if (captureMode.equals("microphone")) {
                    startActivityForResult(createRecordSoundIntent(), FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } else {
                    Intent intent = createChooserIntent(createRecordSoundIntent());
                    intent.putExtra(Intent.EXTRA_INTENT, createTypedIntent("audio/*"));
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                }
            } else {
                startActivityForResult(createContentIntent(), FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
            }
        }

        /**
         * Initial intents appear as extra options next to the apps that resolve the EXTRA_INTENT
         * each caller adds afterwards; the title is fixed text.
         */
        public final Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE, "选择上传文件");
            return chooser;
        }

        /**
         * Restricts GET_CONTENT to openable content of the given MIME type.
         */
        public final Intent createTypedIntent(String mimeType) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(mimeType);
            return intent;
        }
    }
}
