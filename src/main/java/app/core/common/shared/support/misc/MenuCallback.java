package app.core.common.shared.support.misc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes a menu download from the CDN and hands it to BaseRepository.handleMenuResponse. A failed
 * call ends the sync as an empty answer would: from the cache when fallbackToCache is set,
 * otherwise with NO_INTERNET_ERROR.
 */
public class MenuCallback implements Callback<MenuDataModel> {

    public final BaseRepository repo;
    public final MenuDataModel cachedMenu;
    /** When the download was started (System.currentTimeMillis()). */
    public final long startTime;
    public final int menuId;
    public final String country;
    public final boolean fallbackToCache;
    public final boolean resetCart;

    public MenuCallback(BaseRepository repo, MenuDataModel cachedMenu, long startTime, int menuId, String country,
                        boolean fallbackToCache, boolean resetCart) {
        this.repo = repo;
        this.cachedMenu = cachedMenu;
        this.startTime = startTime;
        this.menuId = menuId;
        this.country = country;
        this.fallbackToCache = fallbackToCache;
        this.resetCart = resetCart;
    }

    @Override
    public void onResponse(Call<MenuDataModel> call, Response<MenuDataModel> response) {
        BaseRepository.handleMenuResponse(repo, response, menuId, cachedMenu, country, fallbackToCache, resetCart);
    }

    @Override
    public void onFailure(Call<MenuDataModel> call, Throwable t) {
        if (fallbackToCache) {
            repo.finishMenuSync(menuId, 0, resetCart);
        } else {
            repo.setSyncProgress(false, "NO_INTERNET_ERROR");
            repo.showNoInternet();
        }
    }
}
