/*
 * Shows a web page in a WebView under a toolbar; the page URL and the toolbar title arrive as
 * fragment arguments. onAttach requires a host implementing ContactLessHost, onCreate reads the
 * arguments, and onCreateView binds the views. onViewCreated then sets the title, layout direction
 * and WebView settings before loading the link. Followed links stay inside the WebView, and load
 * errors are only logged.
 */
package com.sydevan.me.ui.home.contactless;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.HomeRepository;
import app.core.common.shared.support.misc.HomeViewModel;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.BaseActivity2;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.ViewModelFactory5;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.LanguageHelper;

import androidx.lifecycle.ViewModelProvider;

public class ContactLessWebFrament
    extends BaseFragment {
  @BindView(R.id.iv_back) public AppCompatImageView ivBack;
  @BindView(R.id.tv_toolbar_title) public AppCompatTextView tvToolbarTitle;
  @BindView(R.id.wv) public WebView webview;
  @BindView(R.id.cl_static_container) public ConstraintLayout clStaticContainer;

  public static String logTag = "Web";
  public String title;
  public String webLink;

  public ContactLessHost host;
  /**
   * Attaching to a context that is not a ContactLessHost throws. The stored host is the object the
   * back button's binding calls navigateBack on.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (!(context instanceof ContactLessHost)) {
      throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
    }
    host = (ContactLessHost) context;
  }
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments both fields stay null, and the toolbar shows no title.
    if (getArguments() != null) {
      webLink = getArguments().getString("web_link");
      title = getArguments().getString("title");
    }
  }
  @Override public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View v = inflater
        .inflate(R.layout.fragment_contactless_webview, container,
            false);
    // Binding right after inflation fills the @BindView fields that onViewCreated uses.
    ButterKnife.bind(this, v);
    return v;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (getActivity() != null) {
      ((BaseActivity2) getActivity()).applyLanguage(
          PrefManager.getInstance().getLanguage());
    }

    tvToolbarTitle.setText(title);

    if (getActivity() != null) {
      ((BaseActivity2) getActivity()).applyLanguage(
          PrefManager.getInstance().getLanguage());
    }
    // LoggingWebViewClient replaces this client below, and only the last client set receives
    // callbacks.
    webview.setWebViewClient(new WebViewClient());
    // Arabic lays out the static container right-to-left; every other language lays it out
    // left-to-right.
    clStaticContainer.setLayoutDirection(
        LanguageHelper.getInstance()
            .isArabic(
                PrefManager.getInstance().getLanguage())
            ? View.LAYOUT_DIRECTION_RTL
            : View.LAYOUT_DIRECTION_LTR);

    // DOM storage and JavaScript are enabled before loadUrl, so the page's scripts run from the
    // first load.
    webview.getSettings().setDomStorageEnabled(true);
    webview.getSettings().setJavaScriptEnabled(true);
    webview.setWebViewClient(new LoggingWebViewClient());
    ViewModelFactory5 factory = new ViewModelFactory5(
        new HomeRepository(
            AppComponent.getInstance()));
    HomeViewModel contactLessWebViewModel = new ViewModelProvider(this, factory).get(HomeViewModel.class);
    webview.loadUrl(webLink);
  }

  /**
   * Logs load failures under the Web tag and keeps each followed link inside this WebView.
   */
  public class LoggingWebViewClient extends WebViewClient {
    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);

    }
    @Override public void onReceivedError(
        WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
      Log.d(logTag, "onReceivedError: "+error);
    }
    @Override public void onReceivedHttpError(
        WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      super.onReceivedHttpError(view, request, errorResponse);
      Log.d(logTag, "onReceivedError: "+errorResponse);
    }
    @Override public void onReceivedSslError(
        WebView view, SslErrorHandler handler, SslError error) {
      // The base implementation cancels the load, so a page with a certificate error is logged and
      // not shown.
      super.onReceivedSslError(view, handler, error);
      Log.d(logTag, "onReceivedError: "+error);
    }

    /**
     * Loading the URL here and returning true keeps the navigation in this view instead of handing
     * it to another app.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Log.d(logTag, "onReceivedError: "+url);
      view.loadUrl(url);
      return true;
    }
  }
  /**
   * Adds nothing to BaseHost. The binding calls navigateBack on it.
   */
  public interface ContactLessHost extends BaseHost {
  }
}
