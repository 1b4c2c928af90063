package app.core.common.shared.support.misc;

/**
 * For managing playback state.
 */
public interface PlaybackListener {

  /**
   * Called when the current volume of the player is changing.
   *
   * @param volume the current volume
   */
  default void onVolume(float volume) {
  }

  /**
   * Called when the seek bar changes.
   *
   * @param progress the new progress
   */
  default void onSeek(int progress) {
  }

  /**
   * Called when the player's state changes.
   *
   * @param state the new state
   */
  default void onState(AudioAttributesCompat state) {
  }
}
