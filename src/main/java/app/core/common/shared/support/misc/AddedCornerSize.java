/*
 * Provides a corner size equal to another CornerSize's value plus a fixed delta, never below zero.
 * The constructor flattens nested instances so that one wrapper holds the summed delta around a
 * single base size. Because of this, equals and hashCode treat differently nested but equivalent
 * sizes as equal.
 */
package app.core.common.shared.support.misc;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class AddedCornerSize implements CornerSize {
    public final CornerSize cornerSize;
    public final float delta;

    public AddedCornerSize(float delta, @NonNull CornerSize cornerSize) {
        // Flattening example: new AddedCornerSize(2, new AddedCornerSize(3, base)) ends with delta
        // 5 around base, so getCornerSize makes one base call.
        while (cornerSize instanceof AddedCornerSize) {
            delta += ((AddedCornerSize) cornerSize).delta;
            cornerSize = ((AddedCornerSize) cornerSize).cornerSize;
        }
        this.cornerSize = cornerSize;
        this.delta = delta;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // A negative delta can push the sum below zero, so it is clamped: a base of 4 with a delta
        // of -6 gives max(0, -2) = 0.
        return Math.max(0, cornerSize.getCornerSize(bounds) + delta);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddedCornerSize)) {
            return false;
        }
        AddedCornerSize that = (AddedCornerSize) o;
        return cornerSize.equals(that.cornerSize) && delta == that.delta;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {cornerSize, delta});
    }
}
