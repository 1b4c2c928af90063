/*
 * A single callback through which the web page reports its state as an int.
 */
package app.core.common.shared.support.misc;

/**
 * Told by WebViewFragment how its page goes: 3 load started, 2 page finished or view gone, 0 nothing
 * to load.
 */
public interface OnBoardingCallbacks {
    void onWebViewState(int state);
}
