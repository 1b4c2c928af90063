/*
 * Shows each entry of the diffed current list as a card with the product name, an image and, when
 * the matching media is a video, an ExoPlayer video over that image. Media is found by matching
 * the entry's product id against the action id of the products in the products field, which the
 * owner fills. A full bind sets sizes, text, image and video, while an ImageReload payload reloads
 * only the image and video. Player state changes fade the image out while a video plays, and back
 * in when it ends, pauses or fails.
 */
package com.sydevan.me.ui.home.adapters;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.LambdaClickListener;
import app.core.common.shared.support.misc.BaseViewHolder;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import app.core.common.shared.support.misc.ResourceProvider;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.ProductDiffCallback;
import app.core.common.shared.support.misc.StringUtils;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.bumptech.glide.RequestManager;
import app.core.common.shared.support.misc.DiffListAdapter;
import app.core.common.shared.support.misc.StringUtils2;

public class WhatsNewAdapter extends DiffListAdapter<CartEntry, WhatsNewAdapter.ViewHolder> {

   /**
    * Only onItemClick reads this list, indexing it by adapter position. It is separate from
    * getCurrentList, so the owner must keep it in the same order and at least as long, or a click
    * throws IndexOutOfBoundsException.
    */
   public List<CartEntry> items = new ArrayList<>();
   /**
    * Width in pixels. Image and video each get 33 percent of it, so 1080 gives (int) 356.4 = 356.
    */
   public int screenWidth;
    public WhatsNewListener listener;
    /**
     * Set by the owner. setupVideo reads it to decide whether a new player starts playing.
     */
    public LinearLayoutManager layoutManager;
   /**
    * Lookup table for findMediaUrl and setupVideo. It starts empty, so until the owner adds
    * products every item gets an empty media URL and no video.
    */
   public List<Product> products;

    public WhatsNewAdapter(int screenWidth, WhatsNewListener listener, RequestManager viewConfig, boolean zoomViewMode) {
        super(new ProductDiffCallback());
        this.screenWidth = screenWidth;
        this.listener = listener;
        products = new ArrayList<>();
    }

