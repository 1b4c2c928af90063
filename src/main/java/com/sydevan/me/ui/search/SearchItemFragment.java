/*
 * Shows a searchable product menu inside the host activity and passes cart actions from the list
 * to shared view models and the host. On each resume, observeSearchResults loads the stored menu
 * into a MediatorLiveData and either shows the full list or re-sends the current query, while
 * searchViewModel.results feeds filtered items to the same MenuAdapter. Item callbacks pick a
 * final and saved price, update the activity-scoped CartViewModel2, and ask the host to show the
 * product image. Cart LiveData drive the bottom cart bar: count, total, saved amount and last
 * added thumbnail. The host activity must implement SearchHost.
 */
package com.sydevan.me.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;
import app.core.common.shared.support.misc.AppBottomSheetDialog;
import app.core.common.shared.support.misc.AppComponent;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.BaseHost;
import app.core.common.shared.support.misc.BundleOption;
import app.core.common.shared.support.misc.CachedImage;
import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.CartRepository2;
import app.core.common.shared.support.misc.CartViewModel2;
import app.core.common.shared.support.misc.ViewModelFactory2;
import androidx.lifecycle.ViewModelProvider;
import app.core.common.shared.support.misc.DialogHelper;
import app.core.common.shared.support.misc.ImageDao;
import app.core.common.shared.support.misc.ImageLoader;
import app.core.common.shared.support.misc.IoScheduler;
import androidx.lifecycle.MediatorLiveData;
import app.core.common.shared.support.misc.MenuAdapter;
import app.core.common.shared.support.misc.MenuDao;
import androidx.lifecycle.Observer;
import app.core.common.shared.support.misc.ProductDiffCallback;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.SearchDataSource;
import app.core.common.shared.support.misc.SearchRepository;
import app.core.common.shared.support.misc.SearchResultsObserver;
import app.core.common.shared.support.misc.SearchTextWatcher;
import app.core.common.shared.support.misc.SearchViewModel;
import app.core.common.shared.support.misc.SearchViewModelFactory;
import app.core.common.shared.support.misc.StoreMenuWithChildren;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;

public class SearchItemFragment extends BaseFragment implements MenuAdapter.Listener {

    /**
     * Both this and menuViewModel come from the activity's ViewModelProvider with the same factory
     * and class, so they refer to the same CartViewModel2 instance, which other fragments of that
     * activity can share.
     */
    public CartViewModel2 cartViewModel;
    public CartViewModel2 menuViewModel;

