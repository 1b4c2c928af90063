/*
 * Shows one web page, given by URL, inside a child web-view fragment, under a back button and a
 * container whose layout direction follows the app language. newInstance stores the title and URL
 * as arguments. onAttach requires the hosting context to implement Host and keeps it for
 * navigation. onCreateView reads the URL, binds the views, builds the view model, and passes the
 * URL and the view model's headers to the child as a parcelable loader. onDestroyView releases the
 * bindings made in onCreateView.
 */
package com.sydevan.me.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;
import com.torlevex.webview.model.WebViewLoader;

import java.util.HashMap;
import java.util.Objects;

import app.core.common.shared.support.misc.BaseActivity2;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.ActivityCallbacks;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.HostNavigator;
import app.core.common.shared.support.misc.HomeRepository;
import app.core.common.shared.support.misc.KFCareWebViewModel;
import app.core.common.shared.support.misc.LocaleHelper;
import app.core.common.shared.support.misc.OnBoardingCallbacks;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.ViewModelFactory5;
import app.core.common.shared.support.misc.WebViewFragment;

public class StaticPageFragment extends BaseFragment implements OnBoardingCallbacks, ActivityCallbacks {

    /**
     * Set in onCreateView and used in onDestroyView, so both must run as a pair for each view the
     * fragment creates.
     */
    public Unbinder unbinder;

    @BindView(R.id.cl_static_container)
    public ConstraintLayout clStaticContainer;
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;

    /**
     * Assigned in onAttach; the back-button binding calls navigateBack on it.
     */
    public StaticPageFragment.Host host;
    public String url;

    public KFCareWebViewModel viewModel;

    /**
     * Arguments rather than constructor parameters carry the title and URL, so they are restored
     * when the system recreates the fragment.
     */
    public static StaticPageFragment newInstance(String title, String webUrl) {
        Bundle bundle = StringUtils.bundleOf("title", title, "url", webUrl);
        StaticPageFragment staticPageFragment = new StaticPageFragment();
        staticPageFragment.setArguments(bundle);
        return staticPageFragment;
    }

    @Override
    public void onPaymentResult(boolean b) {

    }

    @Override
    public void onWebViewState(int oPos) {
        // State 2 hides the empty state and state 3 hides the retry view; any other value leaves
        // both as they are.
        if (oPos == 2) hideEmptyState();
        else if (oPos == 3) hideRetry();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement Host fails at once with an exception
        // whose message comes from a string resource.
        if (!(context instanceof StaticPageFragment.Host)) {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
        host = (StaticPageFragment.Host)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_static_page, container, false);
        if (getArguments() != null) {
            // Without a "url" argument the field stays null and the loader built below gets a null
            // URL.
            if (getArguments().containsKey("url"))
                this.url = getArguments().getString("url");
            if (getArguments().containsKey("title")) {
                getArguments().getString("title");
            }
        }

        ((BaseActivity2) Objects.requireNonNull(getActivity())).updateLocale(PrefManager.getInstance().getAppLanguage());
        // Binding has to come after inflation and before clStaticContainer is used below, since
        // that field is only set by this call.
        unbinder = ButterKnife.bind(this, v);

        String language = PrefManager.getInstance().getAppLanguage();
        // The locale helper singleton is created on first use.
        if (LocaleHelper.instance == null) {
            LocaleHelper.instance = new LocaleHelper();
        }
        // Only "En", in any letter case, gives left-to-right; any other language code, for example
        // "ar", gives right-to-left.
        clStaticContainer.setLayoutDirection(language.equalsIgnoreCase("En")
                ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        ViewModelFactory5 viewModelFactory = new ViewModelFactory5(new HomeRepository(AppComponent.getInstance()));

        // The provider is scoped to this fragment, so a view created again during the fragment's
        // life gets the same view model back.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(KFCareWebViewModel.class);
        viewModel.setScreenName(StaticPageFragment.class.getSimpleName());
        // The cast needs the headers to be a HashMap at run time; any other map type would throw
        // ClassCastException here.
        WebViewLoader webViewLoader = new WebViewLoader(url, (HashMap) viewModel.getHeaders(), false, "","");
        Bundle args = new Bundle();
        args.putParcelable("WebViewLoader", webViewLoader);
        Fragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(args);

        String tag = WebViewFragment.class.getSimpleName();
        // A new WebViewFragment is added only when none with this tag is already held by the
        // child fragment manager. It goes on the child back stack, so back pops the web view before leaving
        // this fragment.
        if (getChildFragmentManager().findFragmentByTag(tag) == null) {
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter_animation, 0, 0, R.anim.exit_animation)
                    .add(R.id.webviewContainer, webViewFragment, tag)
                    .addToBackStack(null)
                    .commit();
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are released after super.onDestroyView; a second unbind of the same binder
        // throws.
        unbinder.unbind();
    }

    /**
     * Adds no members; the host supplies navigateBack through HostNavigator, which the back button
     * uses.
     */
    public interface Host extends HostNavigator {

    }
}
