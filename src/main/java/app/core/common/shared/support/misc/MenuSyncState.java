package app.core.common.shared.support.misc;

/**
 * The end of a menu sync as the menu screens see it: progress is true while the menu could not be
 * had yet and the screen offers a retry; code is the answer's status (0 when none) and resetCart
 * says whether the cart was dropped for the new menu.
 */
public class MenuSyncState {

    public final Boolean progress;
    public final int code;
    public final boolean resetCart;

    public MenuSyncState(Boolean progress, int code, boolean resetCart) {
        this.progress = progress;
        this.code = code;
        this.resetCart = resetCart;
    }

    public Boolean getProgress() {
        return progress;
    }
}
