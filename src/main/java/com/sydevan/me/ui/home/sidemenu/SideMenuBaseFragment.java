/*
 * Builds a side menu that sits behind the home screen. onCreateView inflates the menu layout and
 * puts the home layout inside its side_menu_container frame. The frame and a touch overlay are
 * what slide away when subclasses open the menu; the two hide methods return them to place. Login
 * state and user data arrive through LiveData observers on a HomeViewModel shared through the
 * activity's ViewModelStore. Phone, country and flag are read from preferences. Menu rows and
 * header controls first close the menu instantly, then delegate to the SideMenuHost activity,
 * which onAttach requires.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.torlevex.countrymanager.model.ProfileData;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseActivity;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.HomeRepository;
import app.core.common.shared.support.misc.HomeViewModel;
import app.core.common.shared.support.misc.ImageLoader;
import app.core.common.shared.support.misc.LanguageHelper;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;
import androidx.lifecycle.ViewModelProvider;
import app.core.common.shared.support.misc.ViewModelFactory5;
import app.code.main.shared.common.util.CountryUtils;

public abstract class SideMenuBaseFragment extends BaseFragment implements SideMenuAdapter.SideMenuItemListener {

    /**
     * The menu panel itself. Hiding scales it to 1.3 and fades it to 0.3 alpha.
     */
    @BindView(R.id.cl_side_menu_container)
    public ConstraintLayout rlSideMenuContainer;

    @BindView(R.id.tv_language)
    public AppCompatTextView tvLanguage;
    @BindView(R.id.iv_flag)
    public AppCompatImageView ivFlag;
    @BindView(R.id.tv_country_name)
    public AppCompatTextView tvCountryName;
    @BindView(R.id.rv_side_menu)
    public RecyclerView rvSideMenu;
    /**
     * Not bound by ButterKnife. It is found in onCreateView and holds the inflated home content,
     * which is what slides sideways.
     */
    public FrameLayout sideMenuContainer;
    @BindView(R.id.tv_contact)
    public AppCompatTextView tvContact;
    @BindView(R.id.iv_kfc_cr)
    public AppCompatImageView ivKfcCr;

    @BindView(R.id.tv_phone)
    public AppCompatTextView tvPhone;
    @BindView(R.id.tv_image)
    public AppCompatTextView tvImage;

    @BindView(R.id.rl_guest_login)
    public RelativeLayout rlGuestLogin;

    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;

    @BindView(R.id.tv_version)
    public AppCompatTextView tvVersion;

    @BindView(R.id.rl_login)
    public RelativeLayout rlLogin; // login availed container
    @BindView(R.id.tv_text)
    public AppCompatTextView tvText;


    public Activity activity;
    /**
     * Found in onCreateView. Any finger lift on it closes the menu through onOverlayTouch.
     */
    public View overlayView;

    /**
     * Both hide methods set this to false. Nothing in this class sets it to true.
     */
    public boolean menuOpen = false;

    public SideMenuHost host;
    /**
     * Created in onCreateView. The hide methods, getSlideOffset and refreshProfileInfo all use it,
     * so they must not run before then.
     */
    public HomeViewModel viewModel;

    public boolean isArabic = false;

    public interface SideMenuHost {
        void openLoginPrompt(boolean login, boolean show);

        void openLogin();

        void openGuestLogin();

        void callSupport();

        void changeLanguage(String language);

        void openExploreMenu();


        void openOffers(boolean showOffers, float t, int tab);

        void openFaq();

        void openFeedback();

        void openNutrition();

        void openTermsAndConditions(int term);

        void openOrderHistory();

        void openTrackOrder();
    }

    /**
     * Over 250 ms, this returns the home content and overlay to unscaled, untranslated positions,
     * while the menu panel grows and fades over 150 ms. The overlay is made GONE at once, so it
     * stops taking touches even while its animation runs.
     */
    public void hideMenu() {

        viewModel.onSideMenuClosed();
        menuOpen = false;
        sideMenuContainer.animate().scaleY(1f).scaleX(1f).setDuration(250).translationX(0);
        overlayView.animate().scaleY(1f).scaleX(1f).setDuration(250).translationX(0);
        rlSideMenuContainer.animate().scaleX(1.3f).scaleY(1.3f).alpha(0.3f).setDuration(150);
        overlayView.setVisibility(View.GONE);
    }

    /**
     * Close without the 250 ms animation, used before navigating away. Like hideMenu, this
     * hides the overlay.
     */
    public void hideMenuInstant() {
        // Like hideMenu, this clears the view model's open state and the flag before any view
        // changes.
        viewModel.onSideMenuClosed();
        menuOpen = false;
        sideMenuContainer.animate().scaleY(1f).scaleX(1f).translationX(0).setDuration(0);
        rlSideMenuContainer.animate().scaleX(1.3f).scaleY(1.3f).alpha(0.3f).setDuration(50);
        // The overlay is reset with direct setters rather than an animator, so its scale and
        // translation are back to identity before it is hidden.
        overlayView.setScaleX(1f);
        overlayView.setScaleY(1f);
        overlayView.setTranslationX(0);
        overlayView.setVisibility(View.GONE);

    }

    /**
     * Returns half the display width in pixels, negated when the language is "Ar" in any case, so
     * the content slides the other way in Arabic. For example, a width of 1080 gives 540, or −540
     * for Arabic.
     */
    public final float getSlideOffset() {
        float widthPixels = 0.50f * getDisplayMetrics2().widthPixels;
        String language = viewModel.getLanguage();
        // makes sure the language helper singleton exists
        LanguageHelper.getInstance();
        if (language.equalsIgnoreCase("Ar")) {
            return -1 * widthPixels;
        } else {
            return widthPixels;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an activity that implements SideMenuHost may host this fragment. Any other context
        // throws an IllegalStateException with a localized message.
        if (context instanceof SideMenuHost) {
            host = (SideMenuHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the activity is not a BaseActivity. The reference is used in
        // onCreateView to get the inflater service.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_side_menu, container, false);
        sideMenuContainer = view.findViewById(R.id.side_menu_container);
        overlayView = view.findViewById(R.id.overlay_view);
        overlayView.setOnTouchListener(this::onOverlayTouch);

        // Anything already in the container is removed, so the home layout added below becomes its
        // only child.
        if (sideMenuContainer.getChildCount() >= 1) {
            sideMenuContainer.removeAllViews();
        }
        //Inflate main content and saved it on fragment view
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (li != null) {
            // The home layout is inflated without a parent, so its root's layout params are
            // dropped. It is then added with explicit MATCH_PARENT params so it fills the
            // container.
            View v = li.inflate(R.layout.fragment_home, null);
            sideMenuContainer.addView(v, params);
        }

        // Binding runs over the whole fragment view, which now also contains the home layout.
        ButterKnife.bind(this, view);
        // The view model is scoped to the activity's ViewModelStore. The same instance is returned
        // for that store across fragment view recreation, and the factory is used only when none
        // exists yet.
        viewModel = new ViewModelProvider(getActivity().getViewModelStore(), new ViewModelFactory5(new HomeRepository(AppComponent.getInstance()))).get(HomeViewModel.class);
        if (viewModel.getLanguage().equalsIgnoreCase("Ar")) {
            tvLanguage.setText("English");
            isArabic = true;
        } else {
            tvLanguage.setText("عربى");
            isArabic = false;
        }

        // Both observers are tied to the view lifecycle, so they are removed in onDestroyView and
        // a recreated view does not stack duplicates. The bannerVisibility value is treated as the
        // logged-in flag.
        viewModel.bannerVisibility.observe(getViewLifecycleOwner(), isLoggedIn -> {
            updateLoginState(isLoggedIn);
        });
        viewModel.userData.observe(getViewLifecycleOwner(), userModel -> {
            showUserInfo(userModel);
        });
        viewModel.updateBannerVisibility();
        viewModel.headerText.setValue(viewModel.getCustomerServiceNumber());
        viewModel.refreshUserData();
        LanguageHelper.getInstance();
        // This replaces the label set above with a string resource. Language "En" shows the
        // lang_arabic text, and anything else shows lang_english.
        tvLanguage.setText(getString(viewModel.getLanguage().equalsIgnoreCase("En") ? R.string.lang_arabic : R.string.lang_english));
        String[] menuItems = getResources().getStringArray(R.array.menuOptions);
        // The adapter receives this fragment as its listener and casts it back on click, which
        // holds for every subclass.
        SideMenuAdapter adapter = new SideMenuAdapter(menuItems, this, getContext());
        rvSideMenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvSideMenu.setAdapter(adapter);

        tvText.setText(ResourceProvider.Companion.get(App.appContext).getString(R.string.login_to_unlock));

        // This needs both the view model and the bound views, so it runs after both are set.
        refreshProfileInfo();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The menu is closed instantly before delegating, so it is already shut when the host
     * navigates away.
     */
    @OnClick(value = {R.id.rl_login, R.id.rl_guest_login, R.id.tv_language, R.id.tv_contact, R.id.iv_kfc_cr})
    public void onViewClicked(View view) {
        hideMenuInstant();
        switch (view.getId()) {
            case R.id.rl_login:
                host.openLogin();
                break;
            case R.id.rl_guest_login:
                host.openGuestLogin();
                break;
            case R.id.tv_language:
                String crntLanguage = PrefManager.getInstance().getAppLanguage();
                LanguageHelper.getInstance();
                // The current preference value toggles the language: "En" in any case becomes
                // "Ar", and any other value becomes "En".
                String toLanguage = crntLanguage.equalsIgnoreCase("En") ? "Ar" : "En";
                host.changeLanguage(toLanguage);
                break;
            case R.id.tv_contact:
                viewModel.logCallClickedFromSideMenu();
                host.callSupport();
                break;
            case R.id.iv_kfc_cr:
                if (host != null) {
                    host.openLoginPrompt(true, true);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The version text is set here, after onCreateView has bound the views.
        tvVersion.setText(StringUtils2.getAppVersion(getContext()));
    }


    /**
     * Every event is consumed, so touches never reach the views beneath the overlay. Only the
     * finger lift closes the menu, so a tap anywhere on the overlay closes it.
     */
    public boolean onOverlayTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            hideMenu();
        }
        return true;
    }

    /**
     * The position is the title index, with the separator row already subtracted by the adapter,
     * so it matches the cases in openMenuItem.
     */
    public void onMenuItemClick(int position, String menuTitle) {
        hideMenuInstant();
        openMenuItem(position);
    }

    /**
     * Takes the first stored profile whose country name matches country2, ignoring case. If that
     * profile has a non-empty phone, the phone is shown with its country code. Otherwise,
     * including when no profile list is stored, the view model's verify-number message is shown.
     * The flag, country name and contact control are refreshed as well.
     */
    public void refreshProfileInfo() {
        List<ProfileData> multiProfileDataList = AppComponent.getInstance().prefManager.getMultiProfileData();
        String country2 = PrefManager.getInstance().getCountry2();
        ProfileData selectedProfileData = null;
        if (multiProfileDataList != null) {
            for (int i = 0; i < multiProfileDataList.size(); i++) {
                if (multiProfileDataList.get(i).getCountryName().equalsIgnoreCase(country2)) {
                    selectedProfileData = (multiProfileDataList.get(i));
                    break;
                }
            }
        }


        String phoneNumber;
        if (selectedProfileData != null && !StringUtils2.isNullOrEmpty(selectedProfileData.getPhoneNumber())) {

            String countryCode = selectedProfileData.getCountryCode();
            // The "+" is stripped before formatting, so for example "+962" is passed as "962".
            countryCode = countryCode.replace("+", "");
            phoneNumber = ResourceProvider.Companion.get(App.appContext).getString(R.string.country_code_phone_number);
            phoneNumber = String.format(phoneNumber, countryCode, selectedProfileData.getPhoneNumber());
        } else {
            phoneNumber = viewModel.getVerifyNumberMessage();
        }
        tvPhone.setText(phoneNumber);
        tvCountryName.setText(AppComponent.getInstance().prefManager.getCountry2().toUpperCase());

        ImageLoader.with(requireContext()).load(CountryUtils.getCountryFlagUrl(AppComponent.getInstance().prefManager.getCountryIso2(), AppComponent.getInstance().prefManager.getCountry2())).into(ivFlag);

        // Exactly one of the two contact controls is visible, depending on the view model flag.
        if (viewModel.isKfcCareEnabled()) {
            tvContact.setVisibility(View.GONE);
            ivKfcCr.setVisibility(View.VISIBLE);
        } else {
            ivKfcCr.setVisibility(View.GONE);
            tvContact.setVisibility(View.VISIBLE);
        }
    }

    public void showUserInfo(UserModel userModel) {
        // A null model leaves the previous name and initial on screen.
        if (userModel == null) {
            return;
        }

        // The avatar text is the first character of the name. A null or empty name clears both the
        // avatar text and the name.
        tvImage.setText(StringUtils2.isNullOrEmpty(userModel.getName()) ? "" : userModel.getName().charAt(0) + "");
        tvName.setText(!StringUtils2.isNullOrEmpty(userModel.getName()) ? userModel.getName() : "");

    }

    public void updateLoginState(boolean loggedIn) {
        // Exactly one of the guest and login containers is visible at a time.
        if (loggedIn) {
            rlGuestLogin.setVisibility(View.GONE);
            rlLogin.setVisibility(View.VISIBLE);
        } else {
            rlGuestLogin.setVisibility(View.VISIBLE);
            rlLogin.setVisibility(View.GONE);
        }
    }


    /**
     * Maps a title index to a host action and logs the matching analytics label first. Indices 5–7
     * also need a network connection: when offline, a no-internet message is shown and the host is
     * not called. Indices outside 0–7 do nothing. For example, adapter row 5 gives title index 4,
     * which opens Feedback.
     */
    public final void openMenuItem(int position) {

        switch (position) {
            case 0: /*order status*/
                viewModel.logSideMenuSubpartClicked("TrackOrder");
                host.openTrackOrder();
                break;
            case 1: /*order history*/
                viewModel.logSideMenuSubpartClicked("OrderHistory");

                host.openOrderHistory();
                break;
            case 2: /*Offers*/
                viewModel.logSideMenuSubpartClicked("Offers");
                host.openOffers(true, 0, 0);
                break;
            case 3: /*Explore Menu*/
                viewModel.logSideMenuSubpartClicked("ExploreMenu");
                host.openExploreMenu();
                break;
            case 4: /*Feedback */
                viewModel.logSideMenuSubpartClicked("Feedback");
                host.openFeedback();
                break;
            case 5: /*FAQ*/
                viewModel.logSideMenuSubpartClicked("FAQ");
                if (StringUtils2.isNetworkAvailable())
                    host.openFaq();
                else {
                    showMessage(getString(R.string.txt_no_internet));

                }
                break;
            case 6: /*Terms  & condition*/
                viewModel.logSideMenuSubpartClicked("T&C");
                if (StringUtils2.isNetworkAvailable())
                    host.openTermsAndConditions(position);
                else {
                    showMessage(getString(R.string.txt_no_internet));
                }
                break;
            case 7: /*Nutrional Guidelines*/
                viewModel.logSideMenuSubpartClicked("Nutrition");
                if (StringUtils2.isNetworkAvailable())
                    host.openNutrition();
                else {
                    showMessage(getString(R.string.txt_no_internet));
                }
                break;
        }
    }

}
