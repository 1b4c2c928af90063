package com.sydevan.me.ui.home.menu.menudetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.kfc.jordan.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.ui.MenuBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseActivity2;
import app.core.common.shared.support.misc.CartRepository2;
import app.core.common.shared.support.misc.CartViewModel2;
import app.core.common.shared.support.misc.MenuDataModel;
import app.core.common.shared.support.misc.ViewModelFactory2;

/**
 * M3, the product detail screen: the product posted for customization is shown with its name and
 * one tab and one row per bundle step, and the working copy written back on add to cart keeps the
 * steps.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuDetailFragmentTest {

    /**
     * The home container as far as this screen needs it (HomeActivity is not in the build yet):
     * the screen is shown in fl_container and its back button goes back.
     */
    public static class DetailHost extends BaseActivity2 implements MenuDetailFragment.LoginHost, MenuBaseFragment.Host {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_home);
        }

        @Override public void openLogin() { }
        @Override public void navigateBack() { getSupportFragmentManager().popBackStack(); }
        @Override public void closeScreen() { navigateBack(); }
        @Override public void onBackClicked() { navigateBack(); }
        @Override public void closeLocationScreen() { }
        @Override public void goHome() { }
        @Override public void onFragmentSwitched(String tag) { }
        @Override public void setCurrentFragment(String tag) { }
    }

    @Test
    public void showsTheStepsOfThePostedProduct() throws Exception {
        MenuDataModel menu;
        try (Reader in = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("menu_1_en.json"),
                StandardCharsets.UTF_8)) {
            menu = new Gson().fromJson(in, MenuDataModel.class);
        }
        ProductDbDto meal = menu.getCategories().get(0).getProducts().get(0);

        DetailHost host = Robolectric.buildActivity(DetailHost.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailHost.class)).setup().get();
        MenuDetailFragment detail = new MenuDetailFragment();
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, detail, MenuDetailFragment.class.getSimpleName()).commitNow();
        CartViewModel2 viewModel = new ViewModelProvider(host,
                new ViewModelFactory2(new CartRepository2(AppComponent.getInstance()))).get(CartViewModel2.class);
        viewModel.postCartCustomization(meal, null, new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(meal.getName(), detail.tvTitle.getText().toString());
        assertEquals(2, detail.tabLayout.getTabCount());
        assertEquals("Choose your drink", detail.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Add-ons", detail.tabLayout.getTabAt(1).getText().toString());
        detail.rvMenuDetail.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        detail.rvMenuDetail.layout(0, 0, 720, 1280);
        assertEquals(2, detail.adapter.getItemCount());

        detail.updateCustomization();
        assertNotNull(detail.savedCustomization);
        assertEquals(meal.getId(), detail.savedCustomization.productId);
        assertEquals(2, detail.savedCustomization.uiDto.getBundleOptions().size());
    }
}
