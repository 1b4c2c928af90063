/*
 * Hosts a WebView that loads the URL and headers from a parcelled KFCareWebViewLoader and reports
 * integer state and action codes to a listener. The host context becomes the listener in onAttach,
 * and onCreateView inflates the binding and reads the loader. onViewCreated then configures the
 * view, installs a SupportWebViewClient and a SupportWebChromeClient that both get this fragment
 * as their callback, and starts the load. handleUrl and updateState form that callback side,
 * forwarding to the listener. onDestroyView reports a final state and detaches the client, and
 * onDestroy drops the remaining references.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.sydevan.me.ui.kfccare.model.KFCareWebViewLoader;

/**
 * Web view screen that reports its loading state and certain app links to the attached listener.
 */
public final class SupportWebViewFragment extends Fragment implements SupportWebViewCallback {

    public FragmentBinding binding;
    public KFCareWebViewLoader loader;
    public SupportWebViewListener listener;
    public SupportWebViewClient webViewClient;
    public boolean loaded;
    public final String logTag = "SupportWebView";

    /**
     * Logs a response-header message under the tag "SupportWebView Header Res"; it is static, so
     * any caller can log on a fragment's behalf.
     */
    public static final void logHeaderResponse(SupportWebViewFragment fragment, String str) {
        Intrinsics.checkNotNullParameter(fragment, "");
        Log.d(Intrinsics.stringPlus(fragment.logTag, " Header Res"), str);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A host that does not implement the listener is allowed; every report below then becomes
        // a no-op.
        if (context instanceof SupportWebViewListener) {
            listener = (SupportWebViewListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity2 = getActivity();
        // The mode is applied only when the fragment already has an activity with a window.
        if (activity2 != null) {
            Window window = activity2.getWindow();
            if (window != null) {
                window.setSoftInputMode(16);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = FragmentBinding.inflate(inflater,
                container,
                false);
        // Without arguments, loader keeps its previous value, which is null on a fresh fragment,
        // so onViewCreated returns early.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // A missing key yields null; a Parcelable of another type fails the cast with
            // ClassCastException.
            loader = (KFCareWebViewLoader) (arguments == null ? null : arguments.getParcelable("WebViewLoader"));
        }
        FragmentBinding checkedBinding = binding;
        // The binding was assigned just above, so this throws only if inflate produced null.
        Intrinsics.checkNotNull(checkedBinding);
        ConstraintLayout rootView = checkedBinding.root;
        Intrinsics.checkNotNullExpressionValue(rootView, "binding!!.root");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onDestroyView, so the listener is still set there to receive its final state
        // report.
        listener = null;
        loader = null;
        webViewClient = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        SupportWebViewListener dataListener = listener;
        if (dataListener != null) {
            // Reports code 2 on every view teardown, even if no page was loaded.
            dataListener.onStateChanged(2);
        }
        SupportWebViewClient client = webViewClient;
        if (client != null) {
            // Detaches the client from its callback so it no longer reaches this fragment once its
            // view is gone.
            client.callback = null;
        }
        KFCareWebViewLoader careWebViewLoader = loader;
        if (careWebViewLoader != null && careWebViewLoader.headersList != null) {
            // Headers are emptied before the reference is dropped; a recreated view reads the
            // loader from the arguments again in onCreateView.
            careWebViewLoader.headersList.clear();
        }
        loader = null;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view,
                "view");
        super.onViewCreated(view,
                savedInstanceState);
        KFCareWebViewLoader careWebViewLoader = loader;
        // With no loader, nothing is configured and no state is reported.
        if (careWebViewLoader == null) {
            return;
        }
        String strL = careWebViewLoader.url;
        // A null or empty URL skips all WebView setup and reports code 0 instead; otherwise code 3
        // is reported before loading starts.
        if (!(strL == null || strL.length() == 0)) {
            SupportWebViewListener dataListener = listener;
            if (dataListener != null) {
                dataListener.onStateChanged(3);
            }
            FragmentBinding currentBinding = binding;
            if (currentBinding != null) {
                WebView webView2 = currentBinding.webView;
                if (webView2 != null) {
                    WebSettings settings = webView2.getSettings();
                    if (settings != null) {
                        // Both settings are applied before any client is installed or the page is
                        // loaded.
                        settings.setJavaScriptEnabled(true);
                        settings.setDomStorageEnabled(true);
                    }
                }
            }
            // The client is kept in a field so onDestroyView can clear its callback.
            webViewClient = new SupportWebViewClient(this);
            currentBinding = binding;
            WebView webView;
            if (currentBinding == null) {
                webView = null;
            } else {
                webView = currentBinding.webView;
            }
            if (webView != null) {
                SupportWebViewClient client;
                // Inside this branch loader and the web view are both non-null, so client always
                // resolves to the webViewClient created above.
                if (loader == null) {
                    client = null;
                } else {
                    FragmentBinding checkedBinding = binding;
                    if (checkedBinding == null || checkedBinding.webView == null) {
                        client = null;
                    } else {
                        client = webViewClient;
                    }
                }
                Intrinsics.checkNotNull(client);
                webView.setWebViewClient(client);
            }
            currentBinding = binding;
            WebView webView2;
            if (currentBinding == null) {
                webView2 = null;
            } else {
                webView2 = currentBinding.webView;
            }
            if (webView2 != null) {
                webView2.setWebChromeClient(new SupportWebChromeClient(this));
            }
            String str = logTag;
            String logUrl = loader == null ? null : loader.url;
            Intrinsics.checkNotNull(logUrl);
            Log.d(Intrinsics.stringPlus(str, " Url"),
                    logUrl);

            currentBinding = binding;
            if (currentBinding != null) {
                WebView webView4 = currentBinding.webView;
                if (webView4 != null) {
                    String urlString = loader == null ? null : loader.url;
                    Intrinsics.checkNotNull(urlString);
                    // The header map is sent with the initial request only; later navigations go
                    // through handleUrl.
                    webView4.loadUrl(urlString, loader.headersList);
                }
            }
        } else {
            SupportWebViewListener dataListener2 = listener;
            if (dataListener2 != null) {
                dataListener2.onStateChanged(0);
            }
        }
    }

    @Override
    public void handleUrl(final WebView view, final String url) {
        Intrinsics.checkNotNullParameter(view,
                "view");
        Intrinsics.checkNotNullParameter(url,
                "url");
        // Blank URLs are ignored entirely: nothing is loaded and nothing is reported.
        if (!StringUtils2.isBlank(url)) {
            Uri parse = Uri.parse(url);
            // Scheme matching is case-sensitive, so "HTTPS" is treated as a non-web scheme; a URL
            // with no scheme skips this block and loads directly.
            if (parse.getScheme() != null &&
                    (!StringsKt.equals(parse.getScheme(),
                            "https",
                            false) &&
                            !StringsKt.equals(parse.getScheme(),
                                    "http",
                                    false))) {
                if (Intrinsics.areEqual(url,
                        "")) {
                    SupportWebViewListener dataListener = listener;
                    if (dataListener != null) {
                        dataListener.onAction(4,
                                null);
                    }
                    return;
                } else if (Intrinsics.areEqual(url,
                        "exampleapp://feedback")) {
                    SupportWebViewListener dataListener2 = listener;
                    if (dataListener2 != null) {
                        dataListener2.onAction(6,
                                null);
                    }
                    return;
                } else if (StringsKt.equals(parse.getScheme(),
                        "",
                        false)) {
                    SupportWebViewListener dataListener3 = listener;
                    if (dataListener3 != null) {
                        dataListener3.onAction(5,
                                parse);
                    }
                    return;
                }
            }
            // Web URLs, and non-web ones that match none of the cases above, load into the same
            // view.
            view.loadUrl(url);
        }
    }

    @Override
    public void updateState(int i) {
        SupportWebViewListener dataListener = listener;
        if (dataListener != null) {
            dataListener.onStateChanged(i);
        }
    }
}
