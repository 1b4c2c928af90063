/*
 * ViewAttachListener whose attach and detach callbacks are both empty, so subclasses override only
 * the one they need.
 */
package app.core.common.shared.support.misc;

import android.view.View;

public class ViewAttachAdapter implements ViewAttachListener {

  @Override
  public void onViewAttached(View view) {}

  @Override
  public void onViewDetached(View view) {}
}
