/*
 * Screen listing the user's saved payment cards. onAttach takes the host activity, and onCreate
 * builds the adapter with this fragment as its listener. onViewCreated binds the toolbar and list,
 * gets the SavedCardsViewModel from the fragment's ViewModelStore, subscribes to card, deletion
 * and OTP live data for the view's lifetime, then asks the view model to load cards. Results
 * arrive through onCardsLoaded, onCardDeleted and the lightning pay observer, which keep the
 * fragment's cards list and the adapter's list in step. Row holders reach back into this
 * fragment's viewModel, host and fields through the adapter.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.savedcards.LightningPayCardStatus;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.util.support.LightningPayStatusCallback;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.SavedCardsAdapter;
import app.core.common.shared.support.misc.SavedCardsOtpObserver;
import app.core.common.shared.support.misc.SavedCardsRepository;
import app.core.common.shared.support.misc.SavedCardsViewModel;
import app.core.common.shared.util.support.SavedCardsViewModelFactory;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.util.support.TouchListeners;
import app.core.common.shared.support.misc.AppInitializer;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public class SavedCardsFragment extends BaseFragment implements SavedCardsAdapter.Listener {

  /**
   * The interface Saved cards host.
   */
  public interface SavedCardsHost extends BaseHost {
    /**
     * On add card requested.
     */
    void onAddCardRequested();

    /**
     * Open payment screen.
     */
    void openPaymentScreen(String phone, String countryCode, String country, boolean isNumberExists, boolean isEditable, boolean isNewUser, String verificationType, boolean isOtpSent, String otpId);

    /**
     * On back clicked.
     */
    void onBackClicked();

    /**
     * Open faq.
     *
     * @param faqId the faq id
     */
    void openFaq(String faqId);
  }

  /**
   * Set in onAttach. Row holders use it through the adapter to open the FAQ.
   */
  public SavedCardsHost host;

  public SavedCardsViewModel viewModel;

  @BindView(R.id.iv_back)
  public AppCompatImageView ivBack;

  @BindView(R.id.tv_toolbar_title)
  public AppCompatTextView tvToolbarTitle;

  @BindView(R.id.rv_save_cards)
  public RecyclerView rvSaveCards;

  /**
   * The Cards.
   */
  public List<SavedCard> cards = new ArrayList<>();

  /**
   * The Country name.
   */
  public String countryName;

  /**
   * The Verification type.
   */
  public String verificationType;

  /**
   * Consumes every touch event.
   *
   * @param view  the touched view
   * @param event the motion event
   * @return always true
   */
  public static boolean consumeTouch(View view, MotionEvent event) {
    return true;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The activity must act as host for back, FAQ and payment navigation; any other context throws
    // IllegalStateException with a localized message.
    if (context instanceof SavedCardsHost) {
      host = (SavedCardsHost) context;
    } else {
      throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
    }
  }

  public SavedCardsAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created once per fragment instance, before any view exists. The same adapter and its card
    // list survive the view being destroyed and rebuilt.
    adapter = new SavedCardsAdapter(this);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_saved_card, container, false);
    view.setOnTouchListener(TouchListeners.CONSUME_TOUCH);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    StringUtils.setLocalizedText(ResourceProvider.instance,
        App.appContext,
        R.string.my_saved_cards,
        tvToolbarTitle);

    ivBack.setOnClickListener(view1 -> host.onBackClicked());
    rvSaveCards.setLayoutManager(new LinearLayoutManager(getActivity()));
    rvSaveCards.setAdapter(adapter);

    // throw null raises a NullPointerException when AppInitializer has no instance, which stops
    // setup before AppComponent is used.
    if (AppInitializer.getInstance() == null) {
      throw null;
    }
    AppComponent appComponent = AppComponent.getInstance();
    SavedCardsRepository repository = new SavedCardsRepository(appComponent);
    SavedCardsViewModelFactory factory = new SavedCardsViewModelFactory(repository);
    ViewModelStore viewModelStore = getViewModelStore();
    // This mirrors ViewModelProvider.get. The store key is the default-key prefix plus the class's
    // canonical name, so a view model stored by an earlier view of this fragment is reused. Only
    // when none of that type is stored is one built by the factory and put under the key.
    String canonicalName = SavedCardsViewModel.class.getCanonicalName();
    if (canonicalName == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
    ViewModel storedViewModel = viewModelStore.get(key);
    if (SavedCardsViewModel.class.isInstance(storedViewModel)) {
      if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
        ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(storedViewModel);
      }
    } else {
      storedViewModel = factory.create(SavedCardsViewModel.class);
      viewModelStore.put(key, storedViewModel);
    }
    this.viewModel = (SavedCardsViewModel) storedViewModel;
    this.viewModel.init(SavedCardsFragment.class.getSimpleName());

    /* Begin of observers */
    this.viewModel.cardsLiveData.observe(getViewLifecycleOwner(), this::onCardsLoaded);
    // A delete result that is not yet handled hides the empty state and shows its data as an
    // error; null or already-handled events are ignored.
    this.viewModel.deleteCardLiveData.observe(getViewLifecycleOwner(), result -> {
     if (result != null && !result.isAlreadyHandled()) {
       hideEmptyState();
       showError(result.getData());
      }
   });
    this.viewModel.otpLiveData.observe(getViewLifecycleOwner(), new SavedCardsOtpObserver(this));
    hideRetry();
    this.viewModel.loadCards();

    // The adapter's lightningEnabled flag is true only when LIGHTNING_PAY_STATUS is true and
    // LIGHTNING_PAY_BLOCKED_BY_CMS is false. A missing status key defaults to false, which
    // disables the flag.
    adapter.lightningEnabled =
        this.viewModel.repository.appComponent.prefManager.sharedPreferences.getBoolean("LIGHTNING_PAY_STATUS", false)
            && !this.viewModel.repository.appComponent.prefManager.sharedPreferences.getBoolean("LIGHTNING_PAY_BLOCKED_BY_CMS", false);
  }

  /**
   * On cards loaded.
   *
   * @param cardList the card list
   */
  public void onCardsLoaded(List<SavedCard> cardList) {
    hideEmptyState();
    cards.clear();
    // Null or empty input clears only the fragment's list, and the adapter keeps its previous
    // rows. Otherwise both lists are replaced with the new cards and the whole list is redrawn.
    if (cardList != null && cardList.size() > 0) {
      cards.addAll(cardList);
      adapter.cards.clear();
      adapter.cards.addAll(cardList);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * On card deleted.
   *
   * @param index  the card index
   * @param result the server's result
   */
  public void onCardDeleted(int index, Event result) {
    // index is the card's position in cards, which lines up with the adapter's list because both
    // are filled together. A success whose index is at or past the end removes and logs nothing. A
    // failure with a failure response shows its message, and anything else is dropped.
    if (result != null && !result.isAlreadyHandled()) {
      showEmptyState();
      Result res = (Result) result.getData();
      if (res != null && res.isSuccessful()) {
        if (cards.size() > index) {
          SavedCard card = cards.get(index);
          // Analytics event for the removed card, including whether it had expired
          Bundle bundle = StringUtils.bundleOf("EventCategory", "DeleteSavedCard");
          bundle.putString("EventAction", String.format("%s:%s", "CardType", card.getType()));
          bundle.putString("EventLabel", String.format("%s:%s", "paymentNetworkProcessor", card.getBrand()));
          String cardStatus;
          if (card.getExpiryYear() != null && card.getExpiryMonth() != null
              && card.getExpiryYear().length() > 0 && card.getExpiryMonth().length() > 0) {
            // parseInt throws NumberFormatException for non-numeric expiry fields. Null or blank
            // fields skip the check and log an empty CardStatus.
            int expiryYear = Integer.parseInt(card.getExpiryYear());
            int expiryMonth = Integer.parseInt(card.getExpiryMonth());
            // && binds tighter than ||. A card is Expired when its year is before the current
            // year, or when the year is current and its month is below Calendar.MONTH, which
            // counts from 0. In the fourth month (MONTH 3), a month of 2 is Expired and a month of
            // 3 is not.
            cardStatus = expiryYear < Calendar.getInstance().get(Calendar.YEAR)
                || expiryMonth < Calendar.getInstance().get(Calendar.MONTH)
                && expiryYear == Calendar.getInstance().get(Calendar.YEAR) ? "Expired" : "NotExpired";
          } else {
            cardStatus = "";
          }
          bundle.putString("CardStatus", cardStatus);
          App.analytics.logEvent("PaymentMethod", bundle);
          // The card is removed only after its fields are logged, and then the adapter's list is
          // rebuilt from the remaining cards.
          cards.remove(index);
          adapter.cards.clear();
          adapter.cards.addAll(cards);
          adapter.notifyDataSetChanged();
        }
      } else if (res != null && res.getFailureResponse() != null) {
        showMessage(res.getFailureResponse().getMessage());
      }
    }
  }

  /**
   * Update card lightning pay.
   *
   * @param fragment the fragment
   * @param status   the status
   * @param cardId   the card id
   */
  public static void updateCardLightningPay(SavedCardsFragment fragment, int status,
                                            String cardId) {
    fragment.changeLightningPayStatus(status, cardId);
  }

  /**
   * Change lightning pay status.
   *
   * @param status   the status
   * @param cardId   the card id
   */
  public final void changeLightningPayStatus(int status, String cardId) {
    // Sends status 1 to enable or 0 to disable lightning pay for cardId.
    // LightningPayStatusCallback gets the repository and the view model's live data, and the
    // observer below handles the result.
    hideRetry();
    SavedCardsViewModel viewModel = this.viewModel;
    SavedCardsRepository repository = viewModel.repository;
    MediatorLiveData<Result> lightningPayLiveData = viewModel.lightningPayLiveData;
    repository.appComponent.apiHolder.apiService.changeLightningPayStatus(new LightningPayCardStatus(status, cardId)).enqueue(new LightningPayStatusCallback(repository, lightningPayLiveData));
    viewModel.lightningPayLiveData = lightningPayLiveData;
    // The observer is added only when none is registered, and watches the live data for the
    // view's lifetime.
    if (!lightningPayLiveData.hasObservers()) lightningPayLiveData.observe(getViewLifecycleOwner(), result -> {
      // A 200 status only hides the empty state; any other status also shows the failure response
      // as an error.
      if (result.getStatusCode() == 200) {
        hideEmptyState();
      } else {
        hideEmptyState();
        showError(result.getFailureResponse());
      }
    });
  }
}
