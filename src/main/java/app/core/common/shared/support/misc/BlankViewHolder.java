/*
 * Fills a home-list slot with a row that shows nothing, since it keeps BaseViewHolder's empty bind
 * and visibility hooks.
 */
package app.core.common.shared.support.misc;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The home row of a widget type the feed does not show: an empty view (layout_default_blank).
 */
public class BlankViewHolder extends BaseViewHolder {

    public BlankViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
