/*
 * Shows a spinning settings icon while the user repository clears the entries passed in the
 * PUSH_DATA extra. The clear runs on the io scheduler through SingleTask. Its outcome is posted to
 * a LiveData that ClearProgressObserver watches under this activity's lifecycle. Back presses are
 * ignored the whole time.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.jordan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseActivity2;
import app.core.common.shared.support.misc.ClearProgressObserver;
import app.core.common.shared.support.misc.ClearResultConsumer;
import app.core.common.shared.support.misc.IoScheduler;
import androidx.lifecycle.MutableLiveData;
import app.core.common.shared.support.misc.SingleTask;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.UserRepository;
import app.core.common.shared.support.misc.UserViewModel;
import app.core.common.shared.support.misc.UserViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public class SplashDataClearProgressActivity extends BaseActivity2 {
	public UserViewModel viewModel;
	/**
	 * Null when the intent has no PUSH_DATA extra; then nothing is cleared and clearLive never
	 * receives a value.
	 */
	public ArrayList<String> pushData;
	@BindView(R.id.iv_setting)
	public AppCompatImageView ivSetting;

	/**
	 * Left empty so the back button cannot leave the screen during the clear.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onDismissed() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_data_clear);

		ButterKnife.bind(this);
		// Pivots on the icon's centre (0.5 of its own width and height) and turns a full circle
		// every 2000 ms, repeating forever.
		RotateAnimation anim = new RotateAnimation(
				0.0f, 360.0f/*toDegrees*/,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(2000);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.RESTART);
		ivSetting.startAnimation(anim);

		this.pushData = this.getIntent().getStringArrayListExtra("PUSH_DATA");

		AppComponent userComponent = AppComponent.getInstance();
		UserViewModelFactory factory = new UserViewModelFactory(new UserRepository(userComponent));

		// Reuses the view model kept in the store for this key, creating it through the factory otherwise
		ViewModelStore viewModelStore = getViewModelStore();
		String canonicalName = UserViewModel.class.getCanonicalName();
		if (canonicalName == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}
		// Same key form as ViewModelProvider.get(Class), so this instance is shared with lookups
		// made through a provider.
		String key = StringUtils.join("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
		ViewModel model = viewModelStore.get(key);
		if (UserViewModel.class.isInstance(model)) {
			if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
				((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
			}
		} else {
			model = factory.create(UserViewModel.class);
			// A model of another type under this key is replaced, and the store clears it.
			viewModelStore.put(key, model);
		}
		UserViewModel userViewModel = viewModel = (UserViewModel) model;
		List<String> map = pushData;
		UserRepository repository = userViewModel.repository;
		MutableLiveData<Boolean> clearLive = new MutableLiveData<>();
		if (map != null) {
			// clearData runs on the io scheduler and its result is delivered on the main thread.
			// An error is printed and clearLive is set to false.
			SingleTask.fromCallable(() -> repository.clearData(map))
					.subscribeOn(IoScheduler.io)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ClearResultConsumer(clearLive), error -> {
						error.printStackTrace();
						clearLive.setValue(false);
					});
		}
		// Registered even when no clear was started; the observer is tied to this activity's
		// lifecycle.
		clearLive.observe(this, new ClearProgressObserver(this));
	}
}
