/*
 * Keeps the original text, the limit and the expanded state, and rebuilds the shown text from them
 * whenever one changes. setTextWithToggle renders the text, a click on the link calls it again
 * with the state flipped, and setTextMaxLength re-renders the stored text. Text set through plain
 * setText bypasses all of this and is not stored.
 */
package com.sydevan.me.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.kfc.jordan.R;

/**
 * A text view that shows a long text cut to a number of characters with a "See more" link after
 * it; the link opens the whole text, which then ends with "See less" to cut it again. Texts no
 * longer than the limit are shown as they are.
 */
public class SeeMoreTextView extends AppCompatTextView {

    /** The limit of a view whose owner never sets one. */
    public static final int DEFAULT_MAX_LENGTH = 100;

    /**
     * A negative limit turns cutting off. A limit of 0 cuts away the whole text, leaving only the
     * ellipsis and the link.
     */
    private int textMaxLength = DEFAULT_MAX_LENGTH;
    /**
     * Kept so that the link and setTextMaxLength can re-render it; it is null until
     * setTextWithToggle is first called.
     */
    private CharSequence fullText;
    private boolean expanded;

    public SeeMoreTextView(Context context) {
        super(context);
    }

    public SeeMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeeMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The number of characters shown before the "See more" link; the text shown is cut again. */
    public void setTextMaxLength(int maxLength) {
        textMaxLength = maxLength;
        if (fullText != null) {
            setTextWithToggle(fullText, expanded);
        }
    }

    public int getTextMaxLength() {
        return textMaxLength;
    }

    /** Whether the whole text is shown (true) or the cut one. */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Shows the text, whole when expanded is true, else cut to the limit with the "See more"
     * link. A text within the limit is shown whole without a link.
     */
    public void setTextWithToggle(CharSequence text, boolean expanded) {
        // The state is stored even when no link is drawn, so a later, smaller limit renders in the
        // state that was asked for.
        fullText = text;
        this.expanded = expanded;
        if (text == null || textMaxLength < 0 || text.length() <= textMaxLength) {
            // Removes the link handling left over from a previous long text.
            setMovementMethod(null);
            setText(text);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String toggle;
        if (expanded) {
            builder.append(text).append(' ');
            toggle = getContext().getString(R.string.see_less);
        } else {
            // With a limit of 100 and a 150-character text, the collapsed form shows characters 0
            // to 99, then "... " and the see-more word. The expanded form shows all 150
            // characters, a space and the see-less word.
            builder.append(text.subSequence(0, textMaxLength)).append("... ");
            toggle = getContext().getString(R.string.see_more);
        }
        int start = builder.length();
        builder.append(toggle);
        // The span covers only the toggle word, so taps elsewhere in the text do nothing.
        builder.setSpan(new ToggleSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the link would
        // not respond.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The "See more" / "See less" link: turns the text the other way, drawn bold without underline. */
    private final class ToggleSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            setTextWithToggle(fullText, !expanded);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            // The link takes the view's current text colour and drops ClickableSpan's default
            // underline, so it differs from the text only by being bold.
            paint.setColor(getCurrentTextColor());
            paint.setFakeBoldText(true);
            paint.setUnderlineText(false);
        }
    }
}
