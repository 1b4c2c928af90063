/*
 * Builds a collapsible go-green section. bindConfig inflates one checkbox item per visible option
 * into a FlexboxLayout and keeps selectedCount in step with the checked options. On each change it
 * writes the option's ENABLE value back through the CartFragment view model's preference manager.
 * updateDescription turns the enabled, visible options into a coloured sentence in tvDescription,
 * and the down arrow shows or hides the option list. containerWidth is cached from the first
 * measured layout and reused by later binds.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.CartAdapter;
import app.core.common.shared.support.misc.ResourceProvider;

public class OptionalGoGreenViewHolder extends RecyclerView.ViewHolder {

    /**
     * Number of visible options currently checked. Reset at each bind and adjusted by every
     * checkbox change.
     */
    public int selectedCount = 0;
    @BindView(R.id.fl_go_green)
    public FlexboxLayout flGoGreen;

    @BindView(R.id.tv_optional_title)
    public AppCompatTextView tvTitle;

    @BindView(R.id.tv_optional_description)
    public AppCompatTextView tvDescription;

    @BindView(R.id.iv_optional_lottie)
    public LottieAnimationView ivLottie;

    @BindView(R.id.cl_go_green_container)
    public ConstraintLayout clGoGreenContainer;

    @BindView(R.id.tv_count)
    public AppCompatTextView tvCount;

    @BindView(R.id.iv_down_arrow)
    public AppCompatImageView ivDownArrow;

    /**
     * Measured width of the container; it stays 0 until applyWrappedWidth has run once after
     * layout.
     */
    public int containerWidth = 0;
    /**
     * Kept for the change handler, which casts it to CartAdapter and reads that adapter's listener
     * as a CartFragment.
     */
    public final OptionalGoGreenListener callback;

    public interface OptionalGoGreenListener {
    }

    public OptionalGoGreenViewHolder(View inflate, OptionalGoGreenListener listener) {
        super(inflate);
        this.callback = listener;
        ButterKnife.bind(this, inflate);
        // Any rotation above 0 counts as expanded: the arrow animates back to 0 and the list
        // hides. Otherwise the arrow turns to 180 degrees and the list shows. Visibility changes
        // at once while the arrow rotates over 500 ms.
        ivDownArrow.setOnClickListener(v -> {
            if(ivDownArrow.getRotation()>0){
                ivDownArrow.animate().setDuration(500).rotation(0);
                flGoGreen.setVisibility(View.GONE);
            }
            else{
                ivDownArrow.animate().setDuration(500).rotation(180f);
                flGoGreen.setVisibility(View.VISIBLE);
            }

        });

    }

    public void bindConfig(OptionalGoGreenConfig config) {

        List<GoGreenOptions> options = config.getGoGreenOptions();
        // Old items are dropped and selectedCount is cleared, so a rebind of a recycled holder
        // starts from the config alone.
        flGoGreen.removeAllViews();
        selectedCount = 0;
        for (int i = 0; i < options.size(); i++) {
            GoGreenOptions current = options.get(i);
            // Options with VISIBLE other than 1 get no view and do not count toward selectedCount.
            if (options.get(i).isVISIBLE() == 1) {
                final RelativeLayout item = (RelativeLayout) LayoutInflater.from(ivLottie.getContext()).inflate(R.layout.go_green_items, flGoGreen, false);

                final AppCompatCheckBox checkBox = item.findViewById(R.id.cb_items);

                FlexboxLayout.LayoutParams layoutParams =
                        (FlexboxLayout.LayoutParams) item.getLayoutParams();

                // The threshold counts every option, hidden ones too. With more than three
                // options, items wrap at 44% of the container width, so two fit per row; a 1000 px
                // container gives 440 px items. Three or fewer options share one row equally
                // through flex grow with zero width.
                if (options.size() > 3) {
                    // the container width is only known after layout
                    if (containerWidth == 0) {
                        // The posted task runs after layout. It sets containerWidth and wrapping,
                        // then sizes this item through the same params object the item already
                        // holds.
                        clGoGreenContainer.post(() -> applyWrappedWidth(layoutParams));
                    } else {
                        flGoGreen.setFlexWrap(FlexWrap.WRAP);
                        layoutParams.width = (int) (containerWidth * 0.44);
                    }
                } else {
                    layoutParams.setFlexGrow(1.0f);
                    flGoGreen.setFlexWrap(FlexWrap.NOWRAP);
                    layoutParams.width = 0;
                }

                item.setLayoutParams(layoutParams);


                if (PrefManager.getInstance().getAppLanguage().equalsIgnoreCase("en"))
                    checkBox.setText(options.get(i).getName_en());
                else
                    checkBox.setText(options.get(i).getName_ar());

                // The change listener is attached only after setChecked, so the initial state does
                // not fire it, count an option twice or rewrite the preferences.
                checkBox.setChecked(options.get(i).isENABLE() == 1);
                if(options.get(i).isENABLE() == 1)
                    selectedCount++;
                setRadioIcon(checkBox, checkBox.isChecked());
                item.setSelected(checkBox.isChecked());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setSelected(isChecked);
                        if(isChecked)
                            selectedCount++;
                        else
                            selectedCount--;
                        // Shows the running count followed by the item_selected string, for
                        // example "2 " and then that text.
                        tvCount.setText(String.format("%s %s", selectedCount,
                                ResourceProvider.Instance.
                                        get(App.appContext).getString(R.string.item_selected)));
                        // Unchecked is stored as 2, not 0. current is the same object held in
                        // options, so updateDescription below sees the new value; setENABLE must
                        // stay before that call.
                        current.setENABLE(isChecked ? 1 : 2);
                        ((CartFragment) ((CartAdapter) callback).listener).cartViewModel.repository2.appComponent.prefManager
                                .updateGoGreenOption(current);
                        updateDescription(options);
                        setRadioIcon(checkBox, isChecked);

                    }
                });
                flGoGreen.addView(item);
            }
        }
        // Runs once after all items exist, so the description and count match the initial checked
        // states.
        updateDescription(options);
        tvCount.setText(String.format("%s %s", selectedCount,
                ResourceProvider.Instance.
                        get(App.appContext).getString(R.string.item_selected)));

        // getGoGreenHeading must be non-null here, because it is dereferenced without a check.
        if (PrefManager.getInstance().getAppLanguage().equalsIgnoreCase("en"))
            tvTitle.setText(config.getGoGreenHeading().getEn());
        else
            tvTitle.setText(config.getGoGreenHeading().getAr());
        if (config.getGoGreenLottieEnable() == 1) {
            ivLottie.setVisibility(View.VISIBLE);
        } else {
            ivLottie.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the width measured by the last layout pass, so its result is only meaningful when it
     * runs after layout, as the posted call does. It also turns on wrapping for the flex
     * container.
     */
    public void applyWrappedWidth(FlexboxLayout.LayoutParams layoutParams) {
        containerWidth = clGoGreenContainer.getMeasuredWidth();
        flGoGreen.setFlexWrap(FlexWrap.WRAP);
        layoutParams.width = (int) (containerWidth * 0.44);
    }

    public final void setRadioIcon(CheckBox checkBox, boolean check) {
        if (null == checkBox)
            return;

        int iconID = check
                ? R.drawable.ic_go_green_radio_selected
                : R.drawable.ic_go_green_radio_unselected;

        if (PrefManager.getInstance().getAppLanguage().equalsIgnoreCase("en")) {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconID, 0);
        } else {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(iconID, 0, 0, 0);
        }

    }
    /**
     * Joins the names of options that are both enabled and visible with " , ", putting the and_
     * string between the last two. Trace for A, B, C: "A , ", then "A , B <and_> ", then "A , B
     * <and_> C , ". Trimming and dropping the final comma leaves "A , B <and_> C " with a trailing
     * space. A single name A gives "A ". With no such option the none_i_am_good string is used.
     */
    public void updateDescription(List<GoGreenOptions> optionsList)
    {
        String text="";
        String title = ResourceProvider.Instance.
                get(App.appContext).getString(R.string.send_me);
        ArrayList<GoGreenOptions> optionsArrayList = new ArrayList<>();
        for(int i=0;i<optionsList.size();i++)
        {
            if(optionsList.get(i).isENABLE() == 1 && optionsList.get(i).isVISIBLE() == 1)
                optionsArrayList.add(optionsList.get(i));
        }
        for(int i =0;i<optionsArrayList.size();i++)
        {

            if (PrefManager.getInstance().getAppLanguage().equalsIgnoreCase("en"))
                text = text.concat(optionsArrayList.get(i).getName_en()).concat(
                        i==optionsArrayList.size()-2 ? " "+ResourceProvider.Instance.
                                get(App.appContext).getString(R.string.and_)+" " :" , ");
            else
                text = text.concat(optionsArrayList.get(i).getName_ar()).concat(
                        i==optionsArrayList.size()-2 ?
                                " "+ResourceProvider.Instance.
                                        get(App.appContext).getString(R.string.and_)+" "
                                : " , ");

        }
        if(text.equals(""))
            text = ResourceProvider.Instance.
                    get(App.appContext).getString(R.string.none_i_am_good);
        else
        {
            text = text.trim();
            if(text.charAt(text.length()-1) == ',')
                text = text.substring(0,text.length()-1);
        }
        // desc and ss hold the same text, so desc.length() gives the span end in ss. The title is
        // drawn black and everything after the arrow gray, while the arrow keeps the view's own
        // colour.
        String desc = title.concat("🡢").concat(text);
        SpannableString ss = new SpannableString(title.concat("🡢").concat(text));
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // the arrow takes two UTF-16 units
        ss.setSpan(new ForegroundColorSpan(Color.GRAY),title.length()+2,desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescription.setText(ss);
    }
}
