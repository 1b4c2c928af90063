/*
 * Applies one fixed Typeface to the spanned text both when the text is measured and when it is
 * drawn, so the measured width matches what is painted. The family string only goes to the
 * TypefaceSpan base, and the drawing always uses newType.
 */
package com.sydevan.me.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text in the given typeface (a font loaded from the app's resources), for
 * example the bold phone number inside the OTP screen's message.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    public final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    /** Keeps the bold and italic asked for by the paint's old typeface that the new one lacks. */
    public static void applyCustomTypeFace(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // These are the style bits the old typeface had and the new one lacks. For example, an old
        // BOLD_ITALIC (3) with a new BOLD (1) gives 3 & ~1 = 2, so only italic is faked, by
        // skewing. A null old typeface counts as style 0 and fakes nothing.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
