/*
 * Wraps another OnClickListener and forwards each click with the same view.
 */
package app.core.common.shared.support.misc;

import android.view.View;

/**
 * A click listener that hands each click to the function it was made with.
 */
public class LambdaClickListener implements View.OnClickListener {

    private final View.OnClickListener onClick;

    public LambdaClickListener(View.OnClickListener onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View v) {
        // The wrapped listener must be non-null; a null one fails only at the first click, with a
        // NullPointerException.
        onClick.onClick(v);
    }
}
