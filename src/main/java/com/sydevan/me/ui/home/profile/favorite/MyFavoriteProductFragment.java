/*
 * Shows the user's favourite products as a list and forwards the cart actions from each row.
 * onAttach requires the host context to implement FavoriteProductsHost, onCreate builds the
 * adapter once, and onCreateView inflates and binds the views. onViewCreated gets a favourites
 * view model from the fragment's store and a cart view model from the activity's store. It then
 * observes a database query that joins the product menu with the favourites table for the current
 * menu language. Each emitted list either fills the adapter or shows the empty-state container.
 * Row callbacks go to the cart view model and the host, and add-on choices pass through a bottom
 * sheet held in optionsDialog.
 */
package com.sydevan.me.ui.home.profile.favorite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.kfc.jordan.R;

import java.util.HashMap;
import java.util.List;

import app.core.common.shared.support.misc.AppBottomSheetDialog;
import app.core.common.shared.support.misc.AppComponent;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.AppInitializer;
import app.core.common.shared.support.misc.BaseFragment;
import app.core.common.shared.support.misc.BundleOption;
import app.core.common.shared.support.misc.CardsRepository;
import app.core.common.shared.support.misc.CardsViewModel;
import app.core.common.shared.support.misc.CardsViewModelFactory;
import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.CartRepository2;
import app.core.common.shared.support.misc.CartViewModel2;
import app.core.common.shared.support.misc.DialogHelper;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import app.core.common.shared.support.misc.MenuAdapter;
import androidx.lifecycle.Observer;
import app.core.common.shared.support.misc.ProductDiffCallback;
import app.core.common.shared.support.misc.ProductMenuDao;
import androidx.room.RoomSQLiteQuery;
import app.core.common.shared.support.misc.ProductQueryTask;
import androidx.lifecycle.ViewModel;
import app.core.common.shared.support.misc.StringUtils;
import kotlin.jvm.functions.Function1;
import app.core.common.shared.support.misc.ViewModelFactory2;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public class MyFavoriteProductFragment extends BaseFragment implements MenuAdapter.Listener {

    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rv_fav_products)
    public RecyclerView rvFavProducts;
    @BindView(R.id.cl_empty_error_container)
    public ConstraintLayout clErrorContainer;

    /**
     * Set in onAttach from the context. Every click and cart callback below relies on it being
     * non-null.
     */
    public FavoriteProductsHost host;
    public MenuAdapter favoritesAdapter;
    /**
     * Taken from the fragment's own view model store in onViewCreated.
     */
    public CardsViewModel favoritesViewModel;
    /**
     * Taken from the activity's view model store in onViewCreated, so its state does not belong to
     * this fragment.
     */
    public CartViewModel2 cartViewModel;
    /**
     * Non-null while an add-on sheet opened by this fragment exists. It is checked before a new
     * sheet opens and reset when the sheet is dismissed.
     */
    public AppBottomSheetDialog optionsDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the host interface throws at once, with
        // the message taken from a string resource.
        if (context instanceof FavoriteProductsHost) {
            host = (FavoriteProductsHost) context;
        } else {
            throw new IllegalStateException(
                    context.getResources().getString(
                            R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance in onCreate. The same adapter is reattached to each
        // new RecyclerView in onViewCreated.
        favoritesAdapter = new MenuAdapter(this, new ProductDiffCallback());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorite_products, container, false);
        ButterKnife.bind(this, v);
        // The root consumes every touch that no child handles, so those touches stop here and
        // never reach views lying beneath this fragment.
        v.setOnTouchListener(MyFavoriteProductFragment::consumeTouch);
        return v;
    }

    /**
     * Always returns true, which marks every touch event it receives as handled.
     */
    public static boolean consumeTouch(View v, MotionEvent event){
        return true;
    }


    @OnClick({R.id.iv_back, R.id.tv_explore})
    public void onViewClicked(View view) {
        // Only these two ids do anything; a click from any other view falls through the switch.
        switch (view.getId()){
            case R.id.iv_back:
                host.onBackClicked();
                break;
            case R.id.tv_explore:
                host.onExploreClicked();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.my_favorites));
        rvFavProducts.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFavProducts.setAdapter(favoritesAdapter);

        // Fails with a NullPointerException before any repository or view model is built when no
        // AppInitializer instance exists.
        if (AppInitializer.getInstance() == null) {
            throw new NullPointerException();
        }
        // The repository and factory are built on every call, but the factory is used only when
        // the store has no matching model yet.
        CardsRepository cardsRepository = new CardsRepository(AppComponent.getInstance());
        CardsViewModelFactory favoritesFactory = new CardsViewModelFactory(cardsRepository);
        // Look up the view model in the fragment's store, creating and storing it when missing
        ViewModelStore fragmentStore = getViewModelStore();
        // The canonical name is null for local and anonymous classes, so no store key could be
        // formed for them.
        String favoritesName = CardsViewModel.class.getCanonicalName();
        if (favoritesName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the ViewModelProvider default-key prefix plus the class name. A model stored
        // under it is the one a default ViewModelProvider lookup for this class would also find.
        String favoritesKey = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", favoritesName);
        ViewModel favoritesModel = fragmentStore.get(favoritesKey);
        // On reuse the factory only hears about it through onRequery, and only if it implements
        // OnRequeryFactory. Otherwise a new model is created and stored under the key.
        if (CardsViewModel.class.isInstance(favoritesModel)) {
            if ((Object) favoritesFactory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) favoritesFactory).onRequery(favoritesModel);
            }
        } else {
            favoritesModel = favoritesFactory.create(CardsViewModel.class);
            fragmentStore.put(favoritesKey, favoritesModel);
        }
        favoritesViewModel = (CardsViewModel) favoritesModel;
        // Gives the view model the activity and this class's simple name before anything reads
        // from it.
        favoritesViewModel.attach(getActivity(), MyFavoriteProductFragment.class.getSimpleName());
        favoritesViewModel.setScreen(MyFavoriteProductFragment.class.getSimpleName());

        CartRepository2 cartRepository = new CartRepository2(AppComponent.getInstance());
        ViewModelFactory2 cartFactory = new ViewModelFactory2(cartRepository);
        // The cart view model is shared through the activity's store
        ViewModelStore activityStore = getActivity().getViewModelStore();
        String cartName = CartViewModel2.class.getCanonicalName();
        if (cartName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String cartKey = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", cartName);
        ViewModel cartModel = activityStore.get(cartKey);
        if (CartViewModel2.class.isInstance(cartModel)) {
            if ((Object) cartFactory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) cartFactory).onRequery(cartModel);
            }
        } else {
            cartModel = cartFactory.create(CartViewModel2.class);
            activityStore.put(cartKey, cartModel);
        }
        cartViewModel = (CartViewModel2) cartModel;

        // The favourites query is built directly on the DAO's database, taken through the view
        // model's repository.
        CardsRepository repository = favoritesViewModel.repository;
        ProductMenuDao productMenuDao = repository.appComponent.database.productMenuDao();
        String langMenuId = repository.appComponent.prefManager.getLangMenuId();
        ProductMenuDao productMenuDaoImpl = productMenuDao;
        // The second argument is the number of placeholders. The single one is filled with the
        // current menu language.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_product_menu , t_fav_products WHERE t_product_menu.id=t_fav_products.id AND t_product_menu.langMenuId = ?",
                1);
        // A null language binds SQL NULL. A comparison with NULL matches no row, so the observer
        // then receives an empty list and shows the empty state.
        if (langMenuId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, langMenuId);
        }
        // The query re-runs, inside a transaction, whenever any of these five tables changes.
        // Changes to the cart or customisations therefore refresh the favourites list as well.
        LiveData favoriteRows = productMenuDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"t_customization", "t_cart", "t_fav_products", "t_prev_ordered_products",
                "t_product_menu"}, true, new ProductQueryTask(productMenuDaoImpl, query));
        // switchMap passes each new row list to mapFavoriteProducts and follows only the LiveData
        // returned for the latest list. An older mapping stops delivering once a newer row list
        // arrives.
        Function1 mapper = (Function1<List, LiveData>) CardsViewModel::mapFavoriteProducts;
        LiveData favoriteProducts = Transformations.switchMap(favoriteRows, mapper);
        // Observing with the view as owner stops updates once the fragment's view is destroyed.
        favoriteProducts.observe(getViewLifecycleOwner(), (Observer<List>) (list) -> {
            // On a null or empty list the adapter keeps its previous items and is only hidden.
            if (list != null && list.size() > 0) {
                showEmptyState(false);
                favoritesAdapter.submitList(list);
            } else {
                showEmptyState(true);
            }
        });
    }


    /**
     * Exactly one of the two views is visible at a time. For example, true shows the error
     * container and hides the list.
     */
    public final void showEmptyState(final boolean show) {
        clErrorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        rvFavProducts.setVisibility(show ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onDecreaseClicked(int position, ProductDbDto product, CartCustomization cartCustomization, List<CartItem> currentCart) {
        // The customisation is posted to the cart before the host is told to add the product.
        cartViewModel.postCartCustomization(product, cartCustomization, currentCart);
        cartViewModel.trackAbTest(product, "Favorites");
        host.addProductToCart(product, cartCustomization, currentCart);
    }

    @Override
    public void onIncreaseClicked(int position, ProductDbDto product, CartCustomization cartCustomization, List<CartItem> currentCart) {
        // Does nothing unless a customisation is present and its addOnsSelected value is exactly
        // 1. The host's customisation is reset only after the cart has received it.
        if (cartCustomization != null && cartCustomization.addOnsSelected == 1) {
            cartViewModel.postCartCustomization(product, cartCustomization, currentCart);
            host.resetCustomization();
            cartViewModel.cartManager.trackCustomization("ClickAddOnsOnMenu", product, cartCustomization);
        }
    }

    @Override
    public void onItemViewClicked(View view, int position, ProductDbDto product, CartCustomization cartCustomization, List<CartItem> currentCart) {
        // The requested quantity is one more than what sumQuantities returns for the current cart.
        // For example, a return of 3 gives a change to 4, flagged true.
        final QuantityChange quantityChange = new QuantityChange(CountryUtils.sumQuantities(currentCart) + 1, true);
        final float finalPrice;
        final float unitPrice;
        // Without a customisation, the product's final price is the unit price and its special
        // price is the final price. With a special price above 0, say 2.5 with a final price of
        // 3.0, the unit is 2.5 and the final is 3.0. With a special price of 0 and a final price
        // of 3.0, the unit is 3.0 and the final is 0.
        if (cartCustomization == null) {
            unitPrice = product.getFinalPrice();
            finalPrice = product.getSpecialPrice();
        } else {
            if (cartCustomization.uiDto.specialPrice > 0) {
                unitPrice = cartCustomization.uiDto.specialPrice;
                finalPrice = cartCustomization.uiDto.finalPrice;
            } else {
                unitPrice = cartCustomization.uiDto.finalPrice;
                finalPrice = cartCustomization.uiDto.specialPrice;
            }
        }
        // A new sheet opens only when none is held or the held one is no longer showing. Otherwise
        // only the tracking call below runs.
        if (optionsDialog == null || !optionsDialog.isShowing()) {
            List<BundleProductOptions> bundleOptions = CountryUtils.getBundleAddonOptions(product, cartCustomization);
            // The prices and the quantity change are final because both callbacks capture them and
            // apply them only when the user acts on the sheet.
            this.optionsDialog = DialogHelper.showAddOnSheet(cartViewModel.getMakeMealHeader(), cartViewModel.getMakeMealSubheader(), getActivity(), bundleOptions, new DialogHelper.AddOnSheetCallback() {
                @Override
                public void onProceed(HashMap<Integer, ProductLinks> bundleOptionQuantity, boolean saveForLater) {
                    // The chosen option quantities go into the cart update first and are then
                    // tracked.
                    cartViewModel.updateCartQuantity(unitPrice, finalPrice, quantityChange, product, cartCustomization, currentCart, bundleOptionQuantity);
                    cartViewModel.trackCustomizationSelection(bundleOptionQuantity, product);
                }

                @Override
                public void onDoNotAsk() {
                    // The product is marked so it will not ask again, and the cart is then updated
                    // with no bundle options.
                    cartViewModel.dismissAskAgain(product);
                    cartViewModel.updateCartQuantity(unitPrice, finalPrice, quantityChange, product, cartCustomization, currentCart, null);
                }

                @Override
                public void onDismissed() {
                    // Drops the reference to the closed sheet so the next item click builds a new
                    // one.
                    optionsDialog = null;
                }
            });
            cartViewModel.trackAddOnViewed(product);
        }
        // Runs on every item click, whether or not a sheet was opened.
        cartViewModel.trackAbTest(product, "Favorites");
    }

    @Override
    public void onQuantityChanged(View view, int position, QuantityChange quantityChange, ProductDbDto product, CartCustomization cartCustomization, List<CartItem> currentCart) {
        // Uses the same unit and final price selection as onItemViewClicked, so a change to one
        // should be matched in the other.
        final float finalPrice;
        final float unitPrice;
        if (cartCustomization == null) {
            unitPrice = product.getFinalPrice();
            finalPrice = product.getSpecialPrice();
        } else {
            if (cartCustomization.uiDto.specialPrice > 0) {
                unitPrice =cartCustomization.uiDto.specialPrice;
                finalPrice =cartCustomization.uiDto.finalPrice;
            } else {
                unitPrice =  cartCustomization.uiDto.finalPrice;
                finalPrice =  cartCustomization.uiDto.specialPrice;
            }
        }
        cartViewModel.updateCartQuantity(unitPrice, finalPrice, quantityChange, product, cartCustomization, currentCart, null);
        // By the time this throws, the cart quantity update has already been applied; only the
        // tracking is skipped.
        if (cartViewModel.cartManager == null) {
            throw new NullPointerException();
        }
        cartViewModel.trackAbTest(product, "Favorites");
    }

    @Override
    public void onOptionChanged(CartCustomization cartCustomization) {
        // Saves the changed customisation through the cart view model without notifying the host.
        cartViewModel.saveCustomization(cartCustomization);
    }

    @Override
    public void onItemCheckChanged(CartEntry cart, boolean isAdded) {
        // isAdded decides whether toggleWishlist adds or removes this entry.
        cartViewModel.toggleWishlist(cart, isAdded);
    }
    @Override
    public void onCustomizedProductAdded(ProductDbDto product, List<CartItem> currentCart, CartCustomization cartCustomization, List<BundleOption> addOns, boolean isAlreadyExist) {
        // The host receives a null customisation here, while onItemClicked passes the row's
        // customisation through.
        cartViewModel.postCustomizedCart(product, cartCustomization, currentCart, addOns, isAlreadyExist);
        host.addProductToCart(product, null, currentCart);
    }

    @Override
    public void onRefresh() {
        // Only forwards the refresh to the host; this fragment reloads nothing itself.
        host.notifyCartChanged();
    }

    @Override
    public void onItemClicked(int position, ProductDbDto product, CartCustomization cartCustomization, List<CartItem> currentCart) {
        // The cart is updated before the host adds the product.
        cartViewModel.postCartCustomization(product, cartCustomization, currentCart);
        host.addProductToCart(product, cartCustomization, currentCart);
    }


    /**
     * onAttach requires the hosting context to implement this interface. It receives navigation
     * and cart events from this fragment.
     */
    public interface FavoriteProductsHost {
        void onBackClicked();
        void onExploreClicked();
        void resetCustomization();
        void notifyCartChanged();
        void addProductToCart(ProductDbDto product, CartCustomization cartCustomization, List<CartItem> currentCart);
    }
}
