/*
 * Shows two fixed go-green checkbox rows in the cart: a cutlery row, and a second row used for
 * every other option type. bindConfig fills both rows from a GoGreenConfig. Tapping either
 * checkbox restyles its row, logs the choice through AnalyticsLogger, saves the new state as a
 * boolean preference and swaps the check icon. The app language read from PrefManager picks
 * English or Arabic texts. For "en" the icon goes on the right and for any other language on the
 * left. ButterKnife binds the views in the constructor, before the click listeners are set on
 * them.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.data.model.GoGreenConfig;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.kfc.jordan.R;

import java.util.List;
import java.util.Objects;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.CartAdapter;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.StringUtils;

public class GoGreenViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cb_cutlery)
    public CheckBox cbCutlery;
    @BindView(R.id.cb_ketchup)
    public CheckBox cbKetchup;
    /**
     * Row containers behind each checkbox. Their selected state follows the checkbox, and
     * CountryUtils restyles them on select and deselect.
     */
    @BindView(R.id.rl_cutlery)
    public RelativeLayout rlCutlery;
    @BindView(R.id.rl_ketchup)
    public RelativeLayout rlKetchup;
    @BindView(R.id.iv_lottie)
    public LottieAnimationView ivLottie;

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_description)
    public AppCompatTextView tvDescription;


    /**
     * Empty type. The click handlers cast the listener passed in here to CartAdapter, so only a
     * CartAdapter instance works as the listener.
     */
    public interface GoGreenListener {

    }


    public GoGreenViewHolder(View inflate, GoGreenListener listener) {
        super(inflate);
        // Must run before the listeners below are set, because they are set on the fields
        // ButterKnife fills in.
        ButterKnife.bind(this, inflate);

        // The checkbox has already toggled when onClick runs, so isChecked is the new state. Row
        // style, selection, analytics, the stored preference and the icon all follow it.
        cbCutlery.setOnClickListener(v -> {
            boolean check = cbCutlery.isChecked();
            if(check){
                CountryUtils.markSelected(rlCutlery);
            }else{
                CountryUtils.markDeselected(rlCutlery);
            }
            rlCutlery.setSelected(check);
            CartAdapter adapter = (CartAdapter) listener;
            Log.e("jk0", "onCutleryChanged: ");
            // Reaches the CartFragment through the adapter's listener. A different listener type
            // throws ClassCastException and a null cartViewModel throws NullPointerException, both
            // before the analytics call and the preference write.
            Objects.requireNonNull(((CartFragment) adapter.listener).cartViewModel);
            // The third argument is true here and false in the ketchup handler; that is the only
            // difference between the two calls.
            AnalyticsLogger.logGoGreenChoice(check, true, true);
            // Stores the new state under a fixed key so it outlasts this view holder; the ketchup
            // handler writes its own key.
            StringUtils.putBoolean(PrefManager.getInstance().preferences, "CURRENT_COUNTRY_CUTLERY_ENABLE", check);
            setCheckIcon(cbCutlery,check);
        });
        // Same sequence as the cutlery handler, applied to the ketchup row, its analytics flag and
        // its preference key.
        cbKetchup.setOnClickListener(v -> {
            boolean check = cbKetchup.isChecked();
            if(check){
                CountryUtils.markSelected(rlKetchup);
            }else{
                CountryUtils.markDeselected(rlKetchup);
            }
            rlKetchup.setSelected(check);
            CartAdapter adapter = (CartAdapter) listener;
            Log.e("jk0", "onKetchupChanged: ");
            Objects.requireNonNull(((CartFragment) adapter.listener).cartViewModel);
            AnalyticsLogger.logGoGreenChoice(check, true, false);
            StringUtils.putBoolean(PrefManager.getInstance().preferences, "CURRENT_COUNTRY_KETCHUP_ENABLE", check);
            setCheckIcon(cbKetchup,check);
        });
    }

    public void bindConfig(GoGreenConfig config) {
        List<GoGreenOptions> options = config.getGoGreenOptions();
        for (int i = 0; i < options.size(); i++) {
            // Any option whose type is not exactly "No Cutlery" (case-sensitive) fills the ketchup
            // row, so with several such options the last one in the list wins. ENABLE equal to 1
            // means checked, and any other value unchecks. Example: {type "No Cutlery", ENABLE 1,
            // VISIBLE 0} checks the box and selects the row, hides the checkbox, and skips
            // CountryUtils styling.
            if (options.get(i).getType().equals("No Cutlery")) {
                if (PrefManager.getInstance().getAppLanguage().equalsIgnoreCase("en"))
                    cbCutlery.setText(options.get(i).getName_en());
                else
                    cbCutlery.setText(options.get(i).getName_ar());

                // setChecked does not run the click listener, so binding never logs analytics or
                // writes the preferences.
                cbCutlery.setChecked(options.get(i).isENABLE() == 1);
                rlCutlery.setSelected(options.get(i).isENABLE() == 1);
                setCheckIcon(cbCutlery, cbCutlery.isChecked());

                // Visibility only affects the checkbox, not the row container. CountryUtils
                // styling runs only for visible options, so a hidden option's row keeps whatever
                // style it had before.
                if (options.get(i).isVISIBLE() == 1) {
                    cbCutlery.setVisibility(View.VISIBLE);
                } else {
                    cbCutlery.setVisibility(View.GONE);
                }
                if (options.get(i).isVISIBLE() == 1) {
                    if (options.get(i).isENABLE() == 1) {
                        CountryUtils.markSelected(rlCutlery);
                    } else {
                        CountryUtils.markDeselected(rlCutlery);
                    }
                }
            } else {
                if (PrefManager.getInstance().getAppLanguage().equalsIgnoreCase("en"))
                    cbKetchup.setText(options.get(i).getName_en());
                else
                    cbKetchup.setText(options.get(i).getName_ar());

                cbKetchup.setChecked(options.get(i).isENABLE() == 1);
                rlKetchup.setSelected(options.get(i).isENABLE() == 1);
                setCheckIcon(cbKetchup, cbKetchup.isChecked());

                if (options.get(i).isVISIBLE() == 1) {
                    cbKetchup.setVisibility(View.VISIBLE);
                } else {
                    cbKetchup.setVisibility(View.GONE);
                }
                if (options.get(i).isVISIBLE() == 1) {
                    if (options.get(i).isENABLE() == 1) {
                        CountryUtils.markSelected(rlKetchup);
                    } else {
                        CountryUtils.markDeselected(rlKetchup);
                    }
                }
            }

        }

        // Heading and description are optional; when one is null, its view keeps its previous
        // text.
        if (PrefManager.getInstance().getAppLanguage().equalsIgnoreCase("en")) {
            if (config.getGoGreenHeading() != null)
                tvTitle.setText(config.getGoGreenHeading().getEn());
            if (config.getGoGreenDescription() != null)
                tvDescription.setText(config.getGoGreenDescription().getEn());
        } else {
            if (config.getGoGreenHeading() != null)
                tvTitle.setText(config.getGoGreenHeading().getAr());
            if (config.getGoGreenDescription() != null)
                tvDescription.setText(config.getGoGreenDescription().getAr());
        }
        // Only the value 1 shows the animation view; any other value hides it.
        if (config.getGoGreenLottieEnable() == 1) {
            ivLottie.setVisibility(View.VISIBLE);
        } else {
            ivLottie.setVisibility(View.GONE);
        }
    }

    /**
     * A null checkbox is ignored. Passing 0 for a side clears any drawable there, so exactly one
     * icon shows: on the right for "en", on the left for any other language.
     */
    public final void setCheckIcon(CheckBox checkBox, boolean check) {
        if (null == checkBox)
            return;

        int iconID = check
                ? R.drawable.ic_go_green_rect_checkbox_select
                : R.drawable.ic_go_green_cb_rect_deselect;

        if (PrefManager.getInstance().getAppLanguage().equalsIgnoreCase("en")) {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconID, 0);
        } else {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(iconID, 0, 0, 0);
        }

    }
}
