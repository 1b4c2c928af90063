/*
 * Checks that AddedCornerSize folds nested additions into a single one, equal by value to the flat
 * form, and clamps a negative sum to zero.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import com.google.android.material.shape.AbsoluteCornerSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nested corner additions fold into one, and a negative sum clamps to a square corner. */
@RunWith(RobolectricTestRunner.class)
public class MaterialCornerSizeTest {

    @Test
    public void addedCornerSizesFoldAndClamp() {
        RectF bounds = new RectF(0, 0, 100, 50);
        AbsoluteCornerSize base = new AbsoluteCornerSize(10f);
        AddedCornerSize nested = new AddedCornerSize(2f, new AddedCornerSize(3f, base));

        // Nested additions fold into one: 2 + 3 on a base of 10 gives 15 for these bounds.
        assertEquals(15f, nested.getCornerSize(bounds), 0f);
        assertEquals(new AddedCornerSize(5f, base), nested);
        // 10 - 20 gives -10, which clamps to 0.
        assertEquals(0f, new AddedCornerSize(-20f, base).getCornerSize(bounds), 0f);
    }
}
