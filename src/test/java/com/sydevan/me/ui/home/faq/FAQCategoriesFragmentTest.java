/*
 * Opens the FAQ from home's side menu and checks the tab strip and pages built from the stub
 * backend's FAQ categories. The categories arrive on other threads, so each test polls with
 * waitFor. It waits first for tabs, then for the pager's three child FAQFragment pages. Only then
 * does it lay out the first page's list and toggle an answer by tapping its question.
 */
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
import com.sydevan.me.ui.home.HomeActivity;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.StubSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The FAQ opened from home shows one tab per category of the backend's FAQ, each page lists its
 * questions, and a tap on a question opens its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FAQCategoriesFragmentTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        StubSession.pointAtJordan(server);
        ApiHolder.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds in all, idling the main looper
     * after each sleep so that posted results get delivered. It returns quietly on timeout, and
     * the next assertion then fails.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsCategoriesAsTabsAndOpensAnAnswer() throws Exception {
        // Home as the splash screen starts it; its side menu's FAQ entry (row 6) opens the FAQ.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        StubSession.openSideMenuRow(activity, 6);

        FAQCategoriesFragment faq = (FAQCategoriesFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FAQCategoriesFragment.class.getSimpleName());
        assertNotNull(faq);
        // Waits for any tab and then asserts the exact count, so a wrong count fails with its
        // number rather than with a timeout.
        waitFor(() -> faq.tb.getTabCount() > 0);
        assertEquals(3, faq.tb.getTabCount());
        assertEquals("Orders", faq.tb.getTabAt(0).getText().toString());
        assertEquals("Account", faq.tb.getTabAt(2).getText().toString());

        waitFor(() -> faq.getChildFragmentManager().getFragments().size() == 3);
        FAQFragment page = null;
        // Child fragments are not looked up by pager order, so the first category's page is found
        // by its position field; the cast assumes every child is an FAQFragment.
        for (androidx.fragment.app.Fragment f : faq.getChildFragmentManager().getFragments()) {
            if (((FAQFragment) f).position == 0) page = (FAQFragment) f;
        }
        assertNotNull(page);
        RecyclerView list = page.rlFaq;
        // Exact 720 by 1280 specs give the list a real size so that it creates and binds its rows;
        // without this layout, getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // The first category, Orders, holds two questions.
        assertEquals(2, list.getAdapter().getItemCount());

        View row = list.getChildAt(0);
        TextView question = row.findViewById(R.id.tv_faq_question);
        View answer = row.findViewById(R.id.tv_ans);
        assertEquals("How do I track my order?", question.getText().toString());
        assertEquals(View.GONE, answer.getVisibility());
        // A first tap expands the answer and a second collapses it, so the click toggles rather
        // than only opening.
        question.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(((TextView) answer).getText().toString().startsWith("Open the order"));
        question.performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void opensOnTheFirstCategory() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        StubSession.openSideMenuRow(activity, 6);

        FAQCategoriesFragment faq = (FAQCategoriesFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FAQCategoriesFragment.class.getSimpleName());
        waitFor(() -> faq.tb.getTabCount() == 3);
        // Both the pager and the tab strip start at index 0, the first category.
        assertEquals(0, faq.vpFaq.getCurrentItem());
        assertEquals(0, faq.tb.getSelectedTabPosition());
    }
}
