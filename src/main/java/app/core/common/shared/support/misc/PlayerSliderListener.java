/*
 * Links player events to a slider item's poster image. Once playback is wanted and the player is
 * ready or idle, the adapter fades the poster out over the PlayerView. On a playback error the
 * adapter shows the poster again.
 */
package app.core.common.shared.support.misc;

import android.widget.ImageView;

import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

public class PlayerSliderListener implements Player.EventListener {

    public final HomeImageSliderAdapter adapter;
    public final PlayerView playerView;
    public final ImageView posterView;

    public PlayerSliderListener(HomeImageSliderAdapter adapter, PlayerView playerView, ImageView posterView) {
        this.adapter = adapter;
        this.playerView = playerView;
        this.posterView = posterView;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Both conditions must hold: a paused player reaching READY keeps the poster visible.
        if ((playbackState == Player.STATE_READY || playbackState == Player.STATE_IDLE) && playWhenReady) {
            adapter.fadeOutThumbnail(playerView, posterView);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        adapter.showThumbnail(posterView);
    }
}
