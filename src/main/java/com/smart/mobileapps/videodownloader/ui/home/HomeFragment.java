/*
 * Hosts an in-app browser whose page can be sent off for a download. A WebView opens a search
 * page, or restores the history saved in onPause, and back, forward and search controls drive it.
 * The download button posts the current URL to a remote service, which must answer with JSON
 * holding "title" and "url"; that answer goes to MainActivity.startDownload. Page scripts can also
 * offer a URL through the "debug" JavaScript bridge, which asks for confirmation first. A static
 * flag, fetched once from the same host, decides whether pages whose URL contains "youtube" are
 * stopped.
 */
package com.smart.mobileapps.videodownloader.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import c.m.a0;
import c.m.v;
import c.m.w;
import c.m.x;
import c.m.y;

import com.smart.mobileapps.videodownloader.MainActivity;
import com.smart.mobileapps.videodownloader.R;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Starts true and stays true unless the one-time remote check reads false from "ytos".
     */
    public static boolean youtubeBlocked = true;
    /**
     * Static, so the remote check runs at most once while the class stays loaded, even when the
     * fragment is recreated.
     */
    public static boolean tosChecked = false;
    /**
     * Filled in onPause and read in onCreateView, so returning to this tab restores the WebView's
     * history instead of reloading the start page.
     */
    public Bundle savedState;
    public ProgressBar progressBar;
    public Handler handler = new Handler();
    public ProgressChromeClient chromeClient = new ProgressChromeClient();
    public WebView webView;
    public EditText searchBox;
    public PageWebViewClient webViewClient = new PageWebViewClient();
    public OkHttpClient httpClient = new OkHttpClient.Builder().build();
    public boolean searchSubmitted;
    /**
     * A store owned by this fragment instance, so the view model lives exactly as long as the
     * fragment object.
     */
    public a0 viewModelStore = new a0();

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Obtain the home view model from the fragment's view model store.
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        // The factory w.b is created once from the application and reused by later calls.
        if (w.b == null) {
            w.b = new w(application);
        }
        x factory = w.b;
        a0 store = viewModelStore;
        String canonicalName = HomeViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the fixed prefix plus the class's canonical name. A cached model of the right
        // type is reused; otherwise a new one is made, stored under the key, and any model it
        // replaces has b() called.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        v viewModel = store.a.get(key);
        if (!HomeViewModel.class.isInstance(viewModel)) {
            viewModel = factory instanceof y ? ((y) factory).a(key, HomeViewModel.class) : factory.a(HomeViewModel.class);
            v previous = store.a.put(key, viewModel);
            if (previous != null) {
                previous.b();
            }
        }
        HomeViewModel homeViewModel = (HomeViewModel) viewModel;
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        progressBar = root.findViewById(R.id.page_progress);
        progressBar.setMax(100);
        searchBox = root.findViewById(R.id.search);

        webView = root.findViewById(R.id.web_view);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // Wide viewport and overview mode fit desktop-width pages to the screen. JavaScript is
        // needed by the bridge, and the desktop user agent asks sites for their desktop layout.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3163.100 Safari/537.36");
        // Page scripts reach DebugJsBridge as window.debug.add(url) and window.debug.log(text).
        webView.addJavascriptInterface(new DebugJsBridge(), "debug");
        if (savedState != null)
            webView.restoreState(savedState);
        else {
            webView.loadUrl("https://duckduckgo.com/?t=h_");
        }
        root.findViewById(R.id.back).setOnClickListener(this);
        root.findViewById(R.id.forward).setOnClickListener(this);
        root.findViewById(R.id.search_btn).setOnClickListener(this);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Returning false for other actions lets the
                // default editor behaviour run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchSubmitted = true;
                    String q = searchBox.getText().toString();
                    // Uri.encode escapes the query, so "cat video" is sent as "cat%20video", and
                    // the extra parameters ask for video results.
                    webView.loadUrl("https://duckduckgo.com/?q=" + Uri.encode(q) + "&t=h_&iax=videos&ia=videos");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // The check is asynchronous. A failed request or malformed JSON leaves youtubeBlocked
        // unchanged, and the flag is written from OkHttp's callback thread.
        if (!tosChecked) {
            tosChecked = true;
            Request request = new Request.Builder()
                    .url("http://203.0.113.10/tos.php")
                    .build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String json = response.body().string();

                        youtubeBlocked = new JSONObject(json).getBoolean("ytos");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        root.findViewById(R.id.download).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Back and forward act only when the history allows it, so taps at either end do
            // nothing.
            if (webView.canGoBack())
                webView.goBack();
        } else if (v.getId() == R.id.forward) {
            if (webView.canGoForward())
                webView.goForward();
        } else if (v.getId() == R.id.search_btn) {
            // An empty search box is ignored, unlike the keyboard's Done action, which submits
            // even empty text.
            if (searchBox.getText().length() > 0) {
                String q = searchBox.getText().toString();
                webView.loadUrl("https://duckduckgo.com/?q=" + Uri.encode(q) + "&t=h_&iax=videos&ia=videos");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            }
        } else if (v.getId() == R.id.download) {
            // The current page URL is posted as form field "av" while a loading dialog stays up
            // until a callback dismisses it.
            String url = webView.getUrl();
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle("Loading...");

            View loadingView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_loading, null, false);
            builder.setView(loadingView);
            AlertDialog dialog = builder.create();
            dialog.show();

            Request request = new Request.Builder()
                    .url("http://203.0.113.10/index_av.php")
                    .post(new FormBody.Builder().add("av", url).build())
                    .build();

            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp callbacks run off the main thread, so dialog and toast work is posted
                    // to the handler, which was created with the fragment.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(requireContext(), "No Download Url Found", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        // A failed body read is sent to onFailure, so the dialog closes and the
                        // same toast appears.
                        onFailure(call, e);
                        return;
                    }

                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();

                            try {
                                // Missing "title" or "url" keys, or a body that is not JSON, raise
                                // JSONException and show the toast without starting a download.
                                JSONObject object = new JSONObject(body);
                                MainActivity.instance.startDownload(object.getString("title"), object.getString("url"));
                            } catch (JSONException e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(requireContext(), "No Download Url Found", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                        }
                    });


                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A fresh Bundle each pause replaces the previously saved history.
        savedState = new Bundle();
        webView.saveState(savedState);
    }

    @Override
    public void onResume() {
        super.onResume();
        f.a.a.g.e_2 helper = new f.a.a.g.e_2();
        f.a.a.g.e_2.c_2 screen = new f.a.a.g.e_2.c_2(helper, "/home");
        screen.e = "home";

        // Send a screen view.
        screen.a(MainActivity.getTracker());
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports progress from 0 to 100, matching the bar's maximum.
            progressBar.setProgress(newProgress);
        }
    }

    public class DebugJsBridge {
        @JavascriptInterface
        public void add(final String url) {
            Log.e("Debug", url);

            // A blob URL only refers to data inside the page, so it cannot be handed to the
            // downloader and a toast is shown instead.
            if (url.startsWith("blob")) {
                Toast.makeText(requireContext(), R.string.can_not_extract_file_link, Toast.LENGTH_LONG).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setTitle(R.string.download_video_confirmation);
                builder.setMessage(R.string.do_you_want_to_download_video);
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The file name comes from the URL's last path segment and may be null;
                        // for example, .../media/clip.mp4?x=1 gives clip.mp4.
                        MainActivity.instance.startDownload(fileNameOf(url), url);
                    }
                });
                builder.setNegativeButton(android.R.string.no, null);
                builder.show();
            }
        }

        @JavascriptInterface
        public void log(String log) {
            Log.e("web", log);
        }

        private String fileNameOf(String url) {
            // getLastPathSegment drops the query and returns null when the URL has no path.
            String segment = Uri.parse(url).getLastPathSegment();
            if (segment == null) {
                return null;
            }
            // Backslashes become slashes so File.getName keeps only the last component: a segment
            // "a\b.mp4" yields "b.mp4".
            String name = new File(segment.replace('\\', '/')).getName();
            // Empty names, "." and ".." give null rather than a directory reference.
            if (name.isEmpty() || name.equals(".") || name.equals("..")) {
                return null;
            }
            return name;
        }
    }

    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar is reset on every navigation so a new page starts from empty.
            progressBar.setProgress(0);
            // While blocking is on, any URL containing "youtube" is stopped and replaced with a
            // plain-text page, and the toast is posted to the handler.
            if (youtubeBlocked && url.contains("youtube")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(requireContext(), "Youtube not allow because their tos", Toast.LENGTH_LONG).show();

                    }
                });
                view.stopLoading();
                view.loadData("Youtube not allow", "text/plain", "utf8");
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            // This overload only exists from API 21, so it passes the request unchanged to the
            // default handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                return super.shouldInterceptRequest(view, request);
            return null;

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The older string-based overload also defers to the default handling.
            return super.shouldInterceptRequest(view, url);
        }
    }

}
