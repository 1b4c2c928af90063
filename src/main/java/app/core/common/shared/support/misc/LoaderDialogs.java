/*
 * Builds and shows a dialog that cannot be cancelled and holds a Lottie animation from the
 * loader_dialog layout, then returns it so the caller can dismiss it.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;

public final class LoaderDialogs {
    /**
     * As a synchronized static method, calls from different threads are serialized on the
     * LoaderDialogs class lock.
     */
    public static final synchronized Dialog showLottieLoader(Context context, String lottieFile) {

        // A null lottieFile throws here; a blank one skips setAnimation below.
        Intrinsics.checkParameterIsNotNull(lottieFile, "lottieFile");
        Dialog dialogMenuProgress = new Dialog(context);
        dialogMenuProgress.setContentView(com.kfc.jordan.R.layout.loader_dialog);
        dialogMenuProgress.setCancelable(false);
        dialogMenuProgress.setCanceledOnTouchOutside(false);
        View findViewById = dialogMenuProgress.findViewById(com.kfc.jordan.R.id.iv_loader);

        // Throws if the layout has no iv_loader view.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "dialogMenuProgress!!.findViewById(R.id.iv_loader)");
        LottieAnimationView lottieView = (LottieAnimationView) findViewById;
        if (!GeoUtils.isNullOrBlank(lottieFile)) {
            lottieView.setAnimation(lottieFile);
        }

        dialogMenuProgress.show();
        if (dialogMenuProgress.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialogMenuProgress.getWindow();

            Intrinsics.checkNotNull(window);
            // Copying the current attributes first keeps every field except the width and height
            // changed below.
            layoutParams.copyFrom(window.getAttributes());
            // -2 is WRAP_CONTENT, so the window sizes to the loader instead of filling the screen.
            layoutParams.width = -2;
            layoutParams.height = -2;
            Window window2 = dialogMenuProgress.getWindow();

            Intrinsics.checkNotNull(window2);
            // A ColorDrawable of color 0 is fully transparent, which hides the dialog's default
            // window background.
            window2.setBackgroundDrawable(new ColorDrawable(0));
            Window window3 = dialogMenuProgress.getWindow();

            Intrinsics.checkNotNull(window3);
            window3.setAttributes(layoutParams);
        }
        return dialogMenuProgress;
    }
}
