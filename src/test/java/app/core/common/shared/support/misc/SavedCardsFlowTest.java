package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kfc.jordan.R;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubs.server.StubServer;

/**
 * The saved cards of a signed-in user (two kept by card orders), opened from the profile in
 * home, are listed with their last digits; removing one in its dialog deletes it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedCardsFlowTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        ApiHolder.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** A card order that asks to keep the card: the server remembers it. */
    private void payByCard(String cardNo) throws Exception {
        JsonObject cart = post("order-service/v3/cart/validate",
                "{\"orderType\":\"PICKUP\",\"items\":[{\"id\":\"101\",\"qty\":1}]}");
        post("order-service/v3/order", "{\"cartId\":\"" + cart.get("cartId").getAsString()
                + "\",\"paymentMethodId\":2,\"orderType\":\"PICKUP\",\"addressId\":\"11\",\"makeDefaultPaymentMethod\":\"true\","
                + "\"paymentData\":{\"cardNo\":\"" + cardNo + "\",\"expiryMonth\":\"09\",\"expiryYear\":\"2031\"}}");
    }

    /** Home's side menu, its profile, then saved cards, with that many rows loaded. */
    private static SavedCardsFragment openSavedCards(HomeActivity activity, int rows) throws InterruptedException {
        activity.findViewById(R.id.iv_menu).performClick();
        ((HomeFragment) StubSession.shown(activity)).rlLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_save_cards).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SavedCardsFragment cards = (SavedCardsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SavedCardsFragment.class.getSimpleName());
        StubSession.waitFor(() -> cards.adapter.getItemCount() == rows);
        return cards;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    @Test
    public void listsCardsAndDeletesOne() throws Exception {
        StubSession.signInOnDevice(server, "791234567");
        payByCard("4111111111111111");
        payByCard("5500000000000004");

        // the configuration as fetched at start: it offers one-click pay
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        StubSession.waitFor(() -> PrefManager.getInstance().preferences.getBoolean("LIGHTNING_PAY_STATUS", false));
        HomeActivity activity = StubSession.startHome();
        SavedCardsFragment cards = openSavedCards(activity, 3);
        // two cards, then the add-card row (the number was verified by the log-in code)
        assertEquals(3, cards.adapter.getItemCount());
        assertEquals(1, cards.adapter.getItemViewType(2));

        RecyclerView list = cards.rvSaveCards;
        layOut(list);
        assertEquals("1111", ((TextView) list.getChildAt(0).findViewById(R.id.tv_card_number)).getText().toString());
        assertEquals("0004", ((TextView) list.getChildAt(1).findViewById(R.id.tv_card_number)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.switchview).getVisibility());

        list.getChildAt(0).findViewById(R.id.iv_delete_card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_remove).performClick();
        StubSession.waitFor(() -> cards.cards.size() == 2);

        assertEquals(2, cards.adapter.getItemCount());
        assertEquals(1, StubSession.await(ApiHolder.getInstance().apiService.getSavedCardsList()).getData().getCards().size());
        assertTrue(cards.adapter.cards.get(0).getCardNo().endsWith("0004"));

        // the add-card row: a card is kept by paying an order with it, so it leads to the menu
        layOut(list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_explore).performClick();
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof MenuFragment);
        assertTrue(StubSession.shown(activity) instanceof MenuFragment);
    }

    /** A card that the server sends without its type is listed by its last digits all the same. */
    @Test
    public void cardWithoutTypeIsListed() throws Exception {
        StubSession.signInOnDevice(server, "791234567");
        payByCard("4111111111111111");
        SavedCardsFragment cards = openSavedCards(StubSession.startHome(), 2);
        cards.onCardsLoaded(Collections.singletonList(
                new Gson().fromJson("{\"token\":\"tok_1\",\"cardNo\":\"**** 4242\"}", SavedCard.class)));
        layOut(cards.rvSaveCards);
        assertEquals("4242", ((TextView) cards.rvSaveCards.getChildAt(0).findViewById(R.id.tv_card_number)).getText().toString());
    }

    /** A row bound while one-click pay was off shows its option again once one-click pay is on. */
    @Test
    public void lightningOptionShowsAgainWhenOn() throws Exception {
        StubSession.signInOnDevice(server, "791234567");
        payByCard("4111111111111111");
        SavedCardsFragment cards = openSavedCards(StubSession.startHome(), 2);
        cards.adapter.lightningEnabled = false;
        layOut(cards.rvSaveCards);
        cards.adapter.lightningEnabled = true;
        cards.adapter.notifyDataSetChanged();
        layOut(cards.rvSaveCards);
        assertEquals(View.VISIBLE, cards.rvSaveCards.getChildAt(0).findViewById(R.id.ll_lightning_pay_option).getVisibility());
        assertEquals(View.VISIBLE, cards.rvSaveCards.getChildAt(0).findViewById(R.id.switchview).getVisibility());
    }
}
