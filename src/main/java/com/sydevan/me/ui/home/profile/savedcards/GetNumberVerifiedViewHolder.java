/*
 * Row holder that asks the user to verify a mobile number before saved cards can be used. The
 * constructor binds views, sets the order label and explore texts from the app's localizer, and
 * wires the explore tap to verifyNumber. verifyNumber walks from the listener to the
 * SavedCardsAdapter and on to the SavedCardsFragment that owns it. It then picks the stored
 * profile of the current country, records the country and verification type on the fragment, and
 * sends an OTP request whose result flows into the view model's otpLiveData.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.torlevex.countrymanager.model.ProfileData;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.AppUtils;
import app.core.common.shared.util.support.OtpRequestCallback;
import app.core.common.shared.support.misc.OtpResultObserver;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.SavedCardsAdapter;
import app.core.common.shared.support.misc.SavedCardsRepository;
import app.core.common.shared.support.misc.SavedCardsViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public class GetNumberVerifiedViewHolder extends RecyclerView.ViewHolder {
  /**
   * The Tv add new label.
   */
  @BindView(R.id.tv_add_new_label)
  public AppCompatTextView tvAddNewLabel;

  /**
   * The Tv explore.
   */
  @BindView(R.id.tv_explore)
  public AppCompatTextView tvExplore;

  /**
   * The Tv order label.
   */
  @BindView(R.id.tv_order_label)
  public AppCompatTextView tvOrderLabel;


  /**
   * Instantiates a new Get number verified view holder.
   *
   * @param itemView   the item view
   * @param listener   the click listener
   */
  public GetNumberVerifiedViewHolder(View itemView, OnVerifyNumberClickListener listener) {
    super(itemView);
    ButterKnife.bind(this, itemView);

    tvOrderLabel.setText(ResourceProvider.instance
        .getLocalizer(App.appContext)
        .getString(R.string.please_verify_mobile_to_enable_saved_cards));

    tvExplore.setText(ResourceProvider.instance
        .getLocalizer(App.appContext)
        .getString(R.string.verify_mobile_number));

    tvExplore.setOnClickListener(v -> verifyNumber(listener, tvExplore));
  }

  /**
   * The interface On verify number click listener.
   */
  public interface OnVerifyNumberClickListener {
    
  }

  /**
   * The listener must be a SavedCardsAdapter whose own listener is a SavedCardsFragment, or the
   * casts throw ClassCastException. When no stored profile matches the current country, including
   * a null or empty profile list, nothing is recorded or sent.
   */
  public static void verifyNumber(OnVerifyNumberClickListener listener, View tvExplore) {
    SavedCardsAdapter adapter = (SavedCardsAdapter) listener;
    Object current = adapter.listener;
    SavedCardsFragment fragment = (SavedCardsFragment) current;
    List<ProfileData> multiProfiles = fragment.viewModel.repository.appComponent.prefManager.getMultiProfileData();
    ProfileData currentCountry = null;

    if (multiProfiles != null && multiProfiles.size() > 0) {

      for (ProfileData countryData : multiProfiles) {
        // Null entries are skipped, country names are compared case-insensitively, and the first
        // match wins.
        if (countryData != null && countryData.getCountryName()
            .equalsIgnoreCase(fragment.viewModel.repository.appComponent.prefManager.getCountry())) {
          currentCountry = countryData;
          break;
        }
      }
    }
    if (currentCountry != null) {
      fragment.countryName = currentCountry.getCountryName();

      // Worked cases: a JOR profile with no social key on the stored user, or no stored user,
      // gives OTP; a JOR profile with a social key gives SOCIAL; any other country keeps
      // ADD_NUMBER.
      String verificationType = "ADD_NUMBER";
      if (currentCountry.getCountryName().equalsIgnoreCase("JOR")) {
        UserModel userModel = fragment.viewModel.repository.appComponent.prefManager.getUser();
        if (AppUtils.isNullOrEmpty(userModel != null ? userModel.getSocialKey() : null)) {
          verificationType = "OTP";
        } else {
          verificationType = "SOCIAL";
        }
      }
      fragment.verificationType = verificationType;
      fragment.hideRetry();
      SavedCardsViewModel viewModel = fragment.viewModel;
      String countryName = currentCountry.getCountryName();
      String countryCode = currentCountry.getCountryCode();
      String phone = currentCountry.getPhoneNumber();
      UserModel requestUser = viewModel.repository.appComponent.prefManager.getUser();
      // The request's type is chosen from the social key alone, whatever the country. For a
      // non-JOR profile the fragment therefore holds ADD_NUMBER while the request carries OTP or
      // SOCIAL.
      OTPRequestModel otpRequestModel = new OTPRequestModel(phone, countryCode, countryName, "PHONE", AppUtils.isNullOrEmpty(requestUser != null ? requestUser.getSocialKey() : null) ? "OTP" : "SOCIAL", "");
      MediatorLiveData<Event<OtpResponseData>> otpLiveData = viewModel.otpLiveData;
      SavedCardsRepository repository = viewModel.repository;
      if (repository == null) {
        throw null;
      }
      // A fresh MutableLiveData per call is filled by the callback and added to otpLiveData as a
      // new source. MediatorLiveData.addSource rejects a source that was already added with a
      // different observer, so reusing one source could fail. Each tap adds one more source.
      MutableLiveData otpLiveDataCopy = new MutableLiveData<>();
      repository.appComponent.apiHolder.apiService.sendOTP(otpRequestModel).enqueue(new OtpRequestCallback(repository, otpLiveDataCopy));
      otpLiveData.addSource(otpLiveDataCopy, new OtpResultObserver(viewModel));
    }
  }
}
