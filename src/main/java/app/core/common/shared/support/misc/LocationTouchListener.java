/*
 * Single shared touch listener. It hands each event to LocationBaseFragment.consumeTouchEvent and
 * returns true, which marks the event as consumed.
 */
package app.core.common.shared.support.misc;

import android.view.MotionEvent;
import android.view.View;

import com.sydevan.me.ui.home.location.LocationBaseFragment;

public final class LocationTouchListener implements View.OnTouchListener {

  public static final LocationTouchListener instance = new LocationTouchListener();

  /**
   * The constructor is private, so instance is the only object of this class.
   */
  private LocationTouchListener() {}

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    LocationBaseFragment.consumeTouchEvent(v, event);
    return true;
  }
}
