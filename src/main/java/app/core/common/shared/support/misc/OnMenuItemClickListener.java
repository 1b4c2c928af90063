/*
 * A single-method interface, so callers can pass a lambda.
 */
package app.core.common.shared.support.misc;

import android.view.View;

/**
 * Tap on a row of a category list; position is the row's adapter position.
 */
public interface OnMenuItemClickListener {
    void onItemClick(View view, int position);
}
