/*
 * Routes one combined menu-and-home result into the repository. The menu is handled for the stored
 * country upper-cased, with null as the cached menu and both flags false. The home response is
 * saved only when it is present and successful. A stream error turns loading off, marks the sync
 * failed and shows the no-internet view.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.model.MenuHomeAddressCombinedResults;
import com.sydevan.me.data.preference.PrefManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Takes the menu and home downloaded together by BaseRepository.loadMenuOrCache (no cache yet):
 * the menu goes through handleMenuResponse, a successful home through saveHomeResponse. An error
 * ends the sync with NO_INTERNET_ERROR.
 */
public class MenuHomeCombineCallback implements Observer<MenuHomeAddressCombinedResults> {

    public final BaseRepository repo;
    public final int menuId;

    public MenuHomeCombineCallback(BaseRepository repo, int menuId) {
        this.repo = repo;
        this.menuId = menuId;
    }

    /**
     * The Disposable is not kept, so this subscription cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(MenuHomeAddressCombinedResults results) {
        // Upper-cased, as the COUNTRY part of the menu key is.
        String country = PrefManager.getInstance().getCountry().toUpperCase();
        // Null is passed as the cached menu, so there is nothing to fall back on if the menu
        // response is bad.
        BaseRepository.handleMenuResponse(repo, results.menuResponse, menuId, null, country, false, false);
        if (results.homeResponse != null && results.homeResponse.isSuccessful()) {
            BaseRepository.saveHomeResponse(repo, results.homeResponse);
        }
    }

    @Override
    public void onError(Throwable e) {
        // All three steps run on every error, whatever its kind.
        repo.components.postMenuLoading(false, 0, false);
        repo.setSyncProgress(false, "NO_INTERNET_ERROR");
        repo.showNoInternet();
    }

    @Override
    public void onComplete() {
    }
}
