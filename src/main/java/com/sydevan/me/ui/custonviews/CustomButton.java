/*
 * A toggle button that marks its checked state with a tick drawable and a highlight text color,
 * and shows the same text whether on or off. With checkable false, setChecked still changes the
 * toggle state but leaves the drawable and color as they are.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.kfc.jordan.R;

import java.util.Locale;

public class CustomButton extends AppCompatToggleButton {

    public boolean checkable = true;

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (checkable) {
            if (checked) {
                // The tick goes in the start slot when the default locale language is English and
                // in the end slot otherwise. Because the drawables are relative, the slot position
                // also follows the layout direction.
                setCompoundDrawablesRelativeWithIntrinsicBounds(Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? R.drawable.ic_tick : 0, 0, Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? 0 : R.drawable.ic_tick, 0);
                setTextColor(Color.parseColor("#e4002b"));
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                setTextColor(Color.parseColor("#6B6B6B"));
            }
            invalidate();
        }
    }

    /**
     * Sets textOn and textOff as well as the current text, since a toggle button replaces its text
     * with one of those whenever its state changes.
     */
    public void setText(String text) {
        setTextOff(text);
        setTextOn(text);
        super.setText(text);
    }
}
