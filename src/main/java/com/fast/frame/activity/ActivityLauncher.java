/*
 * Builds an Intent through a fluent chain of extras and a target class, then launches it for a
 * result through a headless fragment attached to the calling Activity. startForResult hands the
 * launcher to the shared ResultDispatcher, which may let a registered handler take over. After
 * startDirectly, it skips the dispatcher and calls startActivity at once, which always uses
 * request code 1. isResultOk checks a returned Intent for the success marker that
 * IntentBuilder.finishWithResult adds.
 */
package com.fast.frame.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

public final class ActivityLauncher {

	private IntentBuilder builder;

	private ActivityResultFragment resultFragment;

	/**
	 * Set only by startDirectly; when true, startForResult bypasses the dispatcher's handlers.
	 */
	boolean directStart = false;

	/**
	 * Activity options, used only on API 16 and above; package-private, so code in this package
	 * can set it before startActivity runs.
	 */
	Bundle options;

	private ActivityLauncher(Activity activity) {
		this.builder = IntentBuilder.from(activity);
		this.resultFragment = attachResultFragment(activity);
	}

	public static ActivityLauncher from(Activity activity) {
		return new ActivityLauncher(activity);
	}

	public ActivityLauncher startDirectly() {
		this.directStart = true;
		return this;
	}

	public void start() {
		startForResult(null);
	}

	public void startForResult(ResultListener listener) {
		resultFragment.setResultListener(listener);

		if (!directStart) {
			dispatchToHandlers();
		} else {
			startActivity();
		}
	}

	private void dispatchToHandlers() {
		ResultDispatcher.getInstance().dispatch(resultFragment.getActivity(), this);
	}

	protected void startActivity() {
		// The startActivityForResult overload that takes an options Bundle exists only from API
		// 16, so older versions launch without options.
		if (Build.VERSION.SDK_INT >= 16) {
			this.resultFragment.startActivityForResult(buildIntent(), 1, options);
		} else {
			this.resultFragment.startActivityForResult(buildIntent(), 1);
		}
	}

	public ActivityLauncher withExtras(Bundle extras) {
		this.builder.putExtras(extras);
		return this;
	}

	public ActivityLauncher withExtra(String key, String value) {
		this.builder.putExtra(key, value);
		return this;
	}

	public ActivityLauncher withExtra(String key, int value) {
		this.builder.putExtra(key, value);
		return this;
	}

	public ActivityLauncher put(String key, int value) {
		return withExtra(key, value);
	}

	public ActivityLauncher put(String key, String value) {
		return withExtra(key, value);
	}

	public ActivityLauncher putExtra(String key, String value) {
		return withExtra(key, value);
	}

	public ActivityLauncher withExtra(String key, double value) {
		this.builder.putExtra(key, value);
		return this;
	}

	public ActivityLauncher withExtra(String key, boolean value) {
		this.builder.putExtra(key, value);
		return this;
	}

	public ActivityLauncher withIntegerList(String key, ArrayList<Integer> value) {
		this.builder.putIntegerList(key, value);
		return this;
	}

	public ActivityLauncher withParcelable(String key, Parcelable value) {
		this.builder.putExtra(key, value);
		return this;
	}

	public ActivityLauncher withParcelableList(String key, ArrayList<? extends Parcelable> value) {
		this.builder.putParcelableList(key, value);
		return this;
	}

	public ActivityLauncher withTargetClass(Class activityClass) {
		this.builder.setTargetClass(activityClass);
		return this;
	}

	private Intent buildIntent() {
		return this.builder.getIntent();
	}

	private android.app.Fragment findResultFragment(Activity activity) {
		return activity.getFragmentManager().findFragmentByTag("EasyRouter");
	}

	/**
	 * Looks up the fragment by the tag "EasyRouter" so launchers on the same Activity reuse one
	 * instance, and adds a new one only when none is found. commitAllowingStateLoss lets the add
	 * proceed even after state is saved, and executePendingTransactions runs it at once, so the
	 * fragment is attached before the constructor returns.
	 */
	private ActivityResultFragment attachResultFragment(Activity activity) {
		android.app.Fragment resultFragment = findResultFragment(activity);
		if (resultFragment == null) {
			android.app.FragmentManager manager = activity.getFragmentManager();
			resultFragment = new ActivityResultFragment();
			manager.beginTransaction().add(resultFragment, "EasyRouter").commitAllowingStateLoss();
			manager.executePendingTransactions();
		}
		return (ActivityResultFragment) resultFragment;
	}

	/**
	 * True only when the codes match, data is non-null, the success marker is present and every
	 * key that StringUtils.isNotEmpty accepts is present. Example: resultCode -1, expectedCode -1,
	 * data holding the marker and "id", keys {"id", ""}: the empty key is skipped and "id" is
	 * found, so the result is true; without "id" it is false.
	 */
	public static boolean isResultOk(int resultCode, int expectedCode, Intent data, String... keys) {
		boolean result = (resultCode == expectedCode && data != null && data.hasExtra("IntentBuilder&&SUCCESS"));
		if (result && (keys != null) && keys.length > 0) {
			for (String key : keys) {
				if (StringUtils.isNotEmpty(key) && !data.hasExtra(key)) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * -1 is the value of Activity.RESULT_OK, which finishSuccess also sends.
	 */
	public static boolean isResultOk(int resultCode, Intent data, String... keys) {
		return ActivityLauncher.isResultOk(resultCode, -1, data, keys);
	}
}
