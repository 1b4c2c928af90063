/*
 * Defines a typed launch contract: createIntent turns an input into the Intent to start,
 * parseResult turns a result code and returned Intent into the output, and getSynchronousResult
 * can offer an output without launching.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityResultContract<I, O> {
    @NonNull
    public abstract Intent createIntent(@NonNull Context context, I i);

    @Nullable
    public SynchronousResult<O> getSynchronousResult(@NonNull Context context, I input) {
        // By default no immediate result is offered.
        return null;
    }

    public abstract O parseResult(int i, @Nullable Intent intent);

    /**
     * Holds an output that is ready at once; its value may itself be null, which differs from
     * getSynchronousResult returning null.
     */
    public static final class SynchronousResult<T> {
        public final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }
    }
}
