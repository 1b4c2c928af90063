/*
 * Reports the soft keyboard's height to one listener by watching an invisible popup window. The
 * constructor builds a zero-width, full-height, transparent popup that resizes with the input
 * method and registers onGlobalLayout on its view tree. start() shows the popup over the
 * activity's content view. Each layout pass then compares the display height with the bottom of
 * the popup's visible frame, and close() unregisters the listener and dismisses the popup. start()
 * must run once the content view has a window token; before that, nothing is shown and no heights
 * arrive.
 */
package app.core.common.shared.support.misc;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard of a screen: an invisible popup as tall as the window, resized by the
 * keyboard, whose visible frame tells how much of the screen the keyboard covers. Each change goes
 * to the listener (the screens set it as listener, callback or observer) and is kept as height
 * (also bannerCount and keyboardHeight), which the screens read to place their banners above it.
 */
public class BannerController extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Activity activity;
    public final View popupView;
    public final View parentView;

    public CountryListener listener;
    public CountryListener callback;
    public CountryListener observer;

    /** The keyboard's height in pixels, 0 while it is closed. */
    public int height;
    public int bannerCount;
    public int keyboardHeight;

    public BannerController(Activity activity) {
        super(activity);
        this.activity = activity;
        this.popupView = new LinearLayout(activity);
        setContentView(popupView);
        // ADJUST_RESIZE makes the popup's window shrink when the keyboard opens, and that
        // shrinking is what moves the visible frame's bottom. INPUT_METHOD_NEEDED keeps the popup
        // laid out alongside the input method.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        parentView = activity.findViewById(android.R.id.content);
        // A zero width keeps the popup from covering the screen. The MATCH_PARENT height lets its
        // visible frame span the whole window.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /** Starts measuring once the screen's window is there. */
    public void start() {
        // A popup cannot be shown over a view whose window is not attached yet, so the call is
        // skipped in that case; calling start() again once the token exists shows it. isShowing
        // prevents a second show.
        if (!isShowing() && parentView != null && parentView.getWindowToken() != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /** Stops measuring and forgets the listeners. */
    public void close() {
        // The listeners are cleared first, so a layout pass that still arrives finds no target and
        // calls nothing.
        listener = null;
        callback = null;
        observer = null;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        dismiss();
    }

    @Override
    public void onGlobalLayout() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        // The part of the display below the visible frame is the keyboard. For example, a 2000 px
        // display whose frame ends at 1200 gives 800. A frame that reaches past the display gives
        // 0 rather than a negative number.
        int covered = Math.max(0, screenSize.y - rect.bottom);
        // Layout passes that leave the covered height unchanged are dropped, so the listener hears
        // only changes. Because height starts at 0, a keyboard that is closed at start is never
        // reported.
        if (covered == height) {
            return;
        }
        height = covered;
        bannerCount = covered;
        keyboardHeight = covered;
        int orientation = activity.getResources().getConfiguration().orientation;
        // Only one target is called: listener if set, else callback, else observer.
        CountryListener target = listener != null ? listener : callback != null ? callback : observer;
        if (target != null) {
            // Any orientation other than portrait, including an undefined one, is reported as
            // landscape.
            target.onKeyboardHeightChanged(covered, orientation == Configuration.ORIENTATION_PORTRAIT
                    ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE);
        }
    }
}
