/*
 * Dialog subclass that drops the title bar and clears the window background as soon as it is
 * constructed.
 */
package app.core.common.shared.support.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * A plain dialog without a title bar on a transparent window, so the layout set on it draws its
 * own card (the cart's coupon dialogs).
 */
public class AppDialog extends Dialog {
    public AppDialog(Context context) {
        super(context);
        // requestWindowFeature must be called before any content is set, which is why it runs in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getWindow can be null, so the background is only cleared when a window exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
