/*
 * Loads each banner's image into its own row of the strip and keeps all rows the same height.
 * list() chooses the source list, and onBindViewHolder joins the media base URL from the
 * preferences with the banner's media path, then loads the result into the row's image. Until
 * listHeight is known, each bind posts the holder's updateListHeight to run after layout. The
 * holder was built with this adapter as its HeightCallback, so later rows take the stored height.
 */
package app.core.common.shared.support.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.viewholders.InitialLocationBannerViewHolder;

import java.util.List;

/**
 * The banner strip of the pickup screens: one image per banner of the group (the screens hand the
 * list in as items or banners). The first row measured sets listHeight, the height every row then
 * keeps, so the strip does not jump while images load.
 */
public class BannerAdapter extends RecyclerView.Adapter<InitialLocationBannerViewHolder>
        implements InitialLocationBannerViewHolder.HeightCallback {

    public List<Medium> items;
    public List<Medium> banners;
    /** The row height found by the first row, 0 until then. */
    public int listHeight;

    /**
     * items wins whenever it is non-null, even when empty, so an empty items list hides a filled
     * banners list. When both are null the result is null, which getItemCount turns into 0.
     */
    public final List<Medium> list() {
        return items != null ? items : banners;
    }

    @NonNull
    @Override
    public InitialLocationBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.initial_banner, parent, false);
        return new InitialLocationBannerViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull InitialLocationBannerViewHolder holder, int position) {
        Medium medium = list().get(position);
        ImageLoader.with(holder.itemView.getContext())
                .load(PrefManager.getInstance().getMediaBaseUrl() + medium.getMediaUrl())
                .into(holder.ivContactLesslargebanner);
        // A positive listHeight is written into the recycled row's existing layout params. A value
        // of 0 means no row has been measured yet, so the measurement is queued on the view and
        // runs after the row is laid out.
        if (listHeight > 0) {
            holder.itemView.getLayoutParams().height = listHeight;
        } else {
            holder.itemView.post(holder::updateListHeight);
        }
    }

    @Override
    public int getItemCount() {
        // list() is read twice here, and a null list counts as 0 rows.
        return list() == null ? 0 : list().size();
    }
}
