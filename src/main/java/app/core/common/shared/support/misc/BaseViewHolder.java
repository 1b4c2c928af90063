/*
 * Gives home-list rows one shape the adapter can drive: bind shows a widget, and onAttached and
 * onDetached mark visibility. Every method here does nothing, so a subclass overrides only what it
 * needs.
 */
package app.core.common.shared.support.misc;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.List;

/**
 * Base of the home list's rows (and of rows in other lists built the same way): a row shows one
 * home widget and is told when it comes on and goes off the screen, to start or stop what it
 * plays.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * itemView is the inflated row layout, which RecyclerView.ViewHolder keeps.
     */
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Shows the widget. {@code payloads} is null for a full bind, or holds what changed (such as
     * an image to load again).
     */
    public void bind(HomeWidgets widget, List<Object> payloads) {
    }

    /** The row came on the screen. */
    public void onAttached() {
    }

    /** The row went off the screen. */
    public void onDetached() {
    }
}
