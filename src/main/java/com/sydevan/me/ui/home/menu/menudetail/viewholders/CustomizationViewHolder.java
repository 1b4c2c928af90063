/*
 * Holds one row of the customization list. Static helpers expand a collapsed radio or stepper
 * group once an Event carries data, and instance callbacks report selection changes to
 * CustomizationAdapter. Each callback passes the holder's current adapter position and
 * selectedItem, so the adapter can tell which row changed.
 */
package com.sydevan.me.ui.home.menu.menudetail.viewholders;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.BundleWithDependableStepsModel;
import com.sydevan.me.data.model.COnfigItemSelected;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.ui.custonviews.CustomStepperGroup;
import com.sydevan.me.ui.custonviews.CustomizationCustomRadioGroup;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.CustomizationAdapter;
import androidx.lifecycle.LifecycleOwner;

public class CustomizationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    /**
     * The callbacks cast this to CustomizationAdapter, so any other implementation fails with
     * ClassCastException.
     */
    public CustomizationCallbacks listener;
    public LifecycleOwner context;
    public int position;
    public COnfigItemSelected selectedItem;
    public String stepKey;


    public CustomizationViewHolder(View itemView, LifecycleOwner context,
                                   CustomizationCallbacks listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public interface CustomizationCallbacks {

    }

    //Helpers
    @SuppressWarnings("unchecked")
    public static void rebuildRadioGroup(CustomizationCustomRadioGroup customRadioGroup, BundleProductOptions bundleProductOptions, Event event) {
        // An event with null data leaves the group unchanged.
        if (event.getData() != null) {
            // Removes the last child, so the group must hold at least one child; an empty group
            // gives index -1 and throws.
            int countKids = customRadioGroup.getChildCount() - 1;
            customRadioGroup.removeViewAt(countKids);
            // Adds the links hidden by visibleItemLimit. Example: a limit of 3 with 5 links adds
            // the links at indexes 3 and 4.
            for (int view = customRadioGroup.visibleItemLimit; view < customRadioGroup.primaryBundleOptions.getProductLinksList().size(); view++) {
                ProductLinks productLink = customRadioGroup.primaryBundleOptions.getProductLinksList().get(view);
                View productLayout = customRadioGroup.createProductLayout(productLink);
                customRadioGroup.addView(productLayout);
            }
            // Selections are applied again after the new views exist, so they also cover the rows
            // just added.
            customRadioGroup.setSelectionOfBundleProductViews(bundleProductOptions); //to create the expanded Views and set selections
        }
    }


    public static void refreshStepper(CustomStepperGroup customStepperGroup, BundleProductOptions options, Event event) {
        if (event.getData() != null) {
            customStepperGroup.showAllItems();
        }
    }

    /**
     * Same expansion as rebuildRadioGroup, but for configurable options.
     */
    public static void rebuildOptions(CustomizationCustomRadioGroup customRadioGroup, ConfigurableProductOption productOption, Event event) {
        if (event.getData() != null) {
            int countKids = customRadioGroup.getChildCount() - 1;
            // The last child is removed even when the options list turns out to be null or empty.
            customRadioGroup.removeViewAt(countKids);
            if (customRadioGroup.selectorConfigOption.getOptions() != null && customRadioGroup.selectorConfigOption.getOptions().size() != 0)
                for (int view = customRadioGroup.visibleItemLimit; view < customRadioGroup.selectorConfigOption.getOptions().size(); view++) {
                    Option option = customRadioGroup.selectorConfigOption.getOptions().get(view);
                    RelativeLayout layout = customRadioGroup.createOptionLayout(option, view);
                    // Options for which createOptionLayout returns null get no row.
                    if (layout != null) {
                        customRadioGroup.addView(layout);
                    }
                }
            customRadioGroup.setSelectionsForOptions(productOption);
        }
    }

    @SuppressWarnings("unchecked")
    public void onOptionSelected(BundleProductOptions bundleProductOptions){

        ((CustomizationAdapter) listener).updateSelection(getAdapterPosition(), selectedItem, null, null, bundleProductOptions);
    }

    @SuppressWarnings("unchecked")
    public void onStepperChanged(BundleProductOptions bundleProductOptions) {

        ((CustomizationAdapter) listener).updateSelection(getAdapterPosition(), selectedItem, null, null, bundleProductOptions);
    }

    @SuppressWarnings("unchecked")
    public void onOptionRemoved(BundleProductOptions bundleProductOptions) {

        ((CustomizationAdapter) listener).updateSelection(getAdapterPosition(), selectedItem, null, null, bundleProductOptions);
    }

    /**
     * First copies the model's product links onto the given option, then reports the previous and
     * new steps along with the model's options.
     */
    public void onBundleChanged(BundleProductOptions bundleProductOption, BundleWithDependableStepsModel bundleWithDependableStepsModelToBeChecked) {

        bundleProductOption.setProductLinksList(((BundleProductOptions) bundleWithDependableStepsModelToBeChecked.getBundleProductOptions()).getProductLinksList());
        ((CustomizationAdapter) listener).updateSelection(getAdapterPosition(),
                selectedItem,
                bundleWithDependableStepsModelToBeChecked.getPreviousSteps(),
                bundleWithDependableStepsModelToBeChecked.getNewSteps(),
                bundleWithDependableStepsModelToBeChecked.getBundleProductOptions());
    }
}
