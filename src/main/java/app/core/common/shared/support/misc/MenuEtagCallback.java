/*
 * Only a 200 starts a new download; any other status, whether 304 or an error such as 404 or 500,
 * ends the sync from the cache just as a thrown call does.
 */
package app.core.common.shared.support.misc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to the conditional menu request of BaseRepository.validateMenuEtag. 304 (not
 * modified) keeps the cached menu and ends the sync from it; a changed menu (200) is downloaded
 * again, falling back to the cache if that fails. A failed call also ends the sync from the cache.
 */
public class MenuEtagCallback implements Callback<Void> {

    /**
     * All fields are fixed at construction and passed through unchanged to the repository.
     */
    public final BaseRepository repo;
    public final MenuDataModel cachedMenu;
    public final String country;
    public final boolean resetCart;
    public final int menuId;

    public MenuEtagCallback(BaseRepository repo, MenuDataModel cachedMenu, String country, boolean resetCart, int menuId) {
        this.repo = repo;
        this.cachedMenu = cachedMenu;
        this.country = country;
        this.resetCart = resetCart;
        this.menuId = menuId;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.code() == 200) {
            // Passes true together with cachedMenu, so fetchMenu has the cached menu at hand if
            // the download fails.
            BaseRepository.fetchMenu(repo, true, menuId, cachedMenu, country, resetCart);
        } else {
            // The status passed on is 0 whatever code the response carried.
            repo.finishMenuSync(menuId, 0, resetCart);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        repo.finishMenuSync(menuId, 0, resetCart);
    }
}
