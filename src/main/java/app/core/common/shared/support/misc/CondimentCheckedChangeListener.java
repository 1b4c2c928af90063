/*
 * Listens to one condiment button's checked state and rewrites that row's label and selected
 * state. All the views and the sub-option are fixed at construction, so one listener serves
 * exactly one row. When the row is checked and has a price, the label is the name and price
 * formatted with product_name_price, with a background colour from the character before the price
 * to the end. Otherwise the label is the bare name.
 */
package app.core.common.shared.support.misc;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.SubOption;
import com.sydevan.me.ui.custonviews.CustomizationCustomRadioGroup;
import com.kfc.jordan.R;

/**
 * Redraws one condiment (sub-option) row of a customization step when its button is checked or
 * unchecked: a checked row names the condiment with its price highlighted, an unchecked one shows the
 * name alone. Choosing the condiment itself is done by the group's click handler.
 */
public class CondimentCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomizationCustomRadioGroup group;
    public final LinearLayout condimentContent;
    public final String priceText;
    public final AppCompatRadioButton condimentButton;
    public final SubOption subOption;
    public final AppCompatTextView priceView;

    public CondimentCheckedChangeListener(CustomizationCustomRadioGroup group, LinearLayout condimentContent, String priceText,
                                          AppCompatRadioButton condimentButton, SubOption subOption, AppCompatTextView priceView) {
        this.group = group;
        this.condimentContent = condimentContent;
        this.priceText = priceText;
        this.condimentButton = condimentButton;
        this.subOption = subOption;
        this.priceView = priceView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The row and the price view take the selected state first, whether or not there is a
        // price, so their selectors follow the button.
        condimentContent.setSelected(isChecked);
        priceView.setSelected(isChecked);
        // A null or empty price text takes the else branch, so a condiment without a price text
        // never shows the highlight.
        if (isChecked && !TextUtils.isEmpty(priceText)) {
            String nameWithPrice = String.format(ResourceProvider.Companion.getInstance(App.context).getString(R.string.product_name_price),
                    subOption.getName(), priceText);
            int highlightColor = ResourceProvider.Companion.getInstance(App.context).getColor(R.color.colorSelectedCondimentPrice);
            SpannableString highlightedText = new SpannableString(nameWithPrice);
            // The check for greater than 0 also protects the minus one below: a price that is
            // missing or sits at index 0 gets no span. If the text formats to "Ketchup 0.50", the
            // price starts at 8, and the span covers 7 to 12, which is the space and the price.
            if (nameWithPrice.indexOf(priceText) > 0) {
                highlightedText.setSpan(new BackgroundColorSpan(highlightColor), nameWithPrice.indexOf(priceText) - 1,
                        nameWithPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            condimentButton.setText(highlightedText);
        } else {
            condimentButton.setText(subOption.getName());
        }
    }
}
