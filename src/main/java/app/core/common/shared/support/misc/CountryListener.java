/*
 * Forwards keyboard-height calls to onHeightChanged by default, so implementing either method
 * receives the events. Implementing neither makes both calls do nothing.
 */
package app.core.common.shared.support.misc;

/**
 * Hears the height of the soft keyboard from BannerController (0 when it is closed) with the
 * screen's orientation. The screens name the call differently; each implements one of the two.
 */
public interface CountryListener {

    default void onKeyboardHeightChanged(int height, int orientation) {
        onHeightChanged(height, orientation);
    }

    default void onHeightChanged(int height, int orientation) {
    }
}
