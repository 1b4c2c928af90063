/*
 * Supplies the home screen's hero slider, where each item shows an image, a GIF or a looping video
 * loaded from the media base URL held by PrefManager. Binding goes through the payload form of
 * onBindViewHolder, which sizes the item, and then bindMedia, which picks a branch by media type.
 * Only the item at position 0 plays video, through the one player field that startVideo replaces
 * and releasePlayer frees; other video items show their thumbnail. Clicks on the image or the
 * player view go to onMediaClicked, which logs the click and passes the medium to the home
 * fragment's view model.
 */
package com.sydevan.me.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.jordan.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import app.core.common.shared.support.misc.DiffListAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import lib.common.shared.util.core.internal.FragmentMediaClickListener;
import com.bumptech.glide.RequestManager;
import app.core.common.shared.support.misc.HomeViewModel;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import app.core.common.shared.support.misc.LambdaClickListener;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import lib.common.shared.util.core.internal.MediumDiffCallback;
import app.core.common.shared.support.misc.ResourceProvider;
import lib.common.shared.util.core.internal.SliderCallback;
import lib.common.shared.util.core.internal.SliderOutlineProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;

public class HomeImageSliderAdapter extends DiffListAdapter<Medium, RecyclerView.ViewHolder> {

    /**
     * One player is shared by the whole adapter, so starting a video always releases the one
     * before it; releasePlayer frees it, and startVideo frees it only to replace it.
     */
    public SimpleExoPlayer player;
    /**
     * Cached item width in pixels; 0 means not yet measured, and the payload form of
     * onBindViewHolder computes it on the first bind that gets a non-zero screen width.
     */
    public int itemWidth;
    /**
     * Must be a HomeExclusiveOfferAdapter at run time, because onMediaClicked casts it to reach
     * the widget sequence and the click listener.
     */
    public SliderCallback offerAdapter;



    public HomeImageSliderAdapter(SliderCallback offerAdapter, RequestManager listener) {
        // MediumDiffCallback decides which Medium items changed when a new list is submitted.
        super(new MediumDiffCallback());
        this.offerAdapter = offerAdapter;

    }

    /**
     * Fades the thumbnail out only when the view holds a player without a playback error; with no
     * player, as after setPlayer(null), it returns early and the thumbnail stays visible.
     */
    public final void fadeOutThumbnail(PlayerView playerView, ImageView thumbnail) {
        if (playerView.getPlayer() == null || playerView.getPlayer().getPlaybackError() != null) {
            return;
        }
        if (thumbnail != null)
            thumbnail.animate().alpha(0.0f);
    }

