/*
 * Holds one sync outcome for the menu screens. progress and resetCart are fixed at construction,
 * while code and reviewFromCart can still change after the state is posted.
 */
package app.core.common.shared.support.misc;

/**
 * The end of a menu sync as the menu screens see it: progress is true while the menu could not be
 * had yet and the screen offers a retry; code is the answer's status (0 when none) and resetCart
 * says whether the cart was dropped for the new menu.
 */
public class MenuSyncState {

    /**
     * A Boolean object, so it can be null; a caller that unboxes it must check for null first.
     */
    public final Boolean progress;
    public int code;
    public final boolean resetCart;
    /** True when the cart screen asked for this review; it then waits out a 304 answer. */
    public boolean reviewFromCart;

    /**
     * reviewFromCart starts false and is only ever set on the field directly.
     */
    public MenuSyncState(Boolean progress, int code, boolean resetCart) {
        this.progress = progress;
        this.code = code;
        this.resetCart = resetCart;
    }

    public Boolean getProgress() {
        return progress;
    }

    public boolean isReviewFromCart() {
        return reviewFromCart;
    }

    /** The answer's status code (0 when none); the cart clears it once it has waited out a 304. */
    public int getError() {
        return code;
    }

    /**
     * Writes the same field that getError reads.
     */
    public void setError(int error) {
        this.code = error;
    }
}
