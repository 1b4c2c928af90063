/*
 * Runs the onboarding splash screen: a looping intro video from a raw resource, plus login,
 * skip-login, terms and change-country controls whose labels switch between English and Arabic.
 * onViewCreated builds the UserViewModel, wires its LiveData observers, prepares the ExoPlayer and
 * the language radio group, and starts a guest login at once when the arguments carry link type 13
 * or 17. Every navigation goes through the hosting activity, which onAttach requires to implement
 * SplashNavigator. Once playback is set to run, player state callbacks either animate the layout
 * toward a second constraint set (ordering not allowed) or schedule the main screen a single time,
 * and a finished video is sent back to a fixed position.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseActivity;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.ConfigHolder;
import app.core.common.shared.support.misc.ConstraintSetEditor;
import app.code.main.shared.common.util.CountryUtils;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import app.core.common.shared.support.misc.DialogHelper;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import app.core.common.shared.support.misc.GuestLoginCallback;
import app.core.common.shared.support.misc.ImageLoader;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import app.core.common.shared.support.misc.StringUtils2;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import app.core.common.shared.support.misc.UserRepository;
import app.core.common.shared.support.misc.UserViewModel;
import app.core.common.shared.support.misc.UserViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

/**
 * Registers itself as the player's listener in onViewCreated, so its state callbacks drive the
 * layout animation and the timed move to the main screen.
 */
public class SplashVideoFragment extends BaseFragment implements Player.EventListener {

    @BindView(R.id.pv)
    public PlayerView playerView;
    @BindView(R.id.tv_login)
    public AppCompatTextView tvLogin;
    @BindView(R.id.tv_login_des_label)
    public AppCompatTextView tvLoginDesLabel;
    @BindView(R.id.tv_tandc)
    public AppCompatTextView tvTandc;
    @BindView(R.id.tv_skip_login)
    public AppCompatTextView tvSkipLogin;
    @BindView(R.id.tv_choose_lang_label)
    public AppCompatTextView tvChooseLangLabel;
    @BindView(R.id.cl_constraint)
    public ConstraintLayout clConstraint;
    @BindView(R.id.rb_english)
    public RadioButton rbEnglish;
    @BindView(R.id.rb_arabic)
    public RadioButton rbArabic;
    @BindView(R.id.rg_choose_lang)
    public RadioGroup rgChooseLang;
    @BindView(R.id.tv_finger_label)
    public AppCompatTextView tvFingerLabel;
    @BindView(R.id.tv_deals_label)
    public AppCompatTextView tvDealsLabel;
    @BindView(R.id.tv_easy_label)
    public AppCompatTextView tvEasyLabel;
    @BindView(R.id.iv_lines)
    public AppCompatImageView ivLines;

    @BindView(R.id.tv_change_country)
    public AppCompatTextView tvChangeLangauge;
    @BindView(R.id.iv_flag)
    public AppCompatImageView ivCountyFlag;
    @BindView(R.id.tv_country_code)
    public AppCompatTextView tvCountryCode;
    @BindView(R.id.tv_choose_lang_ar_label)
    public AppCompatTextView tvChooseLangArLabel;
    public UserViewModel viewModel;
    /**
     * Assigned in onAttach and used for every navigation step; it is null until the fragment is
     * attached.
     */
    public SplashNavigator host;
    /**
     * Built in onViewCreated and released in onDestroy; the state callback also uses it to seek.
     */
    public SimpleExoPlayer player;

    /**
     * Set when the arguments carry link type 13 or 17, so the playback callback does not also
     * schedule the main screen and the link route from the user observer wins.
     */
    public boolean deepLinkHandled;

    /**
     * Guards the delayed openMainScreen post, because onPlayerStateChanged fires on every state
     * change while playWhenReady stays true and would otherwise post it again each time.
     */
    private boolean mainScreenScheduled;

