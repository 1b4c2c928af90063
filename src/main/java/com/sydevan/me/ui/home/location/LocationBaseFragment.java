/*
 * Builds a tab bar of delivery sub types above a content area whose layout a subclass supplies by
 * id. onCreateView inflates the base layout, fills the container with the subclass content unless
 * the id is -1, then binds the views. onViewCreated gets two view models from the activity scope
 * and fills the tabs from the home view model's address types. Tabs are rebuilt when the carhop
 * view model's refreshTabs emits true or when refresh() is called. The subTypes list is rebuilt on
 * each pass, and configureTab reads it at the same positions as the tabs.
 */
package com.sydevan.me.ui.home.location;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.CarhopViewModel;
import app.core.common.shared.support.misc.ColorUtils;
import androidx.room.util.CursorUtil;
import app.core.base.shared.common.lib.DeliveryTypeTabListener;
import app.core.common.shared.support.misc.HomeRepository;
import app.core.common.shared.support.misc.HomeViewModel;
import app.core.common.shared.support.misc.ImageLoader;
import androidx.lifecycle.MutableLiveData;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.ViewModelFactory5;
import androidx.lifecycle.ViewModelProvider;

public abstract class LocationBaseFragment extends BaseFragment {

    public HomeViewModel viewModel;
    /**
     * Set to true in onViewCreated and again whenever populateTabs selects the tab matching
     * getSelectedType.
     */
    public boolean tabSelected;

    @BindView(R.id.ll_location_container)
    public LinearLayout llLocationContainer;
    @BindView(R.id.tb_delivery_type)
    public TabLayout tbDeliveryType;

    public CarhopViewModel locationViewModel;

    /**
     * Visible sub types in sorted order, replaced on every populateTabs call. Index i matches the
     * tab at position i.
     */
    public ArrayList<AddressSubType> subTypes;

    /**
     * Returning true marks each event as handled, so the touch is not passed on to views behind
     * this fragment.
     */
    public static boolean consumeTouchEvent(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the returned view is attached by the fragment
        // framework.
        View view = inflater.inflate(R.layout.fragment_base_location, container, false);
        // Looked up by hand before ButterKnife.bind because createView needs the container before
        // binding runs.
        llLocationContainer = view.findViewById(R.id.ll_location_container);
        // Consume every touch on the root view
        view.setOnTouchListener(LocationBaseFragment::consumeTouchEvent);
        // A content layout id of -1 means the subclass adds no content, and the container stays
        // empty.
        if (getContentLayoutId() != -1)
            createView();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabSelected = true;
        // Both view models come from the activity-scoped provider, so other fragments in the same
        // activity that request them get the same instances.
        ViewModelFactory5 modelFactory = new ViewModelFactory5(new HomeRepository(AppComponent.getInstance()));
        viewModel = new ViewModelProvider(getActivity(), modelFactory).get(HomeViewModel.class);
        locationViewModel = new ViewModelProvider(getActivity(), modelFactory)
                .get(CarhopViewModel.class);
        // The observer follows the view lifecycle. Null or false emissions are ignored.
        locationViewModel.refreshTabs.observe(getViewLifecycleOwner(), flag -> {
            if (flag != null && flag) {
                populateTabs();
            }
        });
        // Registered before the first populateTabs, so the selectTab made while filling the tabs
        // also reaches this listener.
        tbDeliveryType.addOnTabSelectedListener(new DeliveryTypeTabListener(this));

        populateTabs();
    }

    public abstract int getContentLayoutId();

    /**
     * Clears the container first so repeated calls don't stack content. The layout is inflated
     * with no parent, so its root layout params are dropped and replaced by the match-parent
     * params.
     */
    private void createView() {
        if (llLocationContainer.getChildCount() >= 1)
            llLocationContainer.removeAllViews();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (vi != null) {
            View view = vi.inflate(getContentLayoutId(), null);
            llLocationContainer.addView(view, params);
        }
    }

    /**
     * imageUrl is appended as-is to the stored base URL, so it must be a path relative to that
     * base.
     */
    public final void loadTabImage(AppCompatImageView imageView, String imageUrl) {
        ImageLoader.with(requireContext())
                .load(PrefManager.getInstance().getImageBaseUrl() + imageUrl)
                .into(imageView);
    }

    /**
     * Styles a tab as selected with a stroke background, black text and a tick. It publishes the
     * sub type's localized name and swaps in the alternate image when one is set.
     */
    public final void configureTab(View customView, TabLayout.Tab tab, int position) {

        AppCompatTextView textView = customView.findViewById(R.id.tv_tab_text);
        AppCompatImageView imageView = customView.findViewById(R.id.iv_tab_image);

        imageView.setBackground(ColorUtils.getDrawable(tbDeliveryType.getContext(),
                R.drawable.tab_selected_stroke));

        textView.setTextColor(ResourceProvider.Companion.getInstance(
                App.appContext).getColor(R.color.black));

        // The drawable arguments are left, top, right, bottom, so Arabic puts the tick on the
        // right and other languages put it on the left.
        if (PrefManager.getInstance().isArabic()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, 0, 0);
        }
        textView.setCompoundDrawablePadding(0);
        if (locationViewModel != null) {
            // tab.getPosition() indexes subTypes, which relies on tabs and subTypes sharing
            // positions.
            String localizedName = subTypes.get(tab.getPosition()).getLocalizedName();
            MutableLiveData<String> selectedTypeName = locationViewModel.selectedTypeName;
            if (selectedTypeName != null)
                selectedTypeName.setValue(localizedName);
        }

