/*
 * Shows the FAQ screen as a TabLayout over a ViewPager2, with one FAQFragment page per FAQ
 * category. In onViewCreated it gets the activity-scoped FAQViewModel and enqueues the faqList
 * request with an FAQCallback that is given a new MutableLiveData. That data is added as a source
 * of the view model's events mediator through onResult, and each value that events emits rebuilds
 * the tabs, while failures go to onFailure, which shows an error. The faqId from the arguments is
 * passed to every page so the page can scroll to a matching question. The host activity must
 * implement FAQCategoriesHost, which onAttach checks, and the host handles the back tap.
 */
package com.sydevan.me.ui.home.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.FAQCallback;
import app.core.common.shared.support.misc.FAQPagerAdapter;
import app.core.common.shared.support.misc.FAQRepository;
import app.core.common.shared.support.misc.FAQViewModel;
import app.core.common.shared.support.misc.FAQViewModelFactory;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.StringUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.tabs.TabLayoutMediator;

public class FAQCategoriesFragment extends BaseFragment {
    @BindView(R.id.tb)
    public TabLayout tb;
    @BindView(R.id.vp_faq)
    public ViewPager2 vpFaq;
    @BindView(R.id.toolbar)
    public FrameLayout toolbar;
    public FAQCategoriesHost host;
    public Unbinder unbinder;

    public String faqId;

    /**
     * The id is stored under the key FAQ_ID, which onCreate reads back.
     */
    public static FAQCategoriesFragment newInstance(String faqId) {
        Bundle bundle = StringUtils.bundleOfOne("FAQ_ID", faqId);
        FAQCategoriesFragment f = new FAQCategoriesFragment();
        f.setArguments(bundle);

        return f;
    }

    /**
     * Runs for each events value. A null or empty list only hides the empty state and leaves the
     * existing tabs as they are. A list of three categories builds three FAQFragments with
     * positions 0, 1 and 2, and each page reads its own category from the shared view model.
     */
    public final void setupTabs(List<Datum> faqList) {
        hideEmptyState();

        if (faqList == null || faqList.size() == 0)
            return;

        ArrayList<Fragment> pagerAdapterFragments = new ArrayList<>();
        List<String> fragmentTitles = new ArrayList<>();
        for (int i = 0; i < faqList.size(); i++) {
            FAQFragment fragment = FAQFragment.newInstance(i, faqId);
            // Attaching the mediator below fills the TabLayout again from the pager adapter, so
            // the tabs added here are replaced.
            TabLayout.Tab tab = tb.newTab();
            tab.setText(faqList.get(i).getCategory());
            tb.addTab(tab);
            pagerAdapterFragments.add(fragment);
            fragmentTitles.add(faqList.get(i).getCategory());
        }

        FAQPagerAdapter adapter = new FAQPagerAdapter(this, pagerAdapterFragments);
        vpFaq.setAdapter(adapter);
        // Each tab is relabelled from faqList at its position.
        TabLayoutMediator mediator = new TabLayoutMediator(tb, vpFaq, (tab, position) -> {
            tab.setText(faqList.get(position).getCategory());
        });
        // Attach the mediator so the tabs and the pager stay in sync
        mediator.attach();
        // The limit equals the category count, so every page stays created while the user swipes,
        // and three categories give a limit of 3. The early return above ensures the limit is at
        // least 1, which ViewPager2 requires.
        vpFaq.setOffscreenPageLimit(faqList.size());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A context that does not implement the interface fails at attach time, so the back click
        // binding can call host.onBackClicked.
        if (!(context instanceof FAQCategoriesHost))
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));

        host = ((FAQCategoriesHost) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // faqId stays null when the argument is absent, and each FAQFragment then skips its scroll
        // to a question.
        if (getArguments() != null && getArguments().containsKey("FAQ_ID")) {
            faqId = getArguments().getString("FAQ_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_faqcategories, container, false);
        // The Unbinder kept here is released in onDestroyView, which sets the bound views to null
        // after the fragment's view is gone.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get the activity's FAQ view model, creating it if the store has none
        FAQViewModelFactory factory = new FAQViewModelFactory(new FAQRepository(AppComponent.getInstance()));
        // The store is the activity, so every FAQFragment page gets this same instance and reads
        // its events value.
        FAQViewModel viewModel = new ViewModelProvider(getActivity(), factory).get(FAQViewModel.class);

        viewModel.setScreenName(FAQCategoriesFragment.class.getSimpleName());
        // Tabs are rebuilt from each value events emits, observed with this fragment as the
        // lifecycle owner's view lifecycle.
        viewModel.events.observe(getViewLifecycleOwner(), faqListEvent -> setupTabs(faqListEvent.getData()));

        hideRetry();
        MediatorLiveData events = viewModel.events;
        FAQRepository repository = viewModel.repository;
        MutableLiveData faqListData = new MutableLiveData<>();
        // Each time the view is created, a new request is sent and one more source is added to
        // events. The response reaches the view model only through faqListData and onResult.
        repository.dataManager.apiHolder.apiService.faqList().enqueue(new FAQCallback(repository, faqListData));
        events.addSource(faqListData, (Observer<Result>) given0 -> viewModel.onResult(given0));
        viewModel.failures.observe(getViewLifecycleOwner(), this::onFailure);
    }

    /**
     * When the failure event carries no data, the only effect is that the empty state is hidden.
     */
    public void onFailure(Event response) {
        hideEmptyState();

        FailureResponse r = (FailureResponse) response.getData();

        if (r != null) {
            showError(r);
        }
    }

    public interface FAQCategoriesHost extends BaseHost {
    }
}
