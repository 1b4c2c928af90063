package app.core.common.shared.support.misc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.sydevan.me.ui.kfccare.model.KFCareWebViewLoader;

/**
 * The care chat's web view: loads the loader's page ("WebViewLoader" argument) with its request
 * headers and tells the parent page (a KFCareEventListener) when the page is up: state 2 (the
 * empty state goes) and 1 (the close button shows).
 */
public class KFCareLoaderFragment extends Fragment {

    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                KFCareEventListener listener = listener();
                if (listener != null) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(1);
                }
            }
        });
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KFCareWebViewLoader loader = getArguments() == null ? null : getArguments().getParcelable("WebViewLoader");
        if (loader != null && loader.url != null) {
            if (loader.headersList != null) {
                webView.loadUrl(loader.url, loader.headersList);
            } else {
                webView.loadUrl(loader.url);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    private KFCareEventListener listener() {
        Fragment parent = getParentFragment();
        return parent instanceof KFCareEventListener ? (KFCareEventListener) parent : null;
    }
}