    public SearchViewModel searchViewModel;
    public MenuAdapter adapter;
    /**
     * Set in onAttach. Every callback that calls the host assumes the fragment is attached.
     */
    public SearchHost host;
    /**
     * Non-null while an add-on sheet is open. onDismissed resets it so a later tap can open a new
     * sheet.
     */
    public AppBottomSheetDialog optionsDialog;
    @BindView(R.id.cart)
    public ConstraintLayout cvCart;
    @BindView(R.id.tv_items)
    public AppCompatTextView tvItems;
    @BindView(R.id.tv_price)
    public AppCompatTextView tvTotalPrice;
    @BindView(R.id.tv_items_label)
    public AppCompatTextView tvItemsLabel;
    @BindView(R.id.rl_toolbar)
    public RelativeLayout rlData;
    @BindView(R.id.iv_clear_search)
    public ImageView ivClearSearch;
    @BindView(R.id.iv_product_image)
    public AppCompatImageView ivProductImage;
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.rv_menu_item)
    public RecyclerView rvMenuItem;
    @BindView(R.id.et_search)
    public AppCompatEditText etSearch;
    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.cl_error_container)
    public ConstraintLayout clErrorContainer;
    @BindView(R.id.tv_saved)
    public AppCompatTextView tvSaved;
    /**
     * When non-empty at the moment the stored menu arrives, observeSearchResults re-sends it as
     * the query instead of showing the full list.
     */
    public String searchQuery;
    /**
     * Kept so the next observeSearchResults call can detach observers from the previous mediator
     * before building a new one.
     */
    private MediatorLiveData<List> searchMenuItems;
    @Override
    public void onItemClicked(int adapterPosition, ProductDbDto productDbDto, CartCustomization customization, List<CartItem> mealItems) {
        // Closes the keyboard first, then saves the chosen customization and tells the host that
        // this product's quantity changed.
        hideKeyboard();
        menuViewModel.postCartCustomization(productDbDto, customization, mealItems);
        host.onProductQuantityChanged(productDbDto, customization, mealItems);
    }

    @Override
    public void onItemViewClicked(View clImageContainer, int adapterPosition, ProductDbDto productDbDto, CartCustomization customization, List<CartItem> mealItems) {
        float finalPrice;
        float savedPrice;
        // The pending quantity is the value CountryUtils.sumQuantities gives for mealItems plus
        // one, flagged as an increase. It is built before the sheet opens and captured by the
        // sheet's callbacks.
        QuantityChange quantityChange = new QuantityChange(CountryUtils.sumQuantities(mealItems) + 1, true);

        // Without a customization the product's own prices are used. Otherwise a positive special
        // price becomes the final price and the regular price the saved reference. For example,
        // price 10 and special 8 give final 8 and saved 10, while special 0 gives final 10 and
        // saved 0.
        if (customization == null) {
            finalPrice = productDbDto.getFinalPrice();
            savedPrice = productDbDto.getSpecialPrice();
        } else {
            if (customization.uiDto.specialPrice > 0.0F) {
                finalPrice = customization.uiDto.specialPrice;
                savedPrice = customization.uiDto.price;
            } else {
                finalPrice = customization.uiDto.price;
                savedPrice = customization.uiDto.specialPrice;
            }
        }
        // A new add-on sheet opens only when none is held or the held one is no longer showing, so
        // repeated taps do not stack sheets.
        if (optionsDialog == null || !optionsDialog.isShowing()) {
            List<BundleProductOptions> bundleProductOptions = CountryUtils.getBundleAddonOptions(productDbDto, customization);
            optionsDialog = DialogHelper.showAddOnSheet(cartViewModel.getMakeMealHeader(),
                    cartViewModel.getMakeMealSubheader(),getActivity(), bundleProductOptions , new DialogHelper.AddOnSheetCallback() {
                        @Override
                        public void onProceed(HashMap<Integer, ProductLinks> selectedAddonProductLinkList, boolean isMakeMeal) {
                            // Proceeding passes the selected add-on links into the cart update,
                            // records the selection, then shows the product image through the
                            // host.
                            cartViewModel.updateCartQuantity(finalPrice, savedPrice, quantityChange, productDbDto, customization, mealItems, selectedAddonProductLinkList);
                            cartViewModel.trackCustomizationSelection(selectedAddonProductLinkList, productDbDto);
                            loadProductImage(clImageContainer, productDbDto);
                        }

                        @Override
                        public void onDoNotAsk() {
                            // Records the opt-out for this product before adding it without
                            // add-ons.
                            cartViewModel.dismissAskAgain(productDbDto);
                            cartViewModel.updateCartQuantity(finalPrice, savedPrice, quantityChange, productDbDto, customization, mealItems, null);
                            loadProductImage(clImageContainer, productDbDto);
                        }

                        @Override
                        public void onDismissed() {
                            optionsDialog = null;
                        }
                    });

            // Counted once per opened sheet, not for taps ignored while a sheet is showing.
            cartViewModel.trackAddOnViewed(productDbDto);
        }
        // Runs on every tap, including taps ignored because a sheet is already open.
        cartViewModel.trackAbTest(productDbDto, "Search");
    }

    @Override
    public void onIncreaseClicked(int adapterPosition, ProductDbDto productDbDto, CartCustomization customization, List<CartItem> mealItems) {
        // Only a customization whose addOnsSelected equals 1 is acted on. A null customization or
        // any other value makes this a no-op.
        if (customization != null) {
            if (customization.addOnsSelected == 1) {
                menuViewModel.postCartCustomization(productDbDto, customization, mealItems);
                // Saves the customization, asks the host to refresh its cart, then records the
                // add-on click for analytics.
                host.refreshCart();
                menuViewModel.cartManager.trackCustomization(
                        "ClickAddOnsOnMenu",
                        productDbDto,
                        customization
                );
            }
        }
    }

    @Override
    public void onItemCheckChanged(CartEntry cartEntry, boolean isToBeFav) {
        // Adds the entry to the wishlist or removes it, according to isToBeFav.
        menuViewModel.toggleWishlist(cartEntry, isToBeFav);
    }

    @Override
    public void onQuantityChanged(View clImageContainer, int adapterPosition, QuantityChange quantityChange, ProductDbDto productDbDto, CartCustomization customization, List<CartItem> mealItems) {
        float finalPrice;
        float savedPrice;
        // Same price choice as onItemViewClicked: a positive customized special price becomes the
        // final price and the regular price becomes the saved reference.
        if (customization == null) {
            finalPrice = productDbDto.getFinalPrice();
            savedPrice = productDbDto.getSpecialPrice();
        } else {
            if (customization.uiDto.specialPrice > 0.0F) {
                finalPrice = customization.uiDto.specialPrice;
                savedPrice = customization.uiDto.price;
            } else {
                finalPrice = customization.uiDto.price;
                savedPrice = customization.uiDto.specialPrice;
            }
        }
        // The image is shown only for increases. Decreases update the cart without it.
        if (quantityChange.isIncreased()) {
            loadProductImage(clImageContainer, productDbDto);
        }
        // The quantity change from the adapter is passed on unchanged, with no add-on links.
        cartViewModel.updateCartQuantity(finalPrice, savedPrice, quantityChange, productDbDto, customization, mealItems, null);
        cartViewModel.trackAbTest(productDbDto, "Search");
    }

    @Override
    public void onDecreaseClicked(int adapterPosition, ProductDbDto productDbDto, CartCustomization customization, List<CartItem> mealItems) {
        // A decrease posts the current customization to the cart view model and notifies the host,
        // without computing prices as onQuantityChanged does.
        cartViewModel.postCartCustomization(productDbDto, customization, mealItems);
        host.onProductQuantityChanged(productDbDto, customization, mealItems);
        cartViewModel.trackAbTest(productDbDto, "Search");
    }

    public final void loadProductImage(View clImageContainer, ProductDbDto productDbDto) {
        // Looks up a cached bitmap for the thumbnail on the IO scheduler and handles the result on
        // the main thread.
        ImageDao imageDao = AppComponent.getInstance().database.imageDao();
        imageDao.findImage(productDbDto.getImageThumbnail())
                .subscribeOn(IoScheduler.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
            String imagePath = PrefManager.getInstance().getImageBaseUrl() + productDbDto.getImage();
            host.showProductImage(clImageContainer, imagePath, bitmap);
        }, Throwable::printStackTrace, () -> loadImageFallback(productDbDto, clImageContainer));
    }

    public  void loadImageFallback(ProductDbDto productDbDto, View clImageContainer) throws Exception {
        // Builds a CachedImage that carries the full image URL, so the host gets the image
        // location without a stored bitmap from the image DAO.
        CachedImage glideBitmapImpl = new CachedImage();
        glideBitmapImpl.encodedBitmap = "0";
        glideBitmapImpl.url = PrefManager.getInstance().getImageBaseUrl() + productDbDto.getImage();
        host.showProductImage(clImageContainer, PrefManager.getInstance().getImageBaseUrl() + productDbDto.getImage(), glideBitmapImpl);
    }

    @Override
    public void onOptionChanged(CartCustomization customization) {
        // Persists an option change right away, without touching cart quantities.
        menuViewModel.saveCustomization(customization);
    }

    @Override
    public void onCustomizedProductAdded(ProductDbDto productDbDto, List<CartItem> mealItems, CartCustomization customization, List<BundleOption> bundleOptions, boolean isMealItem) {
        // The host receives null instead of the customization that was just posted.
        cartViewModel.postCustomizedCart(productDbDto, customization, mealItems, bundleOptions, isMealItem);
        host.onProductQuantityChanged(productDbDto, null, mealItems);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement SearchHost fails here, before a callback could run
        // with a null host.
        if (context instanceof SearchHost) {
            host = (SearchHost) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so the adapter outlives view recreation.
        // onViewCreated attaches it to each new RecyclerView.
        adapter = new MenuAdapter(this, new ProductDiffCallback());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_menu_item, container, false);
        // Binding must come before the listener below, because etSearch stays null until
        // ButterKnife fills the annotated fields.
        ButterKnife.bind(this, view);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The search action only hides the keyboard and consumes the event. Other actions
            // return false so default handling proceeds.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                return true;
            }
            return false;
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved-amount label starts visible only when the VAT flag equals 1. showSavedAmount
        // later applies the same flag.
        if(PrefManager.getInstance().getIsVatEnabled()==1){
            tvSaved.setVisibility(View.VISIBLE);
        }
        else{
            tvSaved.setVisibility(View.GONE);
        }

        // A fresh repository and factory are built on every view creation. ViewModelProvider
        // returns existing view models when present, so the factories only matter on first
        // creation.
        CartRepository2 cartRepository = new CartRepository2(AppComponent.getInstance());
        ViewModelFactory2 cartViewModelFactory = new ViewModelFactory2(cartRepository);

        SearchRepository searchRepository = new SearchRepository(AppComponent.getInstance(), new SearchDataSource());
        SearchViewModelFactory searchViewModelFactory = new SearchViewModelFactory(searchRepository);
        // The search view model is scoped to this fragment, while the cart view models below are
        // scoped to the activity.
        searchViewModel = new ViewModelProvider(this, searchViewModelFactory).get(SearchViewModel.class);
        menuViewModel = new ViewModelProvider(getActivity(), cartViewModelFactory).get(CartViewModel2.class);
        menuViewModel.trackScreenView(getActivity(), SearchItemFragment.class.getSimpleName());
        menuViewModel.setSource(SearchItemFragment.class.getSimpleName());
        // Filtered results replace the adapter contents whenever they are non-null. Null or empty
        // lists show the empty state.
        searchViewModel.results.observe(getViewLifecycleOwner(), searchedItems -> {
            if (searchedItems != null) {
                adapter.submitItems(searchedItems);
                if (searchedItems.size() == 0) {
                    updateEmptyState(true);
                } else {
                    updateEmptyState(false);
                }
            } else {
                updateEmptyState(true);
            }
        });
        cartViewModel = new ViewModelProvider(getActivity(), cartViewModelFactory).get(CartViewModel2.class);
        // Current cart values, when present, are rendered right away, so the bar reflects existing
        // cart state as soon as the view is set up.
        if (cartViewModel.cartQuantity.getValue() != null) {
            updateCartSummary(cartViewModel.cartQuantity.getValue().peekContent());
        }

        if (cartViewModel.productAddedEvent.getValue() != null) {
            loadSmallProductImage(cartViewModel.productAddedEvent.getValue().peekContent());
        }

        if (cartViewModel.cartTotal.getValue() != null) {
            showTotalPrice(cartViewModel.cartTotal.getValue().peekContent());
        }
        if (cartViewModel.cartSpecialTotal.getValue() != null) {
            showSavedAmount(cartViewModel.cartSpecialTotal.getValue().peekContent());
        }
        // Later cart changes keep the bar in step while the view lives.
        cartViewModel.cartQuantity.observe(getViewLifecycleOwner(), count -> updateCartSummary(count.peekContent()));
        cartViewModel.cartTotal.observe(getViewLifecycleOwner(), total -> showTotalPrice(total.peekContent()));
        cartViewModel.cartSpecialTotal.observe(getViewLifecycleOwner(), saved -> showSavedAmount(saved.peekContent()));
        cartViewModel.productAddedEvent.observe(getViewLifecycleOwner(), added -> loadSmallProductImage(added.peekContent()));
        rvMenuItem.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvMenuItem.setAdapter(adapter);
        etSearch.addTextChangedListener(new SearchTextWatcher(this));
        adapter.registerAdapterDataObserver(new SearchResultsObserver(this));
        clErrorContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    public final void updateEmptyState(boolean value) {
        // The error view replaces the list only when results are empty and some text is typed.
        // With an empty query the list stays visible even when empty. For example, the query "pz"
        // with no matches hides rvMenuItem, shows clErrorContainer and logs NoResultReturned.
        rvMenuItem.setVisibility(value && !TextUtils.isEmpty(etSearch.getText()) ? View.GONE : View.VISIBLE);
        clErrorContainer.setVisibility(value && !TextUtils.isEmpty(etSearch.getText()) ? View.VISIBLE : View.GONE);
        // A search event is logged on every call with non-blank text, including calls made by menu
        // loads. The category is chosen by value.
        if (searchViewModel != null) {
            Editable text = etSearch.getText();
            if (!StringUtils2.isBlank(text)) {
                Bundle bundle = StringUtils.createBundle("EventAction", "Search");
                bundle.putString("EventLabel", text.toString());
                bundle.putString("EventCategory", value ? "NoResultReturned" : "ResultReturned");
                App.analytics.logEvent("ProductSearch", bundle);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // After 200 ms this re-observes the stored menu, focuses the search field and shows the
        // keyboard. It runs on every resume.
        etSearch.postDelayed(() -> {
            observeSearchResults();
            etSearch.requestFocus();
            showKeyboard();
        }, 200);
    }

    @OnClick({R.id.iv_clear_search, R.id.iv_back, R.id.cart, R.id.tv_explore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_search:
                // The text is set to null only when something is typed, so an empty field does not
                // fire text change listeners.
                if (!TextUtils.isEmpty(etSearch.getText()))
                    etSearch.setText(null);
                break;
            case R.id.tv_explore:
            case R.id.iv_back:
                // Back and explore close the keyboard, then navigate after 100 ms. The check skips
                // navigation if the fragment was detached during the delay.
                hideKeyboard();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() != null && host != null) {
                            host.navigateBack();
                        }

                    }
                }, 100);
                break;

            case R.id.cart:
                // Logs the cart view before handing navigation to the host.
                AnalyticsLogger.logCartView("MenuPage");
                host.openCart();
                break;

        }
    }

    // Loads the stored menu; once available, re-applies the typed query or shows the full list.
    public final void observeSearchResults() {
        SearchRepository searchRepository = searchViewModel.repository;
        // Observers of the previous mediator are removed so repeated resumes do not leave several
        // observers reacting to the menu.
        if (searchMenuItems != null) {
            searchMenuItems.removeObservers(this);
        }
        MediatorLiveData<List> menuItems = new MediatorLiveData<>();
        searchMenuItems = menuItems;
        MenuDao menuDao = searchRepository.appComponent.database.menuDao();
        String menuKey = PrefManager.getInstance().getMenuKey();
        // The DAO's menu LiveData for the current menu key is the only source.
        // SearchRepository.onMenuLoaded receives the mediator together with each emitted menu.
        menuItems.addSource(menuDao.getMenu(menuKey), (Observer<StoreMenuWithChildren>) menu -> searchRepository.onMenuLoaded(menuItems, menu));
        // Observed with the fragment as owner rather than the view lifecycle. The observer is
        // removed explicitly on the next call.
        menuItems.observe(this, (Observer<List>) list -> {
            if (list != null) {
                // With a typed query, a menu load only re-sends the query, so the full list is not
                // shown over filtered results.
                if (!TextUtils.isEmpty(searchQuery)) {
                    onSearchQueryChanged(searchQuery);
                } else {
                    adapter.submitItems(list);
                    if (list.size() == 0) {
                        updateEmptyState(true);
                    } else {
                        updateEmptyState(false);
                    }
                }
            } else {
                updateEmptyState(true);
            }
        });
    }

    public final void onSearchQueryChanged(String queryText) {
        // The clear icon shows a cross whenever the query is non-empty and the plain search icon
        // otherwise.
        ivClearSearch.setImageResource(queryText.length() > 0 ? R.drawable.ic_search_cross : R.drawable.ic_search);
        // LiveData.setValue must be called on the main thread.
        searchViewModel.query.setValue(queryText);
    }


    @Override
    public void onRefresh() {
        // A refresh request from the adapter closes search through the host.
        host.closeSearch();
    }

    public void updateCartSummary(int count) {
        // Skipped when the bound views are gone, for example after the view was destroyed.
        if (tvItems != null && cvCart != null) {
            tvItems.setText(String.valueOf(count));
            // A count of zero slides the bar down by its own height over 200 ms and hides it.
            // setFillAfter(false) does not keep the moved position.
            if (count == 0) {
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, cvCart.getHeight());
                animation.setDuration(200);
                animation.setFillAfter(false);
                cvCart.startAnimation(animation);
                cvCart.setClickable(false);
                cvCart.setVisibility(View.GONE);
            } else if (count > 0 && cvCart.getVisibility() == View.GONE) {
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, cvCart.getHeight(), 0.0f);
                animation.setDuration(150);
                animation.setFillAfter(true);
                cvCart.startAnimation(animation);
                cvCart.setClickable(true);
                cvCart.setVisibility(View.VISIBLE);
            }
            // Only counts above one use the plural label. Both 0 and 1 show the singular.
            if (count > 1) {
                tvItemsLabel.setText(ResourceProvider.Instance.get(App.appContext).getString(R.string.items));
            } else {
                tvItemsLabel.setText(ResourceProvider.Instance.get(App.appContext).getString(R.string.item));
            }
        }
    }

    public void loadSmallProductImage(ProductDbDto productDbDto) {
        // Does nothing for a null product or before binding. The small image shows the placeholder
        // while loading and on error.
        if (productDbDto != null && ivProductImage != null) {
            ImageLoader.with(ivProductImage.getContext().getApplicationContext())
                    .load(PrefManager.getInstance().getImageBaseUrl() + productDbDto.getImageSmall())
                    .placeholder(ResourceProvider.Instance.get(App.appContext).getDrawable(R.drawable.placeholder_bg))
                    .error(ResourceProvider.Instance.get(App.appContext).getDrawable(R.drawable.placeholder_bg))
                    .into(ivProductImage);
        }
    }

    public void showTotalPrice(Float totalPrice) {
        // The total is formatted by StringUtils2.formatPrice and combined with the app currency
        // symbol through the txt_product_price format string.
        if (tvTotalPrice != null)
            tvTotalPrice.setText(String.format(ResourceProvider.Instance.get(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(totalPrice), AppComponent.getInstance().currency.getSymbol()));
    }

    public void showSavedAmount(float savedAmount) {
        // Zero or negative amounts leave the previous text unchanged and hide the label.
        if (tvSaved != null && savedAmount > 0) {
            tvSaved.setText(String.format(ResourceProvider.Instance.get(App.appContext).getString(R.string.you_saved), StringUtils2.formatPrice(savedAmount), AppComponent.getInstance().currency.getSymbol()));
        }
        if (tvSaved != null) {
            // The label is visible only for a positive amount with the VAT flag equal to 1. For
            // example, savedAmount 2.5 with the flag at 0 still updates the text, but the label
            // stays hidden.
            tvSaved.setVisibility(savedAmount > 0 && PrefManager.getInstance().getIsVatEnabled() == 1 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Contract the host activity must fulfil: opening and refreshing the cart, closing search,
     * showing product images and hearing about quantity changes.
     */
    public interface SearchHost extends BaseHost {

        void openCart();

        void refreshCart();

        void closeSearch();

        /**
         * Receives the tapped view, the full image URL and a CachedImage, which is either found in
         * the image DAO or built by loadImageFallback.
         */
        void showProductImage(View fromView, String imagePath, CachedImage bitmap);

        void onProductQuantityChanged(ProductDbDto productDbDto, CartCustomization customization, List<CartItem> mealItems);
    }

}
