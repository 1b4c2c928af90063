package app.core.common.shared.support.misc;

/**
 * {@link BaseHost} and the back stack: screens that leave by tag or go back to the first screen.
 * {@link BaseActivity} answers all of it.
 */
public interface HostNavigator extends BaseHost {

    /** Goes back to the first screen of the container. */
    void navigateToHome();

    /** Pops the back stack down to and including the entry with this tag. */
    void removeFromBackStack(String tag);

    /** Pops the back stack down to and including the entry with this tag. */
    void removeFragment(String tag);

    /** The screen with this tag is now on top. */
    void onFragmentChanged(String tag);

    /** The screen with this name is now on top. */
    void onScreenSelected(String screen);

    /** Closes the static page (terms, privacy) on top. */
    void closeStaticPage();
}