    /**
     * Chooses a branch by media type, compared without regard to case; a type other than video,
     * gif or image leaves the holder's views untouched.
     */
    public void bindMedia(SliderViewHolder slider, Medium currentMedia, int position) {
        if (currentMedia.getMediaType().equalsIgnoreCase("video")) {
            String thumb = currentMedia.getThumb();
            slider.ivVideoIcon.setVisibility(View.GONE);
            // Only position 0 plays video; any other video item hides the player view, drops its
            // player and shows the thumbnail, which also makes the fadeOutThumbnail call below
            // return early.
            if (position != 0) {
                slider.pvVideo.setVisibility(View.GONE);
                slider.pvVideo.setPlayer(null);
                showThumbnail(slider.image);
            }
            // At position 0 this runs before startVideo, so it fades only if the view still holds
            // a player from an earlier bind.
            fadeOutThumbnail(slider.pvVideo, slider.image);
            if (position == 0) {
                // startVideo releases the shared player and builds a new one, so each rebind of
                // position 0 restarts the video.
                startVideo(slider.pvVideo, slider.image, currentMedia.getVideoUrl());
            }
            // The thumbnail loads into the image view that covers the player. Its URL is the base
            // URL with the thumb path appended: a base of B/ and a thumb of t.jpg give B/t.jpg.
            GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
            params.imageName = thumb;
            params.url = PrefManager.getInstance().getMediaBaseUrl() + thumb;
            params.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_placeholder_home_banner);
            params.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_placeholder_home_banner);
            params.useEtag = true;
            params.fallbackUrl = "BANNER_LARGE_305x158";
            params.cornerRadius = 0;
            params.load(slider.image);
        } else if (currentMedia.getMediaType().equalsIgnoreCase("gif")){
            // The video view is hidden and detached from the shared player, which keeps running
            // for whichever holder started it.
            slider.image.setVisibility(View.VISIBLE);
            slider.pvVideo.setVisibility(View.GONE);
            slider.pvVideo.setPlayer(null);
            // GIFs go through the same image loader as stills, using the gif field rather than
            // mediaUrl.
            String gif = currentMedia.getGif();
            GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
            params.imageName = gif;
            params.url = PrefManager.getInstance().getMediaBaseUrl() + gif;
            params.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_placeholder_home_banner);
            params.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_placeholder_home_banner);
            params.useEtag = true;
            params.fallbackUrl = "BANNER_LARGE_305x158";
            params.cornerRadius = 0;
            params.load(slider.image);
        } else if (currentMedia.getMediaType().equalsIgnoreCase("image")) {
            slider.image.setVisibility(View.VISIBLE);
            slider.pvVideo.setVisibility(View.GONE);
            slider.pvVideo.setPlayer(null);

            // Stills use mediaUrl, the same field onMediaClicked reports to analytics.
            String mediaUrl = currentMedia.getMediaUrl();
            slider.ivVideoIcon.setVisibility(View.GONE);
            GlideWrapper.ImageLoadParams params = new GlideWrapper.ImageLoadParams();
            params.imageName = mediaUrl;
            params.url = PrefManager.getInstance().getMediaBaseUrl() + mediaUrl;
            params.errorDrawable = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_placeholder_home_banner);
            params.placeholder = ResourceProvider.Companion.getInstance(App.appContext).getDrawable(R.drawable.ic_placeholder_home_banner);
            params.useEtag = true;
            params.fallbackUrl = "BANNER_LARGE_305x158";
            params.cornerRadius = 0;
            params.load(slider.image);
        }
    }

    /**
     * Synchronized because the shared player field is replaced here. An existing player, playing or
     * paused, is released before a new one is created.
     */
    public synchronized void startVideo(PlayerView pvVideo, final ImageView thumbnail, String videoUrl) {
        // An empty URL returns before the old player is touched, so any video already playing
        // keeps playing.
        if (StringUtils2.isEmpty(videoUrl))
            return;

        // Replacing the player shows this holder's thumbnail again; an exception while releasing
        // is swallowed and leaves the field as it was at that point.
        if (player != null) {
            try {
                if (player != null) {
                    player.setPlayWhenReady(false);
                    player.stop();
                    player.release();
                    // release() already dropped the player's listeners
                    player = null;
                    showThumbnail(thumbnail);
                }
            } catch (Exception ignored) {
            }
        }
        // The view is made visible before the player is attached, since a recycled holder may have
        // hidden it in bindMedia.
        pvVideo.setVisibility(View.VISIBLE);

        // Create the player with a default TrackSelector
        player = StringUtils2.createPlayer(pvVideo.getContext(), new DefaultTrackSelector());

        // The video URI is the media base URL followed by the relative videoUrl, as for images.
        Uri videoURI = Uri.parse(PrefManager.getInstance().getMediaBaseUrl() + videoUrl);
        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(StringUtils2.getApplicationContext(pvVideo.getContext()),
                new DefaultHttpDataSourceFactory("ExoplayerDemo"));
        // Produces Extractor instances for parsing the media data.
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // This is the MediaSource representing the media to be played.
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        // The interval of 1048576 bytes is 1024 × 1024, so the source checks whether to keep
        // loading after each 1 MiB read.
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(videoURI);
        // Prepare the player with the source.
        player.prepare(videoSource);
        // Loop the banner video
        player.setRepeatMode(2);
        // The view is clipped to the outline that SliderOutlineProvider supplies, which is given
        // this adapter.
        pvVideo.setOutlineProvider(new SliderOutlineProvider(this));
        pvVideo.setClipToOutline(true);
        pvVideo.setPlayer(player);
        player.setPlayWhenReady(true);
        // Added last, the listener receives the adapter, the player view and this holder's
        // thumbnail.
        player.addListener(new app.core.common.shared.support.misc.PlayerSliderListener(this, pvVideo, thumbnail));
    }

    /**
     * The shared player is released whether it is playing or paused.
     */
    public void releasePlayer() {
        // Stops and frees the shared player; with no player it does nothing. If stop or release
        // throws, the exception is dropped and the field keeps the old player.
        try {
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
                player.release();
                // release() already dropped the player's listeners
                player = null;
            }
        } catch (Exception ignored) {
        }
    }

    public void showThumbnail(ImageView thumbnail) {
        // A null thumbnail is ignored; otherwise the view is made visible and animated back to
        // full opacity, undoing fadeOutThumbnail.
        if (thumbnail == null)
            return;
        thumbnail.setVisibility(View.VISIBLE);
        thumbnail.animate().alpha(1.0f);
    }

    /**
     * RecyclerView calls the payload form below; this form skips the height and width setup and
     * binds the media directly.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Medium currentMedia = getCurrentList().get(position);
        bindMedia((SliderViewHolder) holder, currentMedia, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        SliderViewHolder slider = (SliderViewHolder) holder;
        Medium currentMedia = getCurrentList().get(position);

        ((ConstraintLayout.LayoutParams) slider.image.getLayoutParams()).height = App.appContext.getResources().getDimensionPixelSize(R.dimen.home_slider_height);
        ((ConstraintLayout.LayoutParams) slider.pvVideo.getLayoutParams()).height = App.appContext.getResources().getDimensionPixelSize(R.dimen.home_slider_height);

        // The cast sits outside the try, so a view context that is not an Activity throws here
        // rather than being caught.
        Activity activity = (Activity) slider.image.getContext();
        try {
            // Width is measured once. Example: a 1080 px wide screen minus a 120 px item_next
            // dimension gives an itemWidth of 960; Arabic uses a separate dimension.
            if (itemWidth == 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) slider.image.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                if (width != 0)
                    if (!PrefManager.getInstance().isArabic()) {
                        itemWidth = width - activity.getResources().getDimensionPixelSize(R.dimen.viewpager_recycler_item_next);
                    } else {
                        itemWidth = width - activity.getResources().getDimensionPixelSize(R.dimen.viewpager_recycler_item_next_arebic);
                    }
            }
        } catch (Exception e) {}
        // If measuring failed or gave 0, the container keeps the width from its layout.
        if (itemWidth != 0) {
            ((RecyclerView.LayoutParams) slider.clImageContainer.getLayoutParams()).width = itemWidth;
        }
        // An empty payload list means a full bind. Otherwise only the first payload is read, as a
        // List, and media is rebound only if it contains the Integer 3; any other partial update
        // just reapplies the sizes above.
        if (payloads.size() == 0) {
            bindMedia(slider, currentMedia, position);
        } else {
            List payload = (List) payloads.get(0);
            if (payload.size() > 0 && payload.contains(3)) {
                bindMedia(slider, currentMedia, position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder inflates item_home_viewpager without attaching it to the parent; the holder
        // wires its clicks in its constructor.
        return new SliderViewHolder(StringUtils.inflate(parent, R.layout.item_home_viewpager, parent, false));
    }

    /**
     * Static entry point for both click listeners of a holder. NO_POSITION, which RecyclerView
     * reports while a holder has no current adapter position, is ignored.
     */
    public static void onMediaClicked(HomeImageSliderAdapter imageSliderAdapter, int clickedAdapterPosition) {
        if (clickedAdapterPosition == RecyclerView.NO_POSITION)
            return;
        Medium medium = imageSliderAdapter.getCurrentList().get(clickedAdapterPosition);
        // Both branches log the hero banner click with the media URL, the type, the position and
        // the widget's sequence. Then, if a click listener is set, they pass the medium and the
        // fragment's page name to the view model and run the medium's action when present.
        if (medium.getMediaType().equalsIgnoreCase("image")
                || medium.getMediaType().equalsIgnoreCase("gif")) {
            // These casts assume the callback is a HomeExclusiveOfferAdapter and its listener a
            // FragmentMediaClickListener holding a HomeFragment; anything else throws
            // ClassCastException.
            HomeExclusiveOfferAdapter offerAdapter = (HomeExclusiveOfferAdapter) imageSliderAdapter.offerAdapter;
            AnalyticsLogger.logHeroBannerClick(medium.getMediaUrl(), medium.getMediaType(), clickedAdapterPosition, offerAdapter.widget.sequence);
            HomeExclusiveOfferAdapter.OnMediaClickListener mediaClickListener = offerAdapter.mediaClickListener;
            if (mediaClickListener != null) {
                HomeFragment homeFragment = (HomeFragment) ((FragmentMediaClickListener) mediaClickListener).fragment;
                homeFragment.viewModel.onBannerClicked(medium, homeFragment.pageName);
                HomeViewModel viewModel = homeFragment.viewModel;
                // A null action is still reported as a banner click, but nothing is handled.
                if (medium.getAction() != null) {
                    viewModel.handleAction(medium.getAction());
                }
            }
        } else {
            HomeExclusiveOfferAdapter offerAdapter = (HomeExclusiveOfferAdapter) imageSliderAdapter.offerAdapter;
            AnalyticsLogger.logHeroBannerClick(medium.getMediaUrl(), medium.getMediaType(), clickedAdapterPosition, offerAdapter.widget.sequence);
            HomeExclusiveOfferAdapter.OnMediaClickListener mediaClickListener = offerAdapter.mediaClickListener;
            if (mediaClickListener != null) {
                HomeFragment homeFragment = (HomeFragment) ((FragmentMediaClickListener) mediaClickListener).fragment;
                homeFragment.viewModel.onBannerClicked(medium, homeFragment.pageName);
                HomeViewModel viewModel = homeFragment.viewModel;
                if (medium.getAction() != null) {
                    viewModel.handleAction(medium.getAction());
                }
            }
        }
    }

    /**
     * Inner class, so its click lambdas can reach the enclosing adapter through
     * HomeImageSliderAdapter.this.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        public AppCompatImageView image;

        @BindView(R.id.iv_video_icon)
        public AppCompatImageView ivVideoIcon;

        @BindView(R.id.cl_image_container)
        public ConstraintLayout clImageContainer;

        @BindView(R.id.pv_video)
        public PlayerView pvVideo;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four fields first; without it the click listeners below
            // would be set on null views.
            ButterKnife.bind(this, itemView);
            // The position is read when the click happens, not at bind time, so a click reaches
            // the item now at that place even after items have moved.
            image.setOnClickListener(new LambdaClickListener(v -> HomeImageSliderAdapter.onMediaClicked(HomeImageSliderAdapter.this, getAbsoluteAdapterPosition())));
            pvVideo.setOnClickListener(new LambdaClickListener(v -> onMediaClicked(HomeImageSliderAdapter.this, getAbsoluteAdapterPosition())));
        }
    }
}
