/*
 * Runs at app launch and first screens the device for root by chaining checks: known packages, an
 * su binary, system properties, read-write system mounts, build tags, a which lookup, a native
 * probe and a magisk binary. Each check runs only while nothing earlier has matched. A rooted
 * device gets a non-cancelable dialog whose button finishes the activity. Otherwise the activity
 * binds its views, gets the user and home view models from its ViewModelStore and calls
 * playLottieOrRoute. That method either plays an animation limited by a time window and a
 * frequency cap, or calls routeFromIntent, which opens home for a signed-in non-guest, resolves a
 * deep link through the server, or shows SplashVideoFragment.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.model.DeeplinkAction;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.kfc.jordan.R;
import com.scottyab.rootbeer.RootBeerNative;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

import app.core.common.shared.support.misc.ActivityCallbacks;
import app.core.common.shared.support.misc.AnimationAssetLoader;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseActivity2;
import app.core.common.shared.support.misc.DeepLinkCallback;
import app.core.common.shared.support.misc.DeepLinkResultHandler;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.HomeRepository;
import app.core.common.shared.support.misc.HomeViewModel;
import app.core.common.shared.support.misc.LottieEndListener;
import androidx.lifecycle.MutableLiveData;
import app.core.common.shared.support.misc.OnBoardingCallbacks;
import app.core.common.shared.support.misc.PermissionRequester;
import app.core.common.shared.support.misc.RootChecker;
import app.core.common.shared.support.misc.RootConstants;
import app.core.common.shared.support.misc.RootLogger;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.UiUtilsKt;
import app.core.common.shared.support.misc.UserRepository;
import app.core.common.shared.support.misc.UserResultObserver;
import app.core.common.shared.support.misc.UserViewModel;
import app.core.common.shared.support.misc.UserViewModelFactory;
import androidx.lifecycle.ViewModel;
import app.core.common.shared.support.misc.ViewModelFactory5;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/**
 * Acts as navigator and host for SplashVideoFragment and StaticPageFragment. Most navigation
 * methods start HomeActivity or OnBoardingActivity and then finish this activity.
 */
