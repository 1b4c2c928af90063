/*
 * Turns a push data message with a PUSH_DATA key into a start of SplashDataClearProgressActivity;
 * messages without that key are ignored.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's push messages: a data message naming stored entries ("PUSH_DATA": "MENU,CART") opens
 * the screen that clears them.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        String entries = message.getData().get("PUSH_DATA");
        if (entries != null) {
            // NEW_TASK is needed to start an activity from a service. The value is split on commas
            // without trimming, so "MENU, CART" gives "MENU" and " CART".
            startActivity(new Intent(this, SplashDataClearProgressActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putStringArrayListExtra("PUSH_DATA", new ArrayList<>(Arrays.asList(entries.split(",")))));
        }
    }
}
