/*
 * Broadcast receiver for SmsRetriever results. A successful status has its message searched with
 * extractCode, and any other status, a timeout among them, posts null. The result goes out as a
 * one-shot Event on messageEvent.
 */
package app.core.common.shared.support.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.sydevan.me.data.model.Event;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the login SMS that the SMS retriever hands over and posts the 4-digit code in it; a
 * message without a code, or a timeout, posts an event without data.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    public final MutableLiveData<Event<String>> messageEvent = new MutableLiveData<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts are ignored and post nothing.
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        // Without extras no event is posted at all, unlike a failed status, which posts null.
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // A missing status is handled like a failure.
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            messageEvent.setValue(new Event<>(extractCode(message)));
        } else {
            messageEvent.setValue(new Event<>(null));
        }
    }

    /** The first run of exactly four digits in the message, or null. */
    public static String extractCode(String message) {
        if (message == null) {
            return null;
        }
        // The look-around guards reject digits inside longer numbers. Example: in "ref 123456,
        // code 4821" the six-digit run is skipped and 4821 is returned. A message with no
        // standalone four-digit run gives null.
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)").matcher(message);
        return matcher.find() ? matcher.group() : null;
    }
}
