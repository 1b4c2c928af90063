/*
 * Starts an ACTION_SEND intent tagged with the calling package and, where one can be found, the
 * calling activity. combineArrayExtra then appends address lists onto whatever string array an
 * extra already holds. Nothing here reads the chooser title or the three address lists.
 */
package app.core.common.shared.support.misc;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Builds a plain-text share intent (an e-mail to the support address) the way AndroidX's
 * ShareCompat.IntentBuilder does: the addresses are collected in lists and merged into the
 * intent's array extras when the intent is sent.
 */
public class EmailIntentBuilder {

    public final Context context;
    public final Intent intent;
    public CharSequence chooserTitle;
    public ArrayList<String> toAddresses;
    public ArrayList<String> ccAddresses;
    public ArrayList<String> bccAddresses;

    public EmailIntentBuilder(Context context) {
        this.context = context;
        this.intent = new Intent(Intent.ACTION_SEND);
        // Both the AndroidX and the older support-library keys are set, so a receiver that reads
        // either one finds the caller.
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        Context current = context;
        // Unwraps context wrappers until an Activity turns up; an application context ends the
        // loop with no activity extras set.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", ((Activity) current).getComponentName());
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", ((Activity) current).getComponentName());
                break;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    }

    /** Adds the addresses to those the intent already holds under this extra. */
    public void combineArrayExtra(String extra, ArrayList<String> add) {
        String[] current = intent.getStringArrayExtra(extra);
        int currentLength = current != null ? current.length : 0;
        // New addresses go first and existing ones after: with ["a"] held and ["b","c"] added, the
        // extra becomes ["b","c","a"]. A null list throws.
        String[] result = new String[currentLength + add.size()];
        add.toArray(result);
        if (current != null) {
            System.arraycopy(current, 0, result, add.size(), currentLength);
        }
        intent.putExtra(extra, result);
    }
}
