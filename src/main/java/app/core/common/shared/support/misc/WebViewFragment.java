/*
 * Fragment that shows a WebView set up from a WebViewLoader passed in its arguments and reports
 * progress through onWebViewState codes. onAttach picks up the optional host and payment callback,
 * onCreateView inflates the binding and reads the loader, and onViewCreated configures and loads
 * the page. In payment mode a client watches navigations for the loader's success and failure
 * URLs. Otherwise a general page loads with wide-view and zoom settings. onDestroyView clears the
 * binding, so each setup step reads it again and skips itself once the view is gone.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.torlevex.webview.model.WebViewLoader;

import java.util.HashMap;

public final class WebViewFragment extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public FragmentBinding binding;
    /**
     * Stays null when the fragment has no arguments, and then onViewCreated loads nothing.
     */
    public WebViewLoader loader;

    /**
     * Each of these is set in onAttach only when the context implements that interface, and stays
     * null otherwise.
     */
    public OnBoardingCallbacks host;
    public ActivityCallbacks paymentCallback;

    /**
     * Reloads while the page finishes with an empty title, up to maxRetries reloads, then reports
     * state 2. Example: with retryCount 0 and maxRetries 2, two empty-title finishes trigger
     * reloads and the third finish reports 2 whatever the title.
     */
    public static class PageFinishRetryClient extends WebViewClient {
        /**
         * Counts reloads done so far. It is never reset, so the limit holds over the client's
         * lifetime.
         */
        public int retryCount;
        public final int maxRetries;
        public final OnBoardingCallbacks host;

        public PageFinishRetryClient(int retryCount, int maxRetries, OnBoardingCallbacks host) {
            this.retryCount = retryCount;
            this.maxRetries = maxRetries;
            this.host = host;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(url, "url");

            if (retryCount < maxRetries) {
                String title = view.getTitle();
                // areEqual accepts a null title, which counts as non-empty and ends the retries.
                if (Intrinsics.areEqual(title, "")) {
                    retryCount++;
                    view.reload();
                } else {
                    super.onPageFinished(view, url);

                    OnBoardingCallbacks host = this.host;
                    if (host != null) {
                        host.onWebViewState(2);
                    }
                }
            } else {
                super.onPageFinished(view, url);

                OnBoardingCallbacks host = this.host;
                if (host != null) {
                    host.onWebViewState(2);
                }
            }

        }
    }

    public static final class PaymentWebViewClient extends WebViewClient {
        public final WebViewLoader loader;
        public final WebView webView;
        public final ActivityCallbacks callback;

        public PaymentWebViewClient(WebViewLoader loader, WebView webView, ActivityCallbacks callback) {
            Intrinsics.checkParameterIsNotNull(loader, "webViewLoader");
            Intrinsics.checkParameterIsNotNull(webView, "webview");
            Intrinsics.checkParameterIsNotNull(callback, "webViewPaymentCallback");
            this.loader = loader;
            this.webView = webView;
            this.callback = callback;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                WebResourceError error) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(request, "request");
            Intrinsics.checkParameterIsNotNull(error, "error");

            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                WebResourceResponse errorResponse) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(request, "request");
            Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");

            super.onReceivedHttpError(view, request, errorResponse);
        }

        /**
         * Substring matches decide the result: success is checked first, so a URL containing both
         * URLs counts as success. Both loader URLs must be non-null, or checkNotNull throws.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(url, "url");

            String successUrl = loader.successUrl;
            Intrinsics.checkNotNull(successUrl);
            if (url.contains(successUrl)) {
                callback.onPaymentResult(true);
            } else {
                String failureUrl = loader.failureUrl;
                Intrinsics.checkNotNull(failureUrl);
                if (url.contains(failureUrl)) {
                    callback.onPaymentResult(false);
                } else {
                    // Other URLs are loaded explicitly, since returning true below keeps the
                    // WebView from navigating on its own.
                    view.loadUrl(url);
                    // A URL with this marker but no "http" text is loaded, then stopped, and the
                    // view steps back to the previous page.
                    if (url.contains("samsung") && !url.contains("http") && !url.contains("https")) {
                        this.webView.stopLoading();
                        this.webView.goBack();
                    }
                }
            }

            return true;
        }
    }

    /**
     * True only for a non-null, non-empty string. Whitespace counts as content.
     */
    public boolean isNotEmpty(String url) {
        return url != null && url.length() != 0;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);

        if (context instanceof OnBoardingCallbacks) {
            host = ((OnBoardingCallbacks) context);
        }

        if (context instanceof ActivityCallbacks) {
            paymentCallback = (ActivityCallbacks) context;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        this.binding = FragmentBinding.inflate(inflater, container, false);

        // A missing key yields null. Any other type stored under this key fails the cast.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            loader = arguments == null ? null : (WebViewLoader) arguments.getParcelable("WebViewLoader");
        }

        FragmentBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ConstraintLayout root = binding.root;
        Intrinsics.checkExpressionValueIsNotNull(root, "binding!!.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy. Later callbacks then see null and skip
        // their work before the host gets state 2.
        binding = null;

        OnBoardingCallbacks host = this.host;
        if (host != null) {
            host.onWebViewState(2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        WebViewLoader loader = this.loader;
        // Without a loader, no state is reported and nothing loads.
        if (loader == null) {
            return;
        }

        // A blank url reports 0. A payment loader also needs non-empty failure and success URLs,
        // or it reports 0. A non-payment loader needs only the url.
        if (isNotEmpty(loader.url)) {
            WebViewLoader current = this.loader;
            if (current != null && current.payment) {
                current = this.loader;
                if (isNotEmpty(current == null ? null : current.failureUrl)) {
                    current = this.loader;
                    if (isNotEmpty(current == null ? null : current.successUrl)) {
                        // State 3 is reported before the page is configured and loaded.
                        OnBoardingCallbacks host = this.host;
                        if (host != null) {
                            host.onWebViewState(3);
                        }

                        FragmentBinding binding = this.binding;
                        WebView webView;
                        WebSettings settings;
                        if (binding != null && (webView = binding.webView) != null) {
                            settings = webView.getSettings();
                        } else {
                            settings = null;
                        }

                        if (settings != null) {
                            settings.setJavaScriptEnabled(true);
                        }

                        binding = this.binding;
                        if (binding != null && (webView = binding.webView) != null) {
                            settings = webView.getSettings();
                        } else {
                            settings = null;
                        }

                        if (settings != null) {
                            settings.setDomStorageEnabled(true);
                        }

                        binding = this.binding;
                        if (binding != null) {
                            webView = binding.webView;
                            if (webView != null) {
                                current = this.loader;
                                String url;
                                if (current == null) {
                                    url = null;
                                } else {
                                    url = current.url;
                                }

                                Intrinsics.checkNotNull(url);
                                current = this.loader;
                                HashMap<String, String> headers;
                                if (current == null) {
                                    headers = null;
                                } else {
                                    headers = current.headers;
                                }

                                // A loader without headers makes this check throw instead of
                                // loading.
                                Intrinsics.checkNotNull(headers);
                                webView.loadUrl(url, headers);
                            }
                        }

                        binding = this.binding;
                        WebView clientTarget;
                        if (binding == null) {
                            clientTarget = null;
                        } else {
                            clientTarget = binding.webView;
                        }

                        if (clientTarget != null) {
                            current = this.loader;
                            PaymentWebViewClient client;
                            if (current != null && (binding = this.binding) != null && (webView = binding.webView) != null) {
                                ActivityCallbacks callback = this.paymentCallback;
                                // Payment mode needs the activity to implement ActivityCallbacks.
                                // Otherwise paymentCallback is null and this check throws.
                                Intrinsics.checkNotNull(callback);
                                client = new PaymentWebViewClient(current, webView, callback);
                            } else {
                                client = null;
                            }

                            Intrinsics.checkNotNull(client);
                            clientTarget.setWebViewClient(client);
                        }

                        binding = this.binding;
                        WebView chromeTarget = null;
                        if (binding != null) {
                            chromeTarget = binding.webView;
                        }

                        if (chromeTarget == null) {
                            return;
                        }

                        chromeTarget.setWebChromeClient(new ChromeClientImpl(this));
                        return;
                    }
                }

                // Reached when payment mode lacks a success or failure URL: nothing loads and
                // state 0 is reported.
                OnBoardingCallbacks host = this.host;
                if (host != null) {
                    host.onWebViewState(0);
                }
            } else {
                OnBoardingCallbacks host = this.host;
                if (host != null) {
                    host.onWebViewState(3);
                }

                FragmentBinding binding = this.binding;
                WebView webView;
                if (binding == null) {
                    webView = null;
                } else {
                    webView = binding.webView;
                }

                if (webView != null) {
                    // This plain client is replaced by ErrorRedirectClient further down, before
                    // loadUrl, so the page load goes through ErrorRedirectClient.
                    webView.setWebViewClient(new WebViewClient());
                }

                WebSettings settings;
                binding = this.binding;
                if (binding != null && (webView = binding.webView) != null) {
                    settings = webView.getSettings();
                } else {
                    settings = null;
                }

                if (settings != null) {
                    settings.setJavaScriptEnabled(true);
                }

                binding = this.binding;
                if (binding != null && (webView = binding.webView) != null) {
                    settings = webView.getSettings();
                } else {
                    settings = null;
                }

                if (settings != null) {
                    settings.setDomStorageEnabled(true);
                }

                binding = this.binding;
                if (binding != null && (webView = binding.webView) != null) {
                    settings = webView.getSettings();
                } else {
                    settings = null;
                }

                if (settings != null) {
                    // Overview mode with a wide viewport makes the page's own viewport width fit
                    // the screen, and built-in zoom lets the user rescale it.
                    settings.setLoadWithOverviewMode(true);
                }

                binding = this.binding;
                if (binding != null && (webView = binding.webView) != null) {
                    settings = webView.getSettings();
                } else {
                    settings = null;
                }

                if (settings != null) {
                    settings.setUseWideViewPort(true);
                }

                binding = this.binding;
                if (binding != null && (webView = binding.webView) != null) {
                    settings = webView.getSettings();
                } else {
                    settings = null;
                }

                if (settings != null) {
                    settings.setBuiltInZoomControls(true);
                }

                binding = this.binding;
                if (binding == null) {
                    webView = null;
                } else {
                    webView = binding.webView;
                }

                if (webView != null) {
                    OnBoardingCallbacks currentHost = this.host;
                    webView.setWebViewClient(new ErrorRedirectClient(this, currentHost));
                }

                binding = this.binding;
                if (binding != null) {
                    webView = binding.webView;
                    if (webView != null) {
                        current = this.loader;
                        String url;
                        if (current == null) {
                            url = null;
                        } else {
                            url = current.url;
                        }

                        Intrinsics.checkNotNull(url);
                        current = this.loader;
                        HashMap<String, String> headers = null;
                        if (current != null) {
                            headers = current.headers;
                        }

                        // As in payment mode, a loader without headers throws here instead of
                        // loading.
                        Intrinsics.checkNotNull(headers);
                        webView.loadUrl(url, headers);
                    }
                }
            }
        } else {
            // A loader whose url is null or empty reports state 0 and loads nothing.
            OnBoardingCallbacks host = this.host;
            if (host != null) {
                host.onWebViewState(0);
            }
        }
    }
}
