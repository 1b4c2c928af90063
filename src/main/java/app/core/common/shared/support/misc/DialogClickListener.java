/*
 * Handles a click on a bottom sheet button. It dismisses the dialog and sets a shared handled
 * flag. It passes the stored index on when the label is showing, opens the login screen through
 * the home fragment's navigator when one exists, and then logs the deep-link analytics event with
 * the button's current text.
 */
package app.core.common.shared.support.misc;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeFragment.HomeSheetCallback;

public class DialogClickListener implements View.OnClickListener {
  public final AppBottomSheetDialog dialog;
  /**
   * A one-element array lets whoever holds the same array see the flag that onClick sets.
   */
  public final boolean[] handled;
  public final AppCompatTextView label;
  public final int index;
  public final DialogHelper.SheetCallback selection;
  public final DeepLinkPickupData deepLink;
  public final AppCompatButton button;
  public final boolean analyticsFlag;

  public DialogClickListener(AppBottomSheetDialog dialog, boolean[] handled, AppCompatTextView label, int index, DialogHelper.SheetCallback selection,
      DeepLinkPickupData deepLink, AppCompatButton button, boolean analyticsFlag) {

    this.dialog = dialog;
    this.handled = handled;
    this.label = label;
    this.index = index;
    this.selection = selection;
    this.deepLink = deepLink;
    this.button = button;
    this.analyticsFlag = analyticsFlag;
  }

  @Override
  public void onClick(View view) {
      dialog.dismiss();
      handled[0] = true;
      // Index 0 is never forwarded, and neither is any index while the label is hidden.
      if (label.getVisibility() == View.VISIBLE && index != 0) {
        ((HomeSheetCallback) selection).onIndexSelected(index);
      }
      // This cast is unconditional, so selection must be a HomeSheetCallback or a
      // ClassCastException follows.
      HomeFragment.Navigator navigator = ((HomeSheetCallback) selection).homeFragment.navigator;
      if (navigator != null) {
        navigator.openLogin();
      }
      // The text is read at click time, so it reflects any label change made after construction.
      String buttonName = button.getText().toString();
      AnalyticsLogger.logDeepLinkScan(deepLink, "Click", buttonName, analyticsFlag);
  }
}
