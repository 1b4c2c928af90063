/*
 * Two Robolectric tests of SplashDataClearProgressActivity. One hands PushMessagingService a data
 * message, takes the intent the service started and launches the activity with it, then polls
 * until the activity finishes. The other launches the activity with no extras and checks that it
 * stays open, even after back.
 */
package com.sydevan.me.ui.onboarding.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The progress screen a push opens to clear stale local data. It clears the types named in
 * PUSH_DATA and closes when done; without PUSH_DATA nothing is cleared and it stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashDataClearProgressTest {



    @Test
    public void clearsTheNamedDataAndCloses() throws InterruptedException {
        // A data message naming the entries, as the push service receives it, opens the screen.
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        // PUSH_DATA arrives as one comma-separated string, and the service's intent carries it as
        // a string list, so HOME,CART gives [HOME, CART].
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("PUSH_DATA", "HOME,CART").build());
        Intent intent = org.robolectric.Shadows.shadowOf(service).getNextStartedActivity();
        assertEquals(Arrays.asList("HOME", "CART"), intent.getStringArrayListExtra("PUSH_DATA"));
        try (ActivityController<SplashDataClearProgressActivity> controller =
                     Robolectric.buildActivity(SplashDataClearProgressActivity.class, intent)) {
            SplashDataClearProgressActivity activity = controller.setup().get();
            // Up to 100 rounds of a 50 ms sleep and a looper idle, about five seconds. The sleep
            // leaves time for work on other threads, and the idle runs what that work posts back.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void withoutPushDataNothingIsClearedAndTheScreenStays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashDataClearProgressActivity.class);
        try (ActivityController<SplashDataClearProgressActivity> controller =
                     Robolectric.buildActivity(SplashDataClearProgressActivity.class, intent)) {
            SplashDataClearProgressActivity activity = controller.setup().get();
            assertFalse(activity.isFinishing());
            // Back does not close the screen here: it is still not finishing afterwards.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
        }
    }
}
