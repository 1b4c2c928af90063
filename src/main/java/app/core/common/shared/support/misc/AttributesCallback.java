/*
 * Activity-result contract that launches the Intent passed in as input unchanged and returns the
 * result code and data Intent wrapped in an ActivityResult.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class AttributesCallback extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object intent) {
        return (Intent) intent;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
