package app.core.common.shared.support.misc;

/**
 * What every screen asks of the activity that holds it: going back and telling the host which
 * screen is on top. {@link BaseActivity} answers all of it; an activity overrides what it shows
 * in its own way.
 */
public interface BaseHost {

    /** Leaves the current screen, as the back key does. */
    void navigateBack();

    /** Closes the current screen. */
    void closeScreen();

    /** The screen's back button was tapped. */
    void onBackClicked();

    /** Closes the location screen on top. */
    void closeLocationScreen();

    /** Goes back to the first screen of the container. */
    void goHome();

    /** The screen with this tag is now on top. */
    void onFragmentSwitched(String tag);

    /** The screen with this tag is now on top. */
    void setCurrentFragment(String tag);
}
