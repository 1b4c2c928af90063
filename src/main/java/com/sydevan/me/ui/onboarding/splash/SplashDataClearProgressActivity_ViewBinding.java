/*
 * ButterKnife binding for SplashDataClearProgressActivity. The constructor looks up the settings
 * icon by id and type and fails if it is missing. unbind clears the icon reference.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class SplashDataClearProgressActivity_ViewBinding implements Unbinder {
  public SplashDataClearProgressActivity target;

  public SplashDataClearProgressActivity_ViewBinding(SplashDataClearProgressActivity target,
      View source) {
    this.target = target;

    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SplashDataClearProgressActivity target = this.target;
    // Unbinding twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetting = null;
  }
}
