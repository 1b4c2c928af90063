/*
 * Shows a list of Medium banners in a RecyclerView. getItemViewType maps position 0 to type 1 and
 * every later position to type 2. onCreateViewHolder inflates the large initial banner or a small
 * banner item for that type. onBindViewHolder reads the item at the same index in items, loads its
 * image from the media base URL joined with its media URL, and styles item text by app language
 * and by whether the item is last. The adapter passes itself to each item holder as its click
 * listener.
 */
package app.core.common.shared.support.misc;

import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.viewholders.ContactLessItemViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;
import com.sydevan.me.ui.home.viewholders.InitialBannerViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

public class ContactLessBannerAdapter extends RecyclerView.Adapter
    implements ContactLessItemViewHolder.ItemClickListener {
    public HomeWidgets homeWidgets;
    /**
     * The list is read by index for both view types, so position 0 must be the large banner's
     * Medium. Replacing the list without notifying the RecyclerView leaves bound positions out of
     * step with it.
     */
    public List<Medium> items = new ArrayList<>();
    public final ContactLessViewHolder.ContactLessClickListener listener;

    public ContactLessBannerAdapter(
        ContactLessViewHolder.ContactLessClickListener contactLessClickListener) {
        this.listener = contactLessClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        switch (position) {
            case 1:
                return new InitialBannerViewHolder(StringUtils.inflateView(viewGroup, R.layout.initial_banner, viewGroup, false));
            case 2:
                return new ContactLessItemViewHolder(StringUtils.inflateView(viewGroup, R.layout.banner_items, viewGroup, false),
                    ContactLessBannerAdapter.this);
            default:
                return null;
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof ContactLessItemViewHolder) {
            ContactLessItemViewHolder itemViewHolder = ((ContactLessItemViewHolder) holder);
            Medium item = items.get(position);

            int itemCount = items.size();

            itemViewHolder.tvContactLessText.setText(item.getTitle());


            // Only the holder at the last position gets bold type, colorPrimary and 12dip text.
            // The others get medium weight, black and 9dip text. With 4 items, only position 3 is
            // styled bold.
            if (itemViewHolder.getAdapterPosition() == (itemCount - 1)) {
                // The stored language is compared with "En" ignoring case. A match picks the Rubik
                // fonts, and any other value picks the Cairo fonts.
                if (PrefManager
                        .getInstance()
                        .getAppLanguage()
                        .equalsIgnoreCase("En")) {
                    itemViewHolder.tvContactLessText.setTypeface(ResourceProvider.instance.get(App.appContext).getFont(R.font.rubik_bold));
                } else {
                    itemViewHolder.tvContactLessText.setTypeface(ResourceProvider.instance.get(App.appContext).getFont(R.font.cairo_extrabold));

                }
                itemViewHolder.tvContactLessText.setTextColor(ResourceProvider.instance.get(App.appContext).getColor(R.color.colorPrimary));
                itemViewHolder.tvContactLessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            } else {
                if (PrefManager
                        .getInstance()
                        .getAppLanguage()
                        .equalsIgnoreCase("En")) {
                    itemViewHolder.tvContactLessText.setTypeface(ResourceProvider.instance.get(App.appContext).getFont(R.font.rubik_medium));
                } else {
                    itemViewHolder.tvContactLessText.setTypeface(ResourceProvider.instance.get(App.appContext).getFont(R.font.cairo_semibold));

                }
                itemViewHolder.tvContactLessText.setTextColor(ResourceProvider.instance.get(App.appContext).getColor(R.color.black));
                itemViewHolder.tvContactLessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

            }
            // The item branch and the banner branch build the same parameters. The URL is the
            // media base URL plus the item's media URL, placeholder_bg serves as both placeholder
            // and error drawable, etag use is on, and apiType is 0.
            GlideWrapper.ImageLoadParams p = new GlideWrapper.ImageLoadParams();
            p.imageName = item.getMediaUrl();
            p.url = PrefManager.getInstance().getMediaBaseUrl() + item.getMediaUrl();
            p.errorDrawable = ResourceProvider.instance.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
            p.placeholder = ResourceProvider.instance.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
            p.useEtag = true;
            p.fallbackUrl = "BANNER_MEDIUM";
            p.apiType = 0;
            p.load(itemViewHolder.ivContactlessItemImage);
        } else if (holder instanceof InitialBannerViewHolder) {
            InitialBannerViewHolder holder1 = ((InitialBannerViewHolder) holder);
            Medium item = items.get(position);
            GlideWrapper.ImageLoadParams p = new GlideWrapper.ImageLoadParams();
            p.imageName = item.getMediaUrl();
            p.url = PrefManager.getInstance().getMediaBaseUrl() + item.getMediaUrl();
            p.errorDrawable = ResourceProvider.instance.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
            p.placeholder = ResourceProvider.instance.get(App.appContext).getDrawable(R.drawable.placeholder_bg);
            p.useEtag = true;
            p.fallbackUrl = "BANNER_MEDIUM";
            p.apiType = 0;
            p.load(holder1.ivContactLesslargebanner);
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    /**
     * Sorts ascending by sequence. The difference is negative when o1 comes first; for example,
     * sequences 2 and 5 give -3.
     */
    public static int compareBySequence(Medium o1, Medium o2) {
        return (o1).getSequence() - (o2).getSequence();
    }

}