    @Override public WhatsNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.item_whats_new_change, parent, false);
        return new WhatsNewAdapter.ViewHolder(view);
    }

    /**
     * Binds without payloads: image width, title, image and start margin. Unlike the full branch
     * of the payload overload, it sets up no video.
     */
    @Override public void onBindViewHolder(WhatsNewAdapter.ViewHolder holder, int position) {
        List<CartEntry> passedItems = getCurrentList();
        // The layout pass requested here runs later, so it picks up the width assigned on the next
        // line.
        holder.ivImage.requestLayout();
        holder.ivImage.getLayoutParams().width = (int) (screenWidth * .33);
        holder.tvTitle.setText(passedItems.get(position).product.getName());
        loadImage(holder.ivImage, findMediaUrl(passedItems.get(position).product.getId()));

        applyStartMargin(holder.container, position);

    }

    /**
     * Scans in list order, and the first product whose action id equals the given product id wins.
     * Products without an action are skipped, and no match returns an empty string.
     */
    public final String findMediaUrl(int id) {
        for (Product product : products) {
            if (product.getAction() != null && product.getAction().getId() == id) {
                return product.getMediaUrl();
            }
        }
        return "";
    }

    @Override public void onBindViewHolder(WhatsNewAdapter.ViewHolder holder,
        int position, List<Object> payloads) {

        List<CartEntry> passedItems = getCurrentList();

        // Payloads are handled only when the first one is ImageReload. Each ImageReload in the
        // list then reloads the image and video, so two such payloads rebuild the player twice. A
        // non-empty list that starts with another payload type only reapplies the margin below.
        if (payloads.size() > 0) {
            if (payloads.get(0) instanceof ImageReload) {

                for (int i = 0; i < payloads.size(); i++) {
                    if (payloads.get(i) instanceof ImageReload) {
                        loadImage(holder.ivImage,
                            findMediaUrl(passedItems.get(position).product.getId()));
                        setupVideo(holder.pvVideo, holder.ivImage,position);
                    }
                }
                applyStartMargin(holder.container, position);
                return;
            }
        } else {
            // Full bind with no payloads: image and video widths, title, image and a fresh player.
            if(payloads.size() == 0){
                holder.container.requestLayout();
                holder.ivImage.getLayoutParams().width = (int) (screenWidth * .33);
                holder.pvVideo.getLayoutParams().width = (int) (screenWidth * .33);
                holder.tvTitle.setText(passedItems.get(position).product.getName());
                loadImage(holder.ivImage, findMediaUrl(passedItems.get(position).product.getId()));
                setupVideo(holder.pvVideo, holder.ivImage,position);
            }
        }
        applyStartMargin(holder.container, position);

    }

    /**
     * Builds the request from the media base URL plus the media name. placeholder_bg is shown both
     * while loading and on failure, and GlideWrapper carries out the load into the given view.
     */
    public final void loadImage(AppCompatImageView holderIvImage, String mediaUrl) {
        GlideWrapper.ImageLoadParams load = new GlideWrapper.ImageLoadParams();
        load.imageName = mediaUrl;
        load.url = PrefManager.getInstance().getMediaBaseUrl() + mediaUrl;
        load.errorDrawable = ResourceProvider.Instance.from(App.context).getDrawable(R.drawable.placeholder_bg);
        load.placeholder = ResourceProvider.Instance.from(App.context).getDrawable(R.drawable.placeholder_bg);
        load.useEtag = true;
        load.fallbackUrl = "WHATS_NEW";
        load.apiType = 1;
        load.load(holderIvImage);
    }

    /* Plays the video of the item's product, if it has one */
    public final void setupVideo(PlayerView pvVideo, ImageView ivImage, int position) {
        List<CartEntry> passedItems = getCurrentList();

        // A player left from an earlier bind of this recycled view is released and detached first.
        // This way one view never holds two players, and the old video stops even when the new
        // item has none.
        if (pvVideo.getPlayer() instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) pvVideo.getPlayer()).release();
        }
        pvVideo.setPlayer(null);

        String videoId = "";
        // An item position beyond the current list leaves videoId empty, which skips the player
        // setup below.
        if (passedItems.size() > 0 && passedItems.size() > position) {
            for (Product product : products) {

                // The first product with the same action id ends the search, even when its media
                // type is not video. As in findMediaUrl, a product without an action is skipped.
                if (product.getAction() != null && product.getAction().getId()
                    == passedItems.get(position).product.getId()) {
                    if (!StringUtils2.isEmpty(product.getMediaType())
                        && product.getMediaType().equalsIgnoreCase("video")) {
                        videoId = product.getVideoUrl();
                    }
                    break;
                }

            }

        }

        // A new player is built on every call, for example on every full bind or ImageReload; the
        // earlier one was released above.
        if (!StringUtils2.isEmpty(videoId)) {

            DefaultTrackSelector trackSelector = new DefaultTrackSelector();

            SimpleExoPlayer bannerPlayer = StringUtils2.newSimplePlayer(pvVideo.getContext(),
                trackSelector);

            // The file name is built as base URL + videoUrl + ".mp4", so videoUrl must come
            // without the extension. For example, clip1 becomes the base URL followed by
            // clip1.mp4.
            Uri uri =
                Uri.parse(PrefManager.getInstance().getMediaBaseUrl() + videoId + ".mp4");

            // Produces DataSource instances through which media data is loaded.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                StringUtils2.appContextOf(pvVideo.getContext()),
                new DefaultHttpDataSourceFactory("ExoplayerDemo"));
            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();

            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();

            // Progressive download of the single mp4 file. The loader checks whether to keep
            // loading every 1024 * 1024 = 1,048,576 bytes.
            ProgressiveMediaSource extractorMediaSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).setLoadErrorHandlingPolicy(loadErrorPolicy)
                    .setContinueLoadingCheckIntervalBytes(1024 * 1024).createMediaSource(uri);

            bannerPlayer.prepare(extractorMediaSource);

            pvVideo.setPlayer(bannerPlayer);

            // Autoplay happens only when the position lies inside the range given by the layout
            // manager's first and last completely visible positions; with no layout manager set, the video never autoplays.
            if (layoutManager != null && position >= layoutManager.findFirstCompletelyVisibleItemPosition() && position
                <= layoutManager.findLastCompletelyVisibleItemPosition()) {

                bannerPlayer.setPlayWhenReady(true);
            } else {

                bannerPlayer.setPlayWhenReady(false);
            }

            // State changes drive the image fade, keeping the image visible whenever the video is
            // not playing.
            bannerPlayer.addListener(new Player.EventListener() {

                // playback states: 1 idle, 3 ready, 4 ended
                @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState == 4) {

                        fadeInImage(WhatsNewAdapter.this, pvVideo, ivImage);
                    } else if (playbackState == 3
                        || playbackState == 1) {

                        // Ready or idle while playback is wanted fades the image out, and the same
                        // states while paused fade it back in. Buffering (state 2) matches no
                        // branch, so the image keeps its current alpha.
                        if (playWhenReady) {

                            fadeOutPlayImage(WhatsNewAdapter.this, pvVideo, ivImage);
                        } else {

                            fadeInImage(WhatsNewAdapter.this, pvVideo, ivImage);
                        }
                    }
                }

                // A playback error restores the image. fadeOutPlayImage also refuses to hide it
                // while the player reports an error.
                @Override public void onPlayerError(ExoPlaybackException error) {

                    fadeInImage(WhatsNewAdapter.this, pvVideo, ivImage);
                }
            });
        }
    }

    /**
     * Animates the image to full opacity over 2000 ms from whatever alpha it has, so calling it
     * while the image is already visible changes nothing.
     */
    public static void fadeInImage(
        WhatsNewAdapter whatsNewAdapter, PlayerView pvVideo,
        ImageView ivImage) {

        ivImage.animate().alpha(1f)
            .setDuration(2000);
    }

    /**
     * Hides the image over 2000 ms, but only while a player is attached and has no playback error.
     * Otherwise the image stays as it is.
     */
    private void fadeOutPlayImage(
        WhatsNewAdapter whatsNewAdapter, PlayerView pvVideo,
        ImageView ivImage) {

        if (pvVideo.getPlayer() != null
            && pvVideo.getPlayer().getPlaybackError() == null) {

            ivImage.animate().alpha(0f)
                .setDuration(2000);
        }
    }

    /**
     * Set on every bind because views are recycled: a card first shown at position 0 and reused at
     * position 5 would otherwise keep the 12dp margin. The cast needs container's layout params to
     * be RecyclerView.LayoutParams, or it throws ClassCastException.
     */
    public final void applyStartMargin(ConstraintLayout container, int pos) {

        RecyclerView.LayoutParams params =
            (RecyclerView.LayoutParams) container.getLayoutParams();

        if (pos == 0) {

            params.setMarginStart(container.getContext().getResources()
                .getDimensionPixelSize(R.dimen._12dp));
        } else {
            params.setMarginStart(container.getContext().getResources()
                .getDimensionPixelSize(R.dimen._10dp));
        }
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_image) public AppCompatImageView ivImage;
        @BindView(R.id.pv_video) public PlayerView pvVideo;
        @BindView(R.id.tv_title) public AppCompatTextView tvTitle;
        @BindView(R.id.container) public ConstraintLayout container;

        public ViewHolder(View itemView) {

            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new LambdaClickListener(this::onItemClick));
        }

        public void onItemClick(View v) {

            // getAdapterPosition gives -1 (NO_POSITION) while the holder is unbound or its update
            // is pending, and such clicks are dropped.
            int position = getAdapterPosition();

            if (position >= 0) {
                {
                    // Checked case by case, every type id other than simple (ignoring case)
                    // reaches the listener, since configurable already passes the first test.
                    // Simple items never reach it, and a null type id throws. The listener must be
                    // a WhatsNewViewHolder or the cast throws, and it receives the media URL as
                    // its second argument.
                    if (!items.get(position).product.getTypeId()
                        .equalsIgnoreCase("simple") ||
                        (items.get(position).product.getTypeId()
                            .equalsIgnoreCase("configurable") &&
                            items.get(position).product.getInSide() == 1)) {

                        ((WhatsNewViewHolder) listener).onBestsellerClicked(items.get(position),
                            findMediaUrl(items.get(position).product.getId()), position);
                    }
                }
            }
        }
    }

    public interface WhatsNewListener {
        void onBestsellerClicked(CartEntry item, String title, int position);
    }
}
