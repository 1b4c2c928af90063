/*
 * Confirm callback for a CarhopFragment. Dismissing does nothing, and refresh forwards to the
 * fragment's host.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;

public class UnauthorizedDialogListener implements DialogHelper.ConfirmCallback {

  public final CarhopFragment fragment;

  public UnauthorizedDialogListener(CarhopFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss() {}

  @Override
  public void refresh() {
    fragment.host.refresh();
  }
}
