/*
 * Callback of the home ETag check: it reloads the home through the repository only on a fresh 200.
 */
package app.core.common.shared.support.misc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to the conditional home request of BaseRepository.checkHomeEtag: a changed home
 * (200) is downloaded again; 304 (not modified) or a failed call keep the cached one.
 */
public class HomeEtagCallback implements Callback<Void> {

    public final BaseRepository repo;

    public HomeEtagCallback(BaseRepository repo) {
        this.repo = repo;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Only exactly 200 reloads. Any other status, such as 304, an error or a redirect code, is
        // ignored.
        if (response.code() == 200) {
            repo.loadHome();
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
    }
}
