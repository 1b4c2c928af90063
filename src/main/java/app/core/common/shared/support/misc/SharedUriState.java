/*
 * Holds one Uri on an object reachable through a public volatile static field.
 */
package app.core.common.shared.support.misc;

import android.net.Uri;

public class SharedUriState extends BaseHolder {

    public static volatile SharedUriState instance;

    public Uri uri;
}