public class SplashActivity extends BaseActivity2
        implements SplashVideoFragment.SplashNavigator, StaticPageFragment.Host, OnBoardingCallbacks, ActivityCallbacks {
    /**
     * Holds SplashVideoFragment and StaticPageFragment. ButterKnife binds it only in the
     * non-rooted branch of onCreate, so it stays null on a rooted device.
     */
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.lottie_view)
    public LottieAnimationView lottieAnimationView;
    /**
     * Null until onCreate takes the non-rooted branch; every routing method dereferences it.
     */
    public UserViewModel viewModel;
    /**
     * Animation JSON for the current language; playLottieOrRoute plays the animation only when
     * this is non-empty.
     */
    public String lottieJson;
    public AppCompatImageView splashBackground;
    public HomeViewModel settingsViewModel;
    /**
     * Last deep-link URL passed to handleDeepLink, stored with its query string still attached.
     */
    public String deepLinkUrl = "";

    @Override
    public void onPaymentResult(boolean state) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Looked up before the root checks because the rooted branch shows this view, and
        // ButterKnife binding happens only in the other branch.
        splashBackground = findViewById(R.id.iv_splash_bg);

        // From here on, each check runs only while isRooted is false, so the first match decides
        // the result and the remaining checks are skipped.
        RootChecker rootChecker = new RootChecker(this);
        List<String> fileToCheck = Arrays.asList(RootConstants.ROOT_APP_PACKAGES);
        // An installed package from either constant list, or an su binary found by the checker,
        // flags root at once.
        boolean isRooted = rootChecker.isAnyPackageInstalled(new ArrayList<String>(fileToCheck)) ||
                rootChecker.isAnyPackageInstalled(new ArrayList<String>(Arrays.asList(RootConstants.DANGEROUS_APP_PACKAGES))) ||
                rootChecker.checkForBinary("su");

        // Dangerous system properties
        if (!isRooted) {
            // Values that count as root when they appear in brackets after the matching key in
            // getprop output.
            HashMap<String, String> dangerousProps = new HashMap<>();
            dangerousProps.put("ro.debuggable", "1");
            dangerousProps.put("ro.secure", "0");
            String[] propLines;
            try {
                InputStream inputStream = Runtime.getRuntime().exec("getprop").getInputStream();
                if (inputStream != null) {
                    // The \A delimiter makes next() return the whole output as one token; empty
                    // output throws NoSuchElementException, which is caught below.
                    propLines = new Scanner(inputStream).useDelimiter("\\A").next().split("\n");
                } else {
                    propLines = null;
                }
            } catch (IOException | NoSuchElementException e) {
                e.printStackTrace();
                propLines = null;
            }
            // A failed or empty getprop leaves propLines null, and this check then finds nothing.
            if (propLines != null) {
                for (String line : propLines) {
                    for (String key : dangerousProps.keySet()) {
                        // For a line such as [ro.secure]: [0], the key is present and the
                        // bracketed bad value [0] is too, so root is flagged.
                        if (line.contains(key)) {
                            String badValue = StringUtils.concat("[", dangerousProps.get(key), "]");
                            if (line.contains(badValue)) {
                                RootLogger.verbose(key + " = " + badValue + " detected!");
                                isRooted = true;
                            }
                        }
                    }
                }
            }
        }

        // System paths mounted read-write
        if (!isRooted) {
            String[] mountLines;
            try {
                InputStream inputStream = Runtime.getRuntime().exec("mount").getInputStream();
                if (inputStream != null) {
                    mountLines = new Scanner(inputStream).useDelimiter("\\A").next().split("\n");
                } else {
                    mountLines = null;
                }
            } catch (IOException | NoSuchElementException e) {
                e.printStackTrace();
                mountLines = null;
            }
            if (mountLines != null) {
                for (String line : mountLines) {
                    // A line such as /dev/block/dm-0 on /system type ext4 (ro,seclabel) splits
                    // into six fields: mount point /system at index 2 and options (ro,seclabel) at
                    // index 5. Shorter lines are logged and skipped.
                    String[] args = line.split(" ");
                    if (args.length < 6) {
                        RootLogger.error("Error formatting mount line: " + line);
                    } else {
                        String mountPoint = args[2];
                        String mountOptions = args[5];
                        for (String pathToCheck : RootConstants.READ_ONLY_PATHS) {
                            if (mountPoint.equalsIgnoreCase(pathToCheck)) {
                                // Stripping the parentheses turns (rw,seclabel) into the options
                                // rw and seclabel, matched case-insensitively.
                                mountOptions = mountOptions.replace("(", "").replace(")", "");
                                for (String option : mountOptions.split(",")) {
                                    if (option.equalsIgnoreCase("rw")) {
                                        RootLogger.verbose(pathToCheck + " path is mounted with rw permissions! " + line);
                                        isRooted = true;
                                        // This break leaves only the option loop, so the remaining
                                        // read-only paths are still compared against this line.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!isRooted) {
            // A Build.TAGS value containing test-keys counts as rooted; null tags do not.
            String buildTags = Build.TAGS;
            isRooted = buildTags != null && buildTags.contains("test-keys");
        }

        if (!isRooted) {
            Process process = null;
            try {
                // Any output line from which su means su is on the PATH. Any throwable counts as
                // not rooted, and the process is destroyed either way.
                process = Runtime.getRuntime().exec(new String[]{"which", "su"});
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                isRooted = reader.readLine() != null;
            } catch (Throwable e) {
                isRooted = false;
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }

        if (!isRooted) {
            boolean nativeRootFound;
            // If the native library did not load, this probe finds nothing, and only the magisk
            // binary check below can still flag root.
            if (!new RootBeerNative().wasNativeLibraryLoaded()) {
                RootLogger.error("We could not load the native library to test for root");
                nativeRootFound = false;
            } else {
                String[] paths = RootConstants.getBinaryPaths();
                // su is appended to each binary path, and the native call receives the whole list
                // at once.
                String[] suPaths = new String[paths.length];
                for (int i = 0; i < paths.length; i++) {
                    suPaths[i] = StringUtils.appendAll(new StringBuilder(), paths[i], "su");
                }
                RootBeerNative rootBeerNative = new RootBeerNative();
                try {
                    rootBeerNative.setLogDebugMessages(rootChecker.loggingEnabled);
                    // The native check returns a count, so any positive value means an su file was
                    // found; an UnsatisfiedLinkError counts as none.
                    nativeRootFound = rootBeerNative.checkForRoot(suPaths) > 0;
                } catch (UnsatisfiedLinkError e) {
                    nativeRootFound = false;
                }
            }
            isRooted = nativeRootFound || rootChecker.checkForBinary("magisk");
        }

        // A rooted device stops here: no view model is created and no routing starts, so only the
        // dialog's button can leave the screen.
        if (isRooted) {
            splashBackground.setVisibility(View.VISIBLE);
            String headerMessage = getString(R.string.oops);
            String message = getString(R.string.rooted_device_msg);
            String negativeMessage = getString(R.string.exit);
            Dialog dialog = new Dialog(this);
            // Confirm and cancel both finish the activity, so every way out of the dialog closes
            // the splash.
            DialogHelper.ConfirmCallback confirmCallback = new DialogHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {finish();}
                @Override
                public void onCancel() {finish();}
            };
            dialog.setContentView(R.layout.dialog_rooted_view);
            dialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogTheme;
            AppCompatTextView tvDialogHeader = dialog.findViewById(R.id.tv_dialog_header);
            AppCompatTextView tvDialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
            AppCompatTextView btnNegative = dialog.findViewById(R.id.btn_positive);
            tvDialogHeader.setText(headerMessage);
            tvDialogMsg.setText(message);
            btnNegative.setText(negativeMessage);
            btnNegative.setOnClickListener(view -> DialogHelper.confirmDialogOnClick(dialog, confirmCallback, view));
            // Touch-outside and back cannot dismiss the dialog; it stays up until its button is
            // pressed.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            splashBackground.setVisibility(View.GONE);
            // Lays the content behind the system bars in immersive mode, giving a full-screen
            // splash.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);

            // Binding happens only in this branch, so flContainer and lottieAnimationView are null
            // when the device is rooted.
            ButterKnife.bind(this);

            AppComponent userComponent = AppComponent.getInstance();
            UserRepository userRepository = new UserRepository(userComponent);
            UserViewModelFactory factory = new UserViewModelFactory(userRepository);

            // Reuses the view model kept in the store for this key, creating it through the factory otherwise
            ViewModelStore viewModelStore = getViewModelStore();
            String canonicalName = UserViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                // getCanonicalName is null for local or anonymous classes, which cannot form a
                // stable store key.
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // This key has the same form as the one ViewModelProvider.get(Class) uses, so an
            // instance created either way is the same one.
            String key = StringUtils.join("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            ViewModel model = viewModelStore.get(key);
            if (UserViewModel.class.isInstance(model)) {
                if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
                }
            } else {
                model = factory.create(UserViewModel.class);
                // A model of another type under this key is replaced, and the store clears it.
                viewModelStore.put(key, model);
            }
            viewModel = (UserViewModel) model;

            AppComponent component = AppComponent.getInstance();
            HomeRepository homeRepository = new HomeRepository(component);
            ViewModelFactory5 factory1 = new ViewModelFactory5(homeRepository);

            // The same lookup as above, done for HomeViewModel; both models live in this
            // activity's one store under different keys.
            ViewModelStore homeViewModelStore = getViewModelStore();
            String homeCanonicalName = HomeViewModel.class.getCanonicalName();
            if (homeCanonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            String homeKey = StringUtils.join("androidx.lifecycle.ViewModelProvider.DefaultKey:", homeCanonicalName);
            ViewModel homeModel = homeViewModelStore.get(homeKey);
            if (HomeViewModel.class.isInstance(homeModel)) {
                if ((Object) factory1 instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) (Object) factory1).onRequery(homeModel);
                }
            } else {
                homeModel = factory1.create(HomeViewModel.class);
                homeViewModelStore.put(homeKey, homeModel);
            }
            settingsViewModel = (HomeViewModel) homeModel;

            // Clears the stored session value and the in-memory session before results are
            // observed and routing begins.
            viewModel.repository.components.prefManager.setSessionValue("");
            viewModel.trackScreen("Splash");
            viewModel.repository.components.session.clear();
            // Observed before routing starts, because handleDeepLink later feeds its results into
            // this LiveData.
            viewModel.stringResultLiveData.observe(this, new UserResultObserver(this));
            // With empty JSON the view gets no animation, and playLottieOrRoute then routes at
            // once.
            lottieJson = AnimationAssetLoader.loadJson(UiUtilsKt.getEidAnimationFile(PrefManager.getInstance().getLanguage()), App.appContext);
            if (!StringUtils2.isEmpty(lottieJson)) {
                lottieAnimationView.setAnimationFromJson(lottieJson, UiUtilsKt.getEidAnimationFile(PrefManager.getInstance().getLanguage()));
            }
            lottieAnimationView.addAnimatorListener(new LottieEndListener(this));
            AppComponent.getInstance().prefManager.isArabic();
            this.updateLayoutDirection(AppComponent.getInstance().prefManager.isArabic());
            // Routing starts before configuration and master data are requested, so neither is
            // awaited.
            playLottieOrRoute();
            viewModel.loadConfiguration();
            viewModel.masterRepository.fetchMasterData();
        }
    }

    /**
     * Static entry points that let other classes holding the activity start playback-or-route, or
     * go straight to routing.
     */
    public static void showSplashAnimation(SplashActivity activity) {
        activity.playLottieOrRoute();
    }

    public static void proceedToRoute(SplashActivity activity) {
        activity.routeFromIntent();
    }

    /**
     * Logged-in non-guests go home, and the Handler post runs openMainScreen in a later main-loop
     * message, after the current callback returns. Everyone else is routed by the intent: a URL
     * containing the deep-link marker goes to handleDeepLink, a data bundle with deepLinkData is
     * handed to SplashVideoFragment, and any other intent gets a plain SplashVideoFragment.
     */
    public final void routeFromIntent() {
        if (viewModel.isLoggedIn() && !viewModel.isGuest()) {
            new Handler().post(this::openMainScreen);
        } else {
            Bundle bundle = getIntent().getBundleExtra("data");
            // With no data URI, String.valueOf gives the text null, which passes the empty check
            // but fails the marker check.
            String url = String.valueOf(getIntent().getData());
            if (!StringUtils2.isEmpty(url) && url.contains("deeplink.store.example")) {
                handleDeepLink(url);
            } else if (bundle != null && bundle.containsKey("deepLinkData")) {
                SplashVideoFragment fragment = new SplashVideoFragment();
                fragment.setArguments(bundle);
                replaceFragment(R.id.fl_container, fragment, SplashVideoFragment.class.getSimpleName());
            } else {
                replaceFragment(R.id.fl_container, new SplashVideoFragment(), SplashVideoFragment.class.getSimpleName());
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * After a language change, master data, settings and configuration are fetched again for the
     * new language.
     */
    @Override
    public void onLanguageApplied() {
        viewModel.masterRepository.fetchMasterData();
        viewModel.repository.refreshSettings();
        viewModel.loadConfiguration();
    }

    /**
     * Plays the animation at most LOTTIE_FREQ_DAYS times (default 1) until isTimeExpired reports
     * that 24 hours have passed since the last show; the counter then resets. Outside the window,
     * when the cap is reached, or with no JSON, it calls routeFromIntent instead.
     */
    public final void playLottieOrRoute() {
        viewModel.repository.refreshSettings();
        PrefManager prefManager = viewModel.repository.components.prefManager;
        // The animation is only shown inside its configured time window
        if (System.currentTimeMillis() > prefManager.preferences.getLong("EID_LOTTIE_START_TIME", 1596052800000L)
                && System.currentTimeMillis() < prefManager.preferences.getLong("EID_LOTTIE_END_TIME", 1596398399000L)) {
            boolean canPlay = true;
            // Zero means the animation was never shown, and then the frequency check is skipped.
            long lastShownTime = prefManager.preferences.getLong("EID_SPLASH_SHOWN_TIME", 0L);
            // Example: shown once, an hour ago, with LOTTIE_FREQ_DAYS at 1. The time has not
            // expired and the count 1 >= 1, so canPlay is false. After expiry the count is reset
            // to 0 and playing is allowed.
            if (lastShownTime > 0) {
                if (UiUtilsKt.isTimeExpired(lastShownTime, 24)) {
                    StringUtils.putInt(prefManager.preferences, "LOTTIE_FREQUENCY", 0);
                } else if (prefManager.preferences.getInt("LOTTIE_FREQUENCY", 0)
                        >= prefManager.preferences.getInt("LOTTIE_FREQ_DAYS", 1)) {
                    canPlay = false;
                }
            }
            if (canPlay && !StringUtils2.isEmpty(lottieJson)) {
                // The show time and the incremented count are saved before playback starts, so
                // this showing counts even if the animation never finishes.
                prefManager.preferences.edit().putLong("EID_SPLASH_SHOWN_TIME", System.currentTimeMillis()).apply();
                prefManager.preferences.edit().putInt("LOTTIE_FREQUENCY",
                        prefManager.preferences.getInt("LOTTIE_FREQUENCY", 0) + 1).apply();
                lottieAnimationView.playAnimation();
                // Returning here skips the routeFromIntent call at the end of this method.
                return;
            }
        }
        routeFromIntent();
    }

    /**
     * With a data URI, a URL containing the marker goes to handleDeepLink without finishing the
     * activity. Any other URI opens HomeActivity with a MENU action if it contains menu, and a
     * HOME action otherwise. Without a URI, a REORDER_ACTION intent carrying REORDER_DATA has both
     * copied onto the HomeActivity intent.
     */
    @Override
    public void openMainScreen() {
        Intent intent = getIntent();
        if(intent!=null && intent.getData()!=null) {
            Uri data = intent.getData();
            if (data != null) {
                String url = String.valueOf(data);
                if (url.contains("deeplink.store.example")) {
                    handleDeepLink(url);
                } else {
                    DeeplinkAction deeplinkAction = new DeeplinkAction();
                    if (url.contains("menu")) {
                        deeplinkAction.setAction("MENU");
                        startActivity(new Intent(this, HomeActivity.class)
                                .putExtra("redirect_action", deeplinkAction));
                    } else {
                        deeplinkAction.setAction("HOME");
                        startActivity(new Intent(this, HomeActivity.class)
                                .putExtra("redirect_action", deeplinkAction));
                    }
                    finishAfterTransition();
                }
            }
        }else {
            Intent targetIntent = new Intent(this, HomeActivity.class);
            if(intent!=null && intent.getAction()!=null && intent.getAction().equalsIgnoreCase("REORDER_ACTION") && intent.getExtras()!=null && intent.getExtras().containsKey("REORDER_DATA")) {
                targetIntent.setAction("REORDER_ACTION");
                targetIntent.putExtra("REORDER_DATA",intent.getExtras().getString("REORDER_DATA"));
            }
            startActivity(targetIntent);
            finishAfterTransition();
        }
    }

    /**
     * Logs the link, strips the query and a trailing slash, and asks the API for the link's
     * target. The reply goes through DeepLinkCallback into a new LiveData that
     * stringResultLiveData merges as a source, where DeepLinkResultHandler handles it.
     */
    public final void handleDeepLink(String url) {
        String deeplinkUrl = null;
        if (url.contains("deeplink.store.example")) {
            deepLinkUrl = url;
            Bundle params = StringUtils.bundleOf("EventCategory", "app_open");
            // The analytics action is capped at 100 characters, so a 150-character link logs only
            // its first 100.
            if (url.length() > 100) {
                params.putString("EventAction", url.substring(0, 100));
            } else {
                params.putString("EventAction", url);
            }
            App.analytics.logEvent("App_Indexing", params);

            Uri uri = Uri.parse(url);
            // Only a reattachParams of true, in any case, gives the result handler the full URL
            // with its query; otherwise the handler gets null.
            if ((uri.getQueryParameter("reattachParams") != null) &&
                    (!StringUtils2.isEmpty(uri.getQueryParameter("reattachParams")))) {
                String reattachParams = uri.getQueryParameter("reattachParams");
                if (reattachParams != null && reattachParams.equalsIgnoreCase("true")) {
                    deeplinkUrl = url;
                }
            }

            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
                Log.d("URL", url);
            }
        }
        if (url.substring(url.length() - 1).equalsIgnoreCase("/")) {
            url = url.substring(0, url.lastIndexOf("/"));
        }
        String finalUrl = url;
        String finalDeeplinkUrl = deeplinkUrl;
        UserRepository repository = viewModel.repository;
        // A new LiveData is made for each call and added as another source of
        // stringResultLiveData.
        MutableLiveData<Result<String>> deepLinkResult = new MutableLiveData<>();
        repository.components.apiHolder.apiService.getDeepLinkUrl(finalUrl)
                .enqueue(new DeepLinkCallback(repository, deepLinkResult));
        viewModel.stringResultLiveData.addSource(deepLinkResult, new DeepLinkResultHandler(viewModel, finalDeeplinkUrl));
    }

    /**
     * Opens HomeActivity on the URL. When isDeepLinkRequired is true, this activity ends through
     * PermissionRequester.finishAffinity instead of finishAfterTransition.
     */
    @Override
    public void openDeepLink(String url, boolean isDeepLinkRequired) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        if (isDeepLinkRequired) {
            PermissionRequester.finishAffinity(this);
        } else {
            finishAfterTransition();
        }
    }

    @Override
    public void openTermsAndConditions() {
        // The terms URL comes from the home view model. The page is added to the container under
        // its class name so that onWebViewState can find it.
        String targetUrl = settingsViewModel.getTermsUrl();
        addFragment(R.id.fl_container,
                StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), targetUrl),
                StaticPageFragment.class.getSimpleName());
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task and clears the
     * activities above it. The bundle is passed under deepPickUpHome.
     */
    @Override
    public void openLinkArguments(Bundle arguments) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("deepPickUpHome", arguments);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        PermissionRequester.finishAffinity(this);
    }

    @Override
    public void closeStaticPage() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void openLogin() {
        startActivity(new Intent(SplashActivity.this, OnBoardingActivity.class));
        finishAfterTransition();
    }

    @Override
    public void onScreenSelected(String screen) {
    }

    @Override
    public void onDismissed() {
    }

    /**
     * The web view status reaches the page only when the tagged fragment exists and is a
     * StaticPageFragment; otherwise it is dropped.
     */
    @Override
    public void onWebViewState(int status) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(StaticPageFragment.class.getSimpleName());
        if (fragment instanceof StaticPageFragment) {
            ((StaticPageFragment) fragment).onWebViewState(status);
        }
    }
}
