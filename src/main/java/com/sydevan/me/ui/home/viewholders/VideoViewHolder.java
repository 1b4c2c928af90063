/*
 * Shows one home video widget as a thumbnail with a play icon. bind stores the widget and reloads
 * the thumbnail when the payload calls for it. Tapping the icon logs an analytics event and passes
 * the widget's first media item to the click listener. loadThumbnail and onVideoClicked both read
 * the stored widget, so bind must run before either of them.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.BaseViewHolder;
import app.core.common.shared.support.misc.HomeWidgetAdapter;
import app.core.common.shared.support.misc.ImageLoader;
import app.core.common.shared.support.misc.LambdaClickListener;
import app.core.common.shared.support.misc.ResourceProvider;

public class VideoViewHolder extends BaseViewHolder {

  /**
   * Set by each bind call and read by loadThumbnail and onVideoClicked.
   */
  public HomeWidgets widget;

  @BindView(R.id.iv_video)
  public AppCompatImageView ivVideo;
  @BindView(R.id.iv_youtube_icon)
  public AppCompatImageView ivYoutubeIcon;

  public VideoViewHolder(View itemView, final VideoClickListener videoClickListener) {
    super(itemView);
    // Must come before the listener is attached, because it assigns ivYoutubeIcon.
    ButterKnife.bind(this, itemView);
    ImageLoader.with(itemView.getContext().getApplicationContext());

    // The lambda captures the listener passed to the constructor, so every click goes to that same
    // listener.
    ivYoutubeIcon.setOnClickListener(new LambdaClickListener(view ->
    {
      onVideoClicked(videoClickListener,view);
    }) );
  }

  @Override
  public void bind(HomeWidgets data, List<Object> payload) {
    // Stored before the payload checks so that loadThumbnail reads the new data.
    this.widget = data;
    // Reload the thumbnail on an image reload, a full bind, or a change payload containing 3.
    if (payload.size() > 0 && payload.get(0) instanceof ImageReload) {
      loadThumbnail();
    } else if (payload.size() == 0) {
      loadThumbnail();
    }
    else {
      // In any other case the first payload element is treated as a list of change codes. For
      // example, [[1, 3]] reloads the image and [[1]] keeps the current one.
      if (((List) payload.get(0)).size() > 0 && ((List) payload.get(0)).contains(3)) {
        loadThumbnail();
      }
    }
  }

  public void onVideoClicked(VideoClickListener videoClickListener, View v)
  {
    // Only the first media item is used, and a widget with null or empty media ignores clicks.
    if (widget.widgetData.getMedia() != null && widget.widgetData.getMedia().size() > 0) {
      // Logs with the fixed category "N/A" and the widget's sequence as its position.
      AnalyticsLogger.logBrandVideoClick(
              "N/A",
              (widget.sequence));
      ((HomeWidgetAdapter) videoClickListener).handleVideoMedium(widget.widgetData.getMedia().get(0),
              (widget));

    }
  }

  /**
   * Does nothing when the widget has no media, matching the click path.
   */
  public final void loadThumbnail() {
    if (widget.widgetData.getMedia() == null || widget.widgetData.getMedia().size() == 0) {
      return;
    }
    GlideWrapper.ImageLoadParams imageLoadParams = new GlideWrapper.ImageLoadParams();
    // The bare thumb path serves as the image name, while the URL below adds the media base URL in
    // front of it: base B and thumb t.jpg give B followed by t.jpg.
    imageLoadParams.imageName = widget.widgetData.getMedia().get(0).getThumb();
    imageLoadParams.url = PrefManager.getInstance().getMediaBaseUrl() + widget.widgetData.getMedia().get(0).getThumb();
    // The same drawable is used as both placeholder and error image.
    imageLoadParams.placeholder = ResourceProvider.Instance.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
    imageLoadParams.errorDrawable = ResourceProvider.Instance.getInstance(App.appContext).getDrawable(R.drawable.placeholder_bg);
    imageLoadParams.crossFade = true;
    imageLoadParams.fallbackUrl = "BANNER_VIDEO";
    imageLoadParams.cornerRadius = 0;
    imageLoadParams.load(ivVideo);
  }

  /**
   * The click path calls handleVideoMedium with the first media item and the whole widget.
   */
  public interface VideoClickListener{
    void handleVideoMedium(com.sydevan.me.data.model.homeresponse.Medium medium, HomeWidgets item);
  }

}