        // With an empty alternate image, the image loaded in populateTabs stays on the tab.
        if (subTypes.get(position).isVisible()) {
            if (!StringUtils2.isNullOrEmpty(subTypes.get(position).getImageAlt()))
                loadTabImage(imageView, subTypes.get(position).getImageAlt());
        }
    }

    /**
     * Attached to disabled tabs. It shows the message once per gesture, on finger lift, and
     * returns true for every event so a touch cannot select the tab.
     */
    public final View.OnTouchListener featureUnavailableListener = (v, event) -> {


        if (event.getAction() == MotionEvent.ACTION_UP)
            showMessage(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_this_feature_is_not_available));
        return true;
    };

    public void refresh() {

        populateTabs();

    }
    /**
     * Flattens the sub types of every address type, drops the hidden ones, sorts the rest and adds
     * one tab per entry. For example, types A[x visible, y hidden] and B[z visible] give subTypes
     * [x, z] in sorted order, two tabs and fixed mode.
     */
    public final void populateTabs() {

        // Clearing first keeps repeated calls from duplicating tabs.
        tbDeliveryType.removeAllTabs();
        List<AddressTypeConfig> types = viewModel.getAddressTypes();
        // A fresh list even when there are no types, so configureTab never reads stale entries.
        // With no types, the tab bar stays empty and its mode is left unchanged.
        subTypes = new ArrayList<>();

        if (types != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).getSubType() != null && types.get(i).getSubType().size() > 0) {
                    subTypes.addAll(types.get(i).getSubType());
                }
            }

            if (subTypes.size() > 0) {
                // Drop hidden sub types and sort the rest
                ArrayList<AddressSubType> hiddenTypes = new ArrayList<>();
                for (int i = 0; i < subTypes.size(); i++) {
                    if (!subTypes.get(i).isVisible()) {
                        hiddenTypes.add(subTypes.get(i));
                    }
                }
                // Hidden entries are collected first and removed after the loop, so indices don't
                // shift while the list is scanned.
                subTypes.removeAll(hiddenTypes);
                // Uses AddressSubType's natural ordering, which fixes the left-to-right tab order.
                Collections.sort(subTypes);
                for (int i = 0; i < subTypes.size(); i++) {
                    if (subTypes.get(i).isVisible()) {
                        TabLayout.Tab tab = tbDeliveryType.newTab();
                        tab.setCustomView(R.layout.layout_custom_view);
                        View customView = tab.getCustomView();
                        if (customView != null) {
                            AppCompatTextView textView = customView.findViewById(R.id.tv_tab_text);
                            AppCompatImageView imageView = customView.findViewById(R.id.iv_tab_image);
                            textView.setText(subTypes.get(i).getLocalizedName());
                            loadTabImage(imageView, subTypes.get(i).getImage());
                            // Added unselected at the end so the TabLayout does not select the
                            // first tab on its own. Selection happens only through the type match
                            // below.
                            tbDeliveryType.addTab(tab, tbDeliveryType.getTabCount(), false);
                            // Disabled types stay visible at half opacity, but their touches are
                            // intercepted.
                            if (!subTypes.get(i).isEnable()) {
                                tab.getCustomView().setAlpha(0.5f);
                                tab.getCustomView().setOnTouchListener(featureUnavailableListener);
                            }
                            // Case-insensitive match. If several sub types match, each is selected
                            // in turn and the last one stays selected.
                            if (subTypes.get(i).getType().equalsIgnoreCase(getSelectedType())) {
                                tabSelected = true;
                                configureTab(customView, tab, i);
                                tbDeliveryType.selectTab(tab, true);
                            }
                        }
                    }
                }

                // Two or three tabs fill the width; a single tab or more than three scroll
                if (tbDeliveryType.getTabCount() <= 3 &&
                        tbDeliveryType.getTabCount() != 1) {
                    tbDeliveryType.setTabMode(TabLayout.MODE_FIXED);
                    tbDeliveryType.setTabGravity(TabLayout.GRAVITY_FILL);
                } else {
                    tbDeliveryType.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tbDeliveryType.setTabGravity(TabLayout.GRAVITY_CENTER);
                }
            }
        }
    }

    public abstract void onTabTypeChanged(String tabType);

    /**
     * Compared with each sub type's getType() during populateTabs to decide which tab starts
     * selected.
     */
    public abstract String getSelectedType();

}