    public int pageIndex = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host fails fast, so later host calls can assume a non-null navigator once the
        // fragment is attached.
        if (context instanceof SplashNavigator){
            host = ((SplashNavigator) context);
        }else{
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_splash_video, container, false);
        // Fills the @BindView fields and @OnClick wiring through SplashVideoFragment_ViewBinding;
        // onViewCreated relies on these fields being set.
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player only exists if onViewCreated ran, so a fragment destroyed before that has
        // nothing to release.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d("SplashActivity", "onTracksChanged: ");

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d("SplashActivity", "onLoadingChanged: ");

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d("SplashActivity", "onPlayerStateChanged: ");

        // playWhenReady is set true during setup, so this branch runs on each state change
        // (buffering, ready, ended) and not only on the first one.
        if (playWhenReady){
            // When ordering is not allowed the views move to the constraints of
            // fragment_splash_video2; the 2000 ms start delay plus 2000 ms duration means the move
            // begins 2 s and ends 4 s after the callback, with an overshoot tension of 1.
            if (!viewModel.isOrderAllowed()) {
                ConstraintSetEditor set = new ConstraintSetEditor();
                set.loadLayout(getActivity(), R.layout.fragment_splash_video2);
                ChangeBounds bounds = new ChangeBounds();
                bounds.setInterpolator(new OvershootInterpolator(1));
                bounds.setDuration(2000);
                bounds.setStartDelay(2000);
                // Has to come before applyTo so the transition records the old bounds and animates
                // the constraint change instead of letting the views jump.
                TransitionManager.beginDelayedTransition(clConstraint, bounds);

                set.applyTo(clConstraint);
            }else {
                // When ordering is allowed the lines image is hidden and the main screen opens
                // 4000 ms later, unless a deep link is being handled or the post is already
                // pending.
                ivLines.setVisibility(View.GONE);
                if (!deepLinkHandled && !mainScreenScheduled) {
                    mainScreenScheduled = true;
                    new Handler().postDelayed(() -> {
                        host.openMainScreen();
                    }, 4000);

                }
            }

        }
        // When playback has ended, jump back to 8.92 s of the video
        if (playbackState == 4) {
            // The seek raises another state change, so each time the video ends it plays again
            // from 8920 ms, looping only its tail.
            player.seekTo(8920);
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.d("SplashActivity", "onTimelineChanged: ");

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to this fragment's own ViewModelStore, so it is not shared with
        // the activity.
        UserViewModelFactory userViewModelFactory = new UserViewModelFactory(new UserRepository(AppComponent.getInstance()));
        viewModel = new ViewModelProvider(getViewModelStore(), userViewModelFactory).get(UserViewModel.class);
        viewModel.setScreenName("Splash");
        viewModel.setScreenClass(SplashVideoFragment.class.getSimpleName());
        // Only "En" and "Ar" match, case-insensitively; any other value leaves both radio buttons
        // unchecked and the labels as inflated. These setChecked calls run before the group
        // listener is attached below, so they do not trigger a language switch, and forceApply is
        // false so the host is not notified.
        String language = viewModel.getLanguage();
        if (language.equalsIgnoreCase("En")){
            rbEnglish.setChecked(true);
            showEnglishLayout(false);
        }else if (language.equalsIgnoreCase("Ar")){
            rbArabic.setChecked(true);
            showArabicLayout(false);

        }
        // Routes on the "linkType" argument once a user arrives: 13 opens the link arguments, 17
        // opens the "deeplink" string; with no arguments, or no such key (getInt then returns 0),
        // the main screen opens.
        viewModel.userLiveData.observe(this, (Observer<UserModel>) model -> {
            hideEmptyState();
            if (getArguments() != null && 13 == getArguments().getInt("linkType")){
                host.openLinkArguments(getArguments());
            } else if (getArguments() != null && getArguments().getInt("linkType") == 17){
                host.openDeepLink(getArguments().getString("deeplink"), true);
            }
            else {
                host.openMainScreen();
            }
        });
        // Only events that are non-null and not yet handled are shown, so an error already dealt
        // with is not displayed again.
        viewModel.errorLiveData.observe(this, (Observer<Event<String>>) responseErrorEvent -> {
            if (responseErrorEvent != null && !responseErrorEvent.isAlreadyHandled()) {
                hideEmptyState();
                showError(responseErrorEvent.getData());
            }
        });
        // Any change in the app's country state redraws the flag and country name.
        viewModel.repository.components.countryState.observe(this, countryModel -> {
            refreshCountryFlag();
        });

        // The local shadows the field; the field is assigned next so onDestroy can release the
        // player and the state callback can seek it.
        SimpleExoPlayer player =
                new SimpleExoPlayer.Builder(getActivity()).setTrackSelector(new DefaultTrackSelector(getActivity())).build();
        this.player = player;

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getActivity(),
                "SAMPLE_UAE", null);
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();

