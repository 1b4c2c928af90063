package lib.common.shared.util.core.internal;

import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;

/**
 * Swaps a slide's thumbnail and its video: once the video is ready to play the thumbnail fades out;
 * when it ends or fails the thumbnail comes back.
 */
public class SliderPlayerListener implements Player.EventListener {

    public final HomeImageSliderAdapter adapter;
    public final PlayerView playerView;
    public final ImageView thumbnail;

    public SliderPlayerListener(HomeImageSliderAdapter adapter, PlayerView playerView, ImageView thumbnail) {
        this.adapter = adapter;
        this.playerView = playerView;
        this.thumbnail = thumbnail;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY && playerView.getPlayer() != null && playerView.getPlayer().getPlayWhenReady()) {
            adapter.fadeOutThumbnail(playerView, thumbnail);
        } else if (state == Player.STATE_ENDED) {
            adapter.showThumbnail(thumbnail);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        adapter.showThumbnail(thumbnail);
    }
}
