/*
 * Manages the caption area under a TextInputLayout. That area is a horizontal row holding a
 * weighted frame for caption types 0 and 1, with other caption types appended beside it. Caption
 * states are 0 (none), 1 (error) and 2 (helper), as getCaptionView maps them. currentState is the
 * caption shown and pendingState the target. setCaptionState switches between states either with
 * an AnimatorSet, which fades the old caption out and slides and fades the new one in, or at once,
 * and then calls back into the layout. updateState clears the error and falls back to helper text
 * or nothing.
 */
package app.core.common.shared.support.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public final class TextInputHelper {
    public final Context context;
    public final TextInputLayout inputLayout;
    public LinearLayout captionRow;
    public int captionCount;
    public FrameLayout captionFrame;
    public Animator animator;
    /**
     * Pixel size of the caption translate dimension. An incoming caption slides from minus this
     * value to 0.
     */
    public final float translationDistance;
    /**
     * Updated only when a switch completes. In the animated path that happens at animation end, so
     * during the animation it still holds the old state.
     */
    public int currentState;
    public int pendingState;
    public CharSequence errorText;
    public boolean errorEnabled;
    public TextView errorView;
    public CharSequence errorDescription;
    public int errorAppearance;
    public ColorStateList errorColor;
    public CharSequence helperTextPending;
    public boolean helperEnabled;
    public TextView helperView;
    public int helperAppearance;
    public ColorStateList helperColor;
    public Typeface typeface;

    public TextInputHelper(@NonNull TextInputLayout inputLayout) {
        this.context = inputLayout.getContext();
        this.inputLayout = inputLayout;
        this.translationDistance = (float)this.context.getResources().getDimensionPixelSize(MaterialDimens.design_textinput_caption_translate_y);
    }

    public int getErrorCurrentTextColor() {
        // Returns -1 when no error view has been added.
        return this.errorView != null ? this.errorView.getCurrentTextColor() : -1;
    }

    public void addCaptionView(TextView caption, int type) {
        // The row and frame are created on the first caption. The row is horizontal, full width
        // and wrap height. The frame gets width 0 and weight 1, so it fills whatever the other
        // captions in the row leave.
        if (this.captionRow == null && this.captionFrame == null) {
            this.captionRow = new LinearLayout(this.context);
            this.captionRow.setOrientation(0);
            this.inputLayout.addView(this.captionRow, -1, -2);
            this.captionFrame = new FrameLayout(this.context);
            LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
            this.captionRow.addView(this.captionFrame, frameLayoutParams);
            // Padding is copied only if the edit text already exists. Otherwise
            // updateCaptionPadding has to run once it does.
            if (this.inputLayout.getEditText() != null) {
                this.updateCaptionPadding();
            }
        }

        // Types 0 and 1 go into the weighted frame, which is made visible. Any other type is
        // appended to the row after the frame at wrap size.
        boolean helpCaption = type == 0 || type == 1;
        if (helpCaption) {
            this.captionFrame.setVisibility(0);
            this.captionFrame.addView(caption);
        } else {
            LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(-2, -2);
            this.captionRow.addView(caption, textViewLayoutParams);
        }

        this.captionRow.setVisibility(0);
        // Counts views added. removeCaptionView decrements it and hides the row at zero.
        ++this.captionCount;
    }

    public void updateCaptionPadding() {
        boolean needsPadding = this.captionRow != null && this.inputLayout.getEditText() != null;
        if (needsPadding) {
            EditText editText = this.inputLayout.getEditText();
            boolean isRtl = StringUtils2.isRtl(this.context);
            // When isRtl is true, the start, top and end values come from the font_1_3 dimension
            // resources. Otherwise they come from the edit text's start and end padding and the
            // default top padding. Bottom is always 0.
            MaterialUtils.viewCompat.setPaddingRelative(this.captionRow,
                    this.getDimensionOrDefault(isRtl, MaterialDimens.material_helper_text_font_1_3_padding_horizontal, MaterialUtils.getPaddingStart(editText)),
                    this.getDimensionOrDefault(isRtl, MaterialDimens.material_helper_text_font_1_3_padding_top, this.context.getResources().getDimensionPixelSize(MaterialDimens.material_helper_text_default_padding_top)),
                    this.getDimensionOrDefault(isRtl, MaterialDimens.material_helper_text_font_1_3_padding_horizontal, MaterialUtils.viewCompat.getPaddingEnd(editText)), 0);
        }
    }

    public void cancelAnimator() {
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    /**
     * Adds animators for one caption view only if it is enabled and is either the incoming one
     * (currType, the target) or the outgoing one (idx, the source). The incoming view fades to 1
     * over 167 ms and slides from -translationDistance to 0 over 217 ms. The outgoing view only
     * fades to 0. Going from error (1) to helper (2), the helper view fades and slides in while
     * the error view fades out.
     */
    public final void addAnimators(List<Animator> animators, boolean captionEnabled, TextView captionView, int captionType, int idx, int currType) {
        if (captionView != null && captionEnabled) {
            if (captionType == currType || captionType == idx) {
                boolean shown = captionType == currType;
                final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(captionView, View.ALPHA, shown ? 1.0F : 0.0F);
                objectAnimator.setDuration(167L);
                objectAnimator.setInterpolator(Interpolators.linearOutSlowIn);
                animators.add(objectAnimator);
                if (captionType == currType) {
                    ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(captionView,
                            View.TRANSLATION_Y, -this.translationDistance, 0.0F);
                    translationYAnimator.setDuration(217L);
                    translationYAnimator.setInterpolator(Interpolators.fastOutSlowIn);
                    animators.add(translationYAnimator);
                }

            }
        }
    }

    public final TextView getCaptionView(int captionType) {
        switch (captionType) {
            case 1:
                return this.errorView;
            case 2:
                return this.helperView;
            default:
                return null;
        }
    }

    public boolean isErrorShowing() {
        // Checks pendingState, the target, so this is already true while an error caption is still
        // animating in.
        return this.pendingState == 1 && this.errorView != null && !TextUtils.isEmpty(this.errorText);
    }

    public void updateState() {
        // The error text is cleared and any running switch is cancelled before the new target is
        // chosen.
        this.errorText = null;
        this.cancelAnimator();

        // Only a shown error changes the target: to helper (2) when helper text is enabled and
        // pending, otherwise to none (0). In any other state pendingState is left as it was.
        if (this.currentState == 1) {
            if (this.helperEnabled && !TextUtils.isEmpty(this.helperTextPending)) {
                this.pendingState = 2;
            } else {
                this.pendingState = 0;
            }
        }

        this.setCaptionState(this.currentState, this.pendingState, this.shouldAnimate(this.errorView, (CharSequence) null));
    }

    public void removeCaptionView(TextView caption, int type) {
        if (this.captionRow != null) {
            boolean helpCaption = type == 0 || type == 1;
            if (helpCaption && this.captionFrame != null) {
                this.captionFrame.removeView(caption);
            } else {
                this.captionRow.removeView(caption);
            }

            // Decrements before comparing. The row is hidden, not removed, once the last caption
            // goes. With no row, nothing changes and the count stays the same.
            if (--this.captionCount == 0) {
                this.captionRow.setVisibility(View.GONE);
            }
        }
    }

    public final int getDimensionOrDefault(boolean animate, int resId, int defaultValue) {
        // The flag selects the resource dimension in pixels. Otherwise defaultValue is returned.
        return animate ? this.context.getResources().getDimensionPixelSize(resId) : defaultValue;
    }

    public final boolean shouldAnimate(TextView runningOrNewAnimView, CharSequence newText) {
        // Animates only when the layout is laid out and enabled, and the state changes, the view
        // is missing or its text differs from newText.
        return MaterialUtils.isLaidOut(this.inputLayout) && this.inputLayout.isEnabled() && (this.pendingState != this.currentState || runningOrNewAnimView == null || !TextUtils.equals(runningOrNewAnimView.getText(), newText));
    }

    public final void setCaptionState(int fromState, int toState, boolean animate) {
        // When both states are equal nothing happens, including the calls into the layout below.
        if (fromState != toState) {
            if (animate) {
                AnimatorSet animatorSet = new AnimatorSet();
                // Kept so cancelAnimator can stop it. The helper and error animators then play
                // together.
                this.animator = animatorSet;
                List<Animator> animators = new ArrayList();
                this.addAnimators(animators, this.helperEnabled, this.helperView, 2, fromState, toState);
                this.addAnimators(animators, this.errorEnabled, this.errorView, 1, fromState, toState);
                StringUtils2.playTogether(animatorSet, animators);
                final TextView captionViewFromState = this.getCaptionView(fromState);
                final TextView captionViewToState = this.getCaptionView(toState);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (captionViewToState != null) {
                            // The incoming caption is made visible at the start so its fade-in can
                            // be seen.
                            captionViewToState.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cancelling an AnimatorSet still delivers onAnimationEnd, so
                        // cancelAnimator also commits toState and hides the outgoing caption.
                        TextInputHelper.this.currentState = toState;
                        TextInputHelper.this.animator = null;
                        if (captionViewFromState != null) {
                            captionViewFromState.setVisibility(View.INVISIBLE);
                            if (fromState == 1 && TextInputHelper.this.errorView != null) {
                                // Leaving the error state empties the error view's text.
                                TextInputHelper.this.errorView.setText((CharSequence) null);
                            }
                        }

                        if (captionViewToState != null) {
                            // Resets the incoming view to its resting position and full opacity,
                            // even when the animation was cut short.
                            captionViewToState.setTranslationY(0.0F);
                            captionViewToState.setAlpha(1.0F);
                        }
                    }
                });
                animatorSet.start();
            } else {
                // The immediate path shows the target view, hides the source view and sets
                // currentState at once. State 0 has no view, so those steps are skipped for it.
                if (toState != 0) {
                    TextView captionViewToState = this.getCaptionView(toState);
                    if (captionViewToState != null) {
                        captionViewToState.setVisibility(View.VISIBLE);
                        captionViewToState.setAlpha(1.0F);
                    }
                }

                if (fromState != 0) {
                    TextView captionViewFromState = this.getCaptionView(fromState);
                    if (captionViewFromState != null) {
                        captionViewFromState.setVisibility(View.INVISIBLE);
                        if (fromState == 1) {
                            captionViewFromState.setText((CharSequence) null);
                        }
                    }
                }

                this.currentState = toState;
            }

            this.inputLayout.y();
            this.inputLayout.A(animate, false);
            this.inputLayout.H();
        }
    }
}
