/*
 * Shows one FAQ category as a list of expandable questions. It reads the category at its position
 * from the events value of the activity's FAQViewModel, the same instance that
 * FAQCategoriesFragment observes, and gives that category's questions to an FAQAdapter. The
 * position and faqId come from the arguments that newInstance sets, and onCreateView reads them
 * before onViewCreated uses them. When faqId is set, the list scrolls to the question that carries
 * that id. The fragment does not observe events, so a value emitted after its view is created does
 * not refresh its list.
 */
package com.sydevan.me.ui.home.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.Event;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.FAQRepository;
import app.core.common.shared.support.misc.FAQViewModel;
import app.core.common.shared.support.misc.FAQViewModelFactory;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;

import androidx.lifecycle.ViewModelProvider;

public class FAQFragment extends BaseFragment {

    @BindView(R.id.rl_faq)
    public RecyclerView rlFaq;
    /**
     * The value stays -1 only when the fragment has no arguments.
     */
    public int position = -1;
    public Context context;
    public Unbinder unbinder;
    public String faqId;

    public static FAQFragment newInstance(int position, String faqId) {
        Bundle args = new Bundle();
        args.putInt("FAQPosition", position);
        args.putString("FAQ_ID", faqId);

        FAQFragment fragment = new FAQFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The context is stored here and passed to the adapter, which does not keep it.
        context = getContext();

        if (getArguments() != null) {
            position = getArguments().getInt("FAQPosition");
            faqId = getArguments().getString("FAQ_ID");
        }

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
        FAQViewModel viewModel = new ViewModelProvider(getActivity(), factory).get(FAQViewModel.class);

        viewModel.trackScreen(getActivity(), FAQFragment.class.getSimpleName());

        LiveData<Event<List<Datum>>> events = viewModel.events;
        // When events has no value, the page stays empty. Pages are created only by setupTabs,
        // which runs after events emits, so a value is normally present by this point.
        if (events == null) return;

        Event<List<Datum>> event = events.getValue();
        if (event == null) return;

        List<Datum> faqList = event.peekContent();

        // position indexes the category list in the same order setupTabs used, so the page for the
        // third tab reads index 2.
        FAQAdapter adapter = new FAQAdapter(faqList.get(position).getQuestionair(), context);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rlFaq.setLayoutManager(mLayoutManager);
        rlFaq.setAdapter(adapter);

        // With a faqId, each question whose id equals it, ignoring case, passes its row index to
        // rlFaq.scrollToPosition. Null or empty ids never match. With several matches, the last call is for the
        // highest index.
        if (!StringUtils2.isNullOrEmpty(faqId)) {
            List<Datum> faqList1 = event.peekContent();
            if (faqList1 != null && faqList1.get(position) != null &&
                    faqList1.get(position).getQuestionair() != null) {
                for (int i = 0; i < faqList1.get(position).getQuestionair().size(); i++) {
                    if (!StringUtils2.isNullOrEmpty(faqList1.get(position).getQuestionair().get(i).getId())
                            && faqList1.get(position).getQuestionair().get(i).getId()
                            .equalsIgnoreCase(faqId)) {
                        // scrollToPosition takes effect at the next layout, so it works even
                        // though the list has not been drawn yet.
                        rlFaq.scrollToPosition(i);
                    }
                }
            }
        }
    }
}
