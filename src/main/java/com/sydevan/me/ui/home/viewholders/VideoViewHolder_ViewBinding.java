/*
 * Assigns VideoViewHolder's two image views by id under the source view, failing if either is
 * missing or of the wrong class, and nulls both on unbind.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class VideoViewHolder_ViewBinding implements Unbinder {
  public VideoViewHolder target;

  public VideoViewHolder_ViewBinding(VideoViewHolder target, View source) {
    this.target = target;

    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", AppCompatImageView.class);
    target.ivYoutubeIcon = Utils.findRequiredViewAsType(source, R.id.iv_youtube_icon, "field 'ivYoutubeIcon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws at the check above.
    this.target = null;

    target.ivVideo = null;
    target.ivYoutubeIcon = null;
  }
}