        Uri video =
                Uri.parse("rawresource:///" + R.raw.splash_video);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // setContinueLoadingCheckIntervalBytes(1048576) means the loader checks whether to keep
        // loading after every 1 MiB read.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(video);
        player.prepare(mediaSource);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);

        player.addListener(this);

        // A selection changes the stored language and locale only when the current language is the
        // other code, so re-checking the active language just reapplies the labels; both branches
        // then notify the host through forceApply true.
        rgChooseLang.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId){

                case R.id.rb_arabic:
                    if (viewModel.getLanguage().equalsIgnoreCase(ConfigHolder.getInstance().getEnglishCode())){
                        viewModel.setLanguage(ConfigHolder.getInstance().getArabicCode());
                        ((BaseActivity) getActivity()).updateLocale(ConfigHolder.getInstance().getArabicCode());
                        viewModel.applyLanguage();
                        setLanguageLabelsVisibility(View.GONE, View.VISIBLE);
                    }

                    showArabicLayout(true);
                    break;

                case R.id.rb_english:
                    if (viewModel.getLanguage().equalsIgnoreCase(ConfigHolder.getInstance().getArabicCode())){
                        viewModel.setLanguage(ConfigHolder.getInstance().getEnglishCode());
                        ((BaseActivity) getActivity()).updateLocale(ConfigHolder.getInstance().getEnglishCode());
                        viewModel.applyLanguage();
                        // The English branch passes the same values as the Arabic one;
                        // showEnglishLayout just after then sets the English label visible and the
                        // Arabic one gone.
                        setLanguageLabelsVisibility(View.GONE, View.VISIBLE);
                    }

                    showEnglishLayout(true);
                    break;
            }
        });
        refreshCountryFlag();

        // Link types 13 and 17 skip the login choice: a guest login starts at once, and its result
        // reaches the user observer above, which opens the link.
        if (getArguments() != null && getArguments().containsKey("linkType") && (13 == getArguments().getInt("linkType") || getArguments().getInt("linkType") == 17)){
            deepLinkHandled = true;
            continueAsGuest();
        }
    }

    /**
     * Called from the debounced click listeners set up in SplashVideoFragment_ViewBinding, which
     * pass the clicked view.
     */
    @OnClick({R.id.tv_change_country, R.id.tv_login, R.id.tv_skip_login, R.id.tv_tandc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_country:
                viewModel.repository.logEvent("ChangeCountry", "ChangeCountryDialogOnWelcome", "", viewModel.repository.getCountry(), "", false);
                // The event is logged on every tap, but the country sheet only opens when country
                // state and its data are present; the chosen country comes back through
                // onCountrySelected.
                if (AppComponent.getInstance().countryState.getValue() != null && AppComponent.getInstance().countryState.getValue().data != null)
                DialogHelper.showChangeCountrySheet(getActivity(), getString(R.string.welcome_to_kfc),
                        getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),getString(R.string.done), AppComponent.getInstance().countryState.getValue().data.getContrySpecificValidation(), false, false, false, false, this::onCountrySelected);
                break;

            case R.id.tv_login:
                host.openLogin();
                break;
            case R.id.tv_skip_login:
                continueAsGuest();
                break;
            case R.id.tv_tandc:
                host.openTermsAndConditions();
                break;
        }
    }

    /**
     * Logs the old and new country, marks the next launch as a first launch, stores the new
     * country name, clears the saved default address and redraws the flag.
     */
    public final void onCountrySelected(ContrySpecificValidation country) {
        viewModel.repository.logEvent("ChangeCountry", "ChangeCountryDialogOnWelcome", "Done", viewModel.getSelectedCountry(), country.getCountry(), false);
        PrefManager.getInstance().setFirstLaunch(true);
        AppComponent.getInstance().prefManager.setCountryName(country.getCountry());
        viewModel.repository.clearDefaultAddress();
        refreshCountryFlag();
    }

    /**
     * The first value applies to the English label and the second to the Arabic label.
     */
    public final void setLanguageLabelsVisibility(int visibility, int arVisibility) {
        tvChooseLangLabel.setVisibility(visibility);
        tvChooseLangArLabel.setVisibility(arVisibility);
    }

    /**
     * forceApply is true only from the radio group listener, so the initial call from
     * onViewCreated sets the texts without notifying the host.
     */
    public final void showArabicLayout(boolean forceApply) {
        tvLogin.setText(getString(R.string.login_ar));
        tvDealsLabel.setText(getString(R.string.great_deals_amp_offer_ar));
        tvFingerLabel.setText(getString(R.string.finger_nlicking_good_ar));
        tvEasyLabel.setText(getString(R.string.easy_ordering_ar));
        tvLoginDesLabel.setText(getString(R.string.login_to_unlock_nawesome_new_features_ar));
        tvTandc.setText(R.string.terms_condition_ar);
        tvSkipLogin.setText(R.string.skip_login_ar);
        tvChangeLangauge.setText(R.string.change_ar);
        setLanguageLabelsVisibility(View.GONE, View.VISIBLE);
        if (forceApply) {
            host.onLanguageApplied();
        }
        refreshCountryFlag();
    }

    public final void showEnglishLayout(boolean forceApply) {
        tvLogin.setText(getString(R.string.login_en));
        tvDealsLabel.setText(getString(R.string.great_deals_amp_offer_en));
        tvFingerLabel.setText(getString(R.string.finger_nlicking_good_en));
        tvEasyLabel.setText(getString(R.string.easy_ordering_en));
        tvLoginDesLabel.setText(getString(R.string.login_to_unlock_nawesome_new_features_en));
        tvTandc.setText(R.string.terms_condition_en);
        tvSkipLogin.setText(R.string.skip_login_en);
        tvChangeLangauge.setText(R.string.change_en);
        setLanguageLabelsVisibility(View.VISIBLE, View.GONE);

        if (forceApply) {
            host.onLanguageApplied();

        }
        refreshCountryFlag();

    }

    /**
     * Each call enqueues the guest login; GuestLoginCallback writes into a fresh MediatorLiveData
     * that is added as a source of userLiveData, which hands each result to onGuestLoginResult.
     * Repeated calls therefore add separate sources.
     */
    public final void continueAsGuest() {
        hideRetry();
        App.firebaseAnalytics.logEvent("SkipLoginAndContinue", new Bundle());
        MediatorLiveData<Result> guestLoginResult = new MediatorLiveData<>();
        ApiHolder.getInstance().apiService.guestLogin().enqueue(new GuestLoginCallback(viewModel.repository, guestLoginResult));
        viewModel.userLiveData.addSource(guestLoginResult, (Observer<Result>) result -> viewModel.onGuestLoginResult(result));
    }

    /**
     * Shows the stored country name and loads the flag image from a URL built from the stored
     * language and the country2 value.
     */
    public final void refreshCountryFlag() {
        tvCountryCode.setText(AppComponent.getInstance().prefManager.getCountryName());
        ImageLoader.with(requireContext()).load(CountryUtils.getCountryFlagUrl(AppComponent.getInstance().prefManager.getLanguage(), AppComponent.getInstance().prefManager.getCountry2())).into(ivCountyFlag);

    }

    /**
     * Contract the hosting activity must implement; onAttach throws if it does not.
     */
    public interface SplashNavigator{
        void openMainScreen();
        void openLogin();
        void openTermsAndConditions();
        void openLinkArguments(Bundle arguments);
        void openDeepLink(String deeplink, boolean fromSplash);
        void onLanguageApplied();
    }
}
