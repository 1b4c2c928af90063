/*
 * Parses a fixed order JSON with Gson, sets a view type, writes the order to a Parcel and reads it
 * back through OrderInfo.CREATOR. It then checks status, reference, address, amount lines, advance
 * time and view type. The plain Application in the config keeps the app's own application class
 * out of the test.
 */
package com.sydevan.me.data.model.checkoutApi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An order as the order service sends it is handed from the order list to the status and detail
 * screens as a Parcelable ("data"): its status (whose position picks the track step), address,
 * bill and list row kind come out as they went in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderInfoParcelTest {

    /**
     * Two amount lines with different actions and a zero advanceTime, so the read must keep list
     * order and a zero value.
     */
    private static final String ORDER = "{\"orderId\":\"501\",\"uOrderRef\":\"R501\",\"orderType\":\"DELIVERY\","
            + "\"status\":\"BEING_PREPARED\",\"advanceTime\":0,"
            + "\"address\":{\"addressType\":\"HOME\",\"addressSubType\":\"DELIVERY\",\"addressLine1\":\"3 B1\",\"lat\":31.96,\"lng\":35.91},"
            + "\"amount\":[{\"type\":\"SUB_TOTAL\",\"amount\":7.5,\"action\":\"add\"},{\"type\":\"DISCOUNT\",\"amount\":1.5,\"action\":\"subtract\"}]}";

    @Test
    public void orderSurvivesTheParcelBetweenScreens() {
        OrderInfo sent = new Gson().fromJson(ORDER, OrderInfo.class);
        // The view type is not in the JSON; it is set here to check that a field Gson never fills
        // also crosses the parcel.
        sent.setViewType(1);

        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds so CREATOR reads from the start.
        parcel.setDataPosition(0);
        OrderInfo got = OrderInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(OrderInfo.OrderStatus.BEING_PREPARED, got.getStatus());
        // Pins BEING_PREPARED at ordinal 2, so reordering the enum fails this test.
        assertEquals(2, got.getStatus().ordinal());
        // The reference read by the static getter must be the uOrderRef value.
        assertEquals("R501", OrderInfo.getSdmOrderReferenceId(got));
        assertEquals("HOME", got.getAddress().addressType);
        assertEquals(31.96, got.getAddress().lat, 1e-9);
        assertEquals("subtract", got.getAmount().get(1).getAction());
        assertEquals(0L, got.getAdvanceTime().longValue());
        assertEquals(1, got.getViewType());
    }
}
