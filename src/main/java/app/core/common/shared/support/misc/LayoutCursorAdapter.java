/*
 * Cursor adapter that inflates every new row view from one layout resource through an inflater
 * fetched once in the constructor. Subclasses still bind the cursor data to the views.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * Convenience cursor adapter based on a layout and inflater.
 */
public abstract class LayoutCursorAdapter extends androidx.cursoradapter.widget.CursorAdapter {
    public int layoutId;
    public int initialLayoutId;

    public LayoutInflater inflater;

    /**
     * Standard constructor.
     */
    @Deprecated
    public LayoutCursorAdapter(Context context, @LayoutRes int layoutId, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.initialLayoutId = layoutId;
        // Both fields start at the constructor's layout. newView reads only layoutId, so changing
        // it switches the layout of rows inflated afterwards.
        this.layoutId = this.initialLayoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and the CursorAdapter
        // machinery attaches the returned view.
        return inflater.inflate(layoutId, parent, false);
    }
}
