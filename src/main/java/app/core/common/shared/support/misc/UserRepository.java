/*
 * Repository over BaseRepository's local tables and components for the splash and welcome screens.
 * fetchMasterData reloads the menu for the current menu id. refreshSettings re-applies the cached
 * country configuration in the stored language. clearData wipes tables by type name, and
 * applyLanguage renames cart lines. clearData runs synchronously and may throw, so callers
 * schedule it themselves, while applyLanguage schedules its own work.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.model.ConfigModel;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Data behind the splash and welcome screens: master data (menu and home), the stored settings and
 * the clearing of local data that a push asks for.
 */
public class UserRepository extends BaseRepository {

    public UserRepository(AppComponent components) {
        super(components);
    }

    /**
     * Loads the menu and home of the current country and language, from the local tables when they
     * hold them and from the CDN otherwise.
     */
    public void fetchMasterData() {
        refreshMenu(getMenuId2(), false);
    }

    /**
     * Applies the loaded configuration again in the current language, so the settings kept in
     * preferences (animation window, validations, texts) match it.
     */
    public void refreshSettings() {
        CountryState.Config state = components.countryState.getValue();
        // Nothing is applied until a configuration has loaded: a null state or null data makes
        // this a no-op.
        if (state != null && state.data != null) {
            ConfigModel config = state.data;
            components.applyConfig(config, components.prefManager.getLanguage(), false);
        }
    }

    /**
     * Clears the local data of each named type: MENU, HOME, CART, ADDRESS, STORE, ORDER. Unknown
     * names are skipped. Runs on the caller's thread; the screens call it on the io scheduler.
     */
    public Boolean clearData(List<String> types) throws Exception {
        for (String type : types) {
            // Null entries are skipped so toUpperCase cannot throw; matching ignores case, so
            // "cart" and "CART" both clear the cart.
            if (type == null) {
                continue;
            }
            switch (type.toUpperCase()) {
                case "MENU":
                    clearAllRecords();
                    clearProductRecords();
                    break;
                case "HOME":
                    clearHomeRecords();
                    break;
                case "CART":
                    flushCart();
                    clearCartRecords();
                    break;
                case "ADDRESS":
                    clearAddressRecords();
                    break;
                case "STORE":
                    clearStoreRecords();
                    clearSubOptionRecords();
                    break;
                case "ORDER":
                    clearHistoryRecords();
                    break;
                default:
                    break;
            }
        }
        // Returns true once every name is handled and never returns false; a failing clear throws
        // instead.
        return true;
    }

    /**
     * Renames the cart lines into the current language, in the background.
     */
    public void applyLanguage() {
        // Errors are only printed, and the empty success action gives callers no completion
        // signal.
        SingleTask.fromAction(this::updateCartLanguage)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }
}
