/*
 * Shows an onboarding choice between Arabic and English and saves it. onAttach requires the host
 * context to implement ContinueListener. onCreateView binds the views, presets the radio buttons
 * from the current locale, and wires the continue button to store the chosen language code and
 * call the host's onContinue.
 */
package com.sydevan.me.ui.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.jordan.R;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.LanguageHelper;

public class ChooseCountryAndLanguageFragment extends BaseFragment {

    @BindView(R.id.rb_arabic)
    public AppCompatRadioButton rbArabic;
    @BindView(R.id.rb_english)
    public AppCompatRadioButton rbEnglish;
    @BindView(R.id.bt_select_continue)
    public AppCompatButton btSelectContinue;
    public ContinueListener host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here means host is never null by the time the continue button can be tapped.
        if (context instanceof ContinueListener) {
            host=(ContinueListener) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_country_and_language, container, false);
        // The bound view fields are set only by this call, so it must run before the radio buttons
        // are touched.
        ButterKnife.bind(this, view);
        // Any locale language other than "ar", compared without case, checks English, so the two
        // lines always check exactly one button.
        rbArabic.setChecked(LanguageHelper.currentLocale().getLanguage().equalsIgnoreCase("Ar"));
        rbEnglish.setChecked(!LanguageHelper.currentLocale().getLanguage().equalsIgnoreCase("Ar"));
        btSelectContinue.setOnClickListener(v->{
            // Only the Arabic button's state is read: "Ar" when it is checked, "En" in every other
            // case.
            AppComponent.getInstance().prefManager.setLanguage(rbArabic.isChecked()?"Ar":"En");
            host.onContinue();
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface ContinueListener{
        void onContinue();
    }
}
