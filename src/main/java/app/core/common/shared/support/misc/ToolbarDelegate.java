/*
 * Plain holder with public, unsynchronised fields and no behaviour; readers get whatever was last
 * assigned, and null or false before that.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.view.Window;

/**
 * The toolbar state its home click listener reads: the view, its title, the window callback that
 * receives menu selections and whether the menu is enabled.
 */
public class ToolbarDelegate {
    public View view;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuEnabled;
}
