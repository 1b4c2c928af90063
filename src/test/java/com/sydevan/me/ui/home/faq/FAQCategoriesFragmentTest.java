package com.sydevan.me.ui.home.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;
import com.sydevan.me.data.preference.PrefManager;
import android.os.Bundle;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.BaseActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * H6: the FAQ opened from home shows one tab per category of the backend's FAQ, each page lists its
 * questions, and a tap on a question opens its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FAQCategoriesFragmentTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager.getInstance().setBaseUrl(server.start());
        ApiHolder.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The home container as far as the FAQ needs it; HomeActivity.openFaq shows the screen in the
     * same container (HomeActivity is not in the build yet).
     */
    public static class FaqHost extends BaseActivity2 implements FAQCategoriesFragment.FAQCategoriesHost {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_home);
        }

        void openFaq() {
            addFragment(R.id.fl_container, FAQCategoriesFragment.newInstance(null),
                    FAQCategoriesFragment.class.getSimpleName());
        }
    }

    @Test
    public void showsCategoriesAsTabsAndOpensAnAnswer() throws Exception {
        FaqHost activity = Robolectric.buildActivity(FaqHost.class,
                new Intent(RuntimeEnvironment.getApplication(), FaqHost.class)).setup().get();
        activity.openFaq();
        shadowOf(Looper.getMainLooper()).idle();

        FAQCategoriesFragment faq = (FAQCategoriesFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FAQCategoriesFragment.class.getSimpleName());
        assertNotNull(faq);
        waitFor(() -> faq.tb.getTabCount() > 0);
        assertEquals(3, faq.tb.getTabCount());
        assertEquals("Orders", faq.tb.getTabAt(0).getText().toString());
        assertEquals("Account", faq.tb.getTabAt(2).getText().toString());

        waitFor(() -> faq.getChildFragmentManager().getFragments().size() == 3);
        FAQFragment page = null;
        for (androidx.fragment.app.Fragment f : faq.getChildFragmentManager().getFragments()) {
            if (((FAQFragment) f).position == 0) page = (FAQFragment) f;
        }
        assertNotNull(page);
        RecyclerView list = page.rlFaq;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getAdapter().getItemCount());

        View row = list.getChildAt(0);
        TextView question = row.findViewById(R.id.tv_faq_question);
        View answer = row.findViewById(R.id.tv_ans);
        assertEquals("How do I track my order?", question.getText().toString());
        question.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(((TextView) answer).getText().toString().startsWith("Open the order"));
    }
}
