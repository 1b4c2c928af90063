/*
 * A vertical list of option containers, each holding a checkbox row (RelativeLayout, checkbox
 * first) and then a CustomRadioGroup of sub-options. A click on a checkbox row toggles the
 * checkbox, rewrites the selection flags in the radio group's productOptions and publishes that
 * model through the radio group's radioGroupLiveData. Unchecking clears the option and any checked
 * sub-option. Checking restores each sub-option radio from the flags in parentOptions.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;

import androidx.lifecycle.MutableLiveData;

public class CustomCheckBoxGroup extends LinearLayout implements View.OnClickListener {

    public MutableLiveData<BundleProductOptions> checkBoxLiveData = new MutableLiveData<>();

    public MutableLiveData<BundleProductOptions> getCheckBoxLiveData() {
        return checkBoxLiveData;
    }

    public int visibleLimit = 5;

    public CustomCheckBoxGroup(Context context) {
        super(context);

    }

    public CustomCheckBoxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBoxGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomCheckBoxGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof AppCompatTextView) {
            removeViewAt(this.getChildCount() - 1);
            throw new NullPointerException();
        } else if (v instanceof RelativeLayout) {
            RelativeLayout selectedRow = (RelativeLayout) v;
            AppCompatCheckBox selectedCheckBox = (AppCompatCheckBox) selectedRow.getChildAt(0);

            // The row's parent is the option container, and its child at index 1 must be the
            // CustomRadioGroup; a different layout makes these casts throw ClassCastException.
            LinearLayout parentView = (LinearLayout) selectedRow.getParent();
            // Finds the position i of the clicked row's container among this group's children.
            // That position is also the index into productLinksList, so child order must match the
            // model list order.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) == v.getParent()) {
                    ProductLinks group;
                    // Unchecking path: clears the checkbox, every checked sub-option radio with
                    // its flag, and then the option's own selected flag.
                    if (selectedCheckBox.isChecked()) {
                        selectedCheckBox.setChecked(false);

                        CustomRadioGroup crg = (CustomRadioGroup) parentView.getChildAt(1);
                        for (int j = 0; j < crg.getChildCount(); j++) {
                            RelativeLayout rl = (RelativeLayout) crg.getChildAt(j);
                            RadioButton rb = (RadioButton) rl.getChildAt(0);
                            if (rb.isChecked()) {
                                // The cleared flag is sub-option j of the link at
                                // crg.selectedIndex.
                                group = crg.productOptions.getProductLinksList().get(crg.selectedIndex);
                                group.getSubOptionList().get(j).setSelected(0);
                                rb.setChecked(false);
                            }
                        }

                        group = crg.productOptions.getProductLinksList().get(i);
                        group.setSelected(0);
                        crg.radioGroupLiveData.setValue(crg.productOptions);
                    } else {
                        // Checking path: each radio copies the flag of sub-option j of option i in
                        // parentOptions, and entry j of productOptions gets the same flag.
                        // Example: parent sub-option flags [0,1,0] check radio 1, set links 0 and
                        // 2 to 0 and set link 1 to 1.
                        selectedCheckBox.setChecked(true);

                        CustomRadioGroup crg = (CustomRadioGroup) parentView.getChildAt(1);

                        int selected;
                        for (int j = 0; j < crg.getChildCount(); j++) {
                            RelativeLayout rl = (RelativeLayout) crg.getChildAt(j);
                            RadioButton rb = (RadioButton) rl.getChildAt(0);

                            group = crg.parentOptions.getProductLinksList().get(i);
                            selected = group.getSubOptionList().get(j).getSelected();
                            if (selected == 1) {
                                rb.setChecked(true);
                                group = crg.productOptions.getProductLinksList().get(j);
                                group.setSelected(1);
                            } else {
                                group = crg.productOptions.getProductLinksList().get(j);
                                group.setSelected(0);
                                rb.setChecked(false);
                            }
                        }

                        // Set after the loop so option i ends flagged 1 even if the loop wrote 0
                        // to entry i.
                        group = crg.productOptions.getProductLinksList().get(i);
                        group.setSelected(1);
                        crg.radioGroupLiveData.setValue(crg.productOptions);
                    }
                }
            }
        }
    }
}
