/*
 * A list of radio rows bound to a BundleProductOptions model; each row is a RelativeLayout whose
 * first child is the RadioButton. A row click keeps one radio checked, copies the choice into
 * selection flags on productOptions and publishes the whole model through radioGroupLiveData.
 * Inside a CustomCheckboxItems, the rows are sub-options of the link at selectedIndex, and a click
 * also checks the owning checkbox. Otherwise the rows choose among the top-level links. A click on
 * the trailing "more" text view removes it and inflates rows for the links past
 * initialVisibleCount with menuFragment's inflater, so menuFragment and productOptions must be set
 * before that.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.ui.MenuBaseFragment;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.StringUtils2;
import androidx.lifecycle.MutableLiveData;

public class CustomRadioGroup extends LinearLayout implements View.OnClickListener {


    /**
     * initialVisibleCount is how many links get rows before the "more" row. selectedIndex is the
     * link in productOptions that owns these rows when the group is nested under a checkbox.
     */
    public int initialVisibleCount = 5, selectedIndex;
    public MenuBaseFragment menuFragment;
    /**
     * productOptions receives the selection flags. Here parentOptions supplies only the loop bound
     * on the standalone path, so its list must be no longer than productOptions'.
     */
    public BundleProductOptions productOptions, parentOptions;
    public MutableLiveData<BundleProductOptions> radioGroupLiveData = new MutableLiveData<>();

    public MutableLiveData<BundleProductOptions> getRadioGroupLiveData() {
        return radioGroupLiveData;
    }

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof RelativeLayout) {
            if (getParent() instanceof CustomCheckboxItems) {
                // Choosing a sub-option also checks the owning checkbox
                AppCompatCheckBox selectedCheckBox = (AppCompatCheckBox) ((RelativeLayout) ((LinearLayout) this.getParent()).getChildAt(0)).getChildAt(0);
                selectedCheckBox.setChecked(true);
                ProductLinks group = productOptions.getProductLinksList().get(selectedIndex);
                group.setSelected(1);

                // Single pass over the rows: a checked radio is cleared along with its sub-option
                // flag, then the clicked row's radio and flag are set. Clearing comes first in
                // each iteration, so clicking the checked row again leaves it checked. Sub-option
                // index equals child index i, so children and sub-options must be in the same
                // order.
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof RelativeLayout) {
                        RelativeLayout rl = (RelativeLayout) getChildAt(i);
                        RadioButton radioButton = (RadioButton) rl.getChildAt(0);

                        if (radioButton.isChecked()) {
                            radioButton.setChecked(false);
                            group = productOptions.getProductLinksList().get(selectedIndex);
                            group.getSubOptionList().get(i).setSelected(0);
                        }
                        if (rl == v) {
                            radioButton.setChecked(true);
                            group.getSubOptionList().get(i).setSelected(1);
                        }
                    }
                }
                radioGroupLiveData.setValue(productOptions);
            } else {
                // Standalone path: every top-level flag is reset to 0, and only the link at the
                // clicked row's position is set to 1. Example: three links with the second row
                // tapped gives flags [0,1,0].
                for (int i = 0; i < parentOptions.getProductLinksList().size(); i++) {
                    ProductLinks group = productOptions.getProductLinksList().get(i);
                    group.setSelected(0);
                    if (getChildAt(i) instanceof RelativeLayout) {
                        RelativeLayout rl = (RelativeLayout) getChildAt(i);
                        RadioButton radioButton = (RadioButton) rl.getChildAt(0);

                        if (radioButton.isChecked()) {
                            radioButton.setChecked(false);
                        }
                        if (rl == v) {
                            radioButton.setChecked(true);
                            group = productOptions.getProductLinksList().get(i);
                            group.setSelected(1);
                        }
                    }
                }

                radioGroupLiveData.setValue(productOptions);
            }
        } else if (v instanceof AppCompatTextView) {
            // "More" row: replace it with the remaining options
            removeViewAt(this.getChildCount() - 1);
            // Starts at initialVisibleCount because earlier links already have rows. Each new row
            // restores its checked state from the link's selected flag and uses this group as its
            // listener, so it behaves like the first rows.
            for (int i = initialVisibleCount; i < productOptions.getProductLinksList().size(); i++) {
                ProductLinks group = productOptions.getProductLinksList().get(i);
                int isSelected = productOptions.getProductLinksList().get(i).getSelected();

                RelativeLayout ll = (RelativeLayout) menuFragment.getLayoutInflater().inflate(R.layout.item_radiobutton, null);
                AppCompatRadioButton radioButton = (AppCompatRadioButton) ll.getChildAt(0);
                radioButton.setChecked(isSelected == 1);

                radioButton.setText(group.getName());
                // The price label is filled only for positive prices, using the shared price
                // string and the stored currency. Otherwise it is set INVISIBLE, which keeps its
                // layout space.
                if (group.getPrice() > 0) {
                    AppCompatTextView price = (AppCompatTextView) ll.getChildAt(1);
                    String priceText = String.format(ResourceProvider.Companion.getInstance(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(group.getPrice()), AppComponent.getInstance().prefManager.getCurrency());
                    price.setText(priceText);
                } else {
                    ll.getChildAt(1).setVisibility(INVISIBLE);
                }

                ll.setOnClickListener(this);

                addView(ll);
            }

        }
    }
}
