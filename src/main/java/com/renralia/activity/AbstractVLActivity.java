/*
 * Wraps each Android lifecycle, configuration, focus and key callback of an activity in a final
 * method. Each wrapper logs start and end through VLLogUtil and calls an overridable hook with the
 * same name minus the "on" prefix. Any exception the hook throws is caught and printed, so it
 * never reaches the framework. Subclasses change behaviour by overriding the hooks. Navigation
 * goes through startActivity, which closes the current activity after launching the next one.
 */
package com.renralia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renralia.define.VLView;
import com.renralia.util.VLDeviceStrageUtil;
import com.renralia.util.VLLogUtil;

public abstract class AbstractVLActivity extends Activity {

	/**
	 * Set while startActivity(Intent) is launching; a call that arrives while it is set does
	 * nothing, not even the end log.
	 */
	private boolean activityStartFlag = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The super call runs before logging and the hook, so the framework's own work is done
		// before subclass code; every lifecycle wrapper below keeps this order.
		super.onCreate(savedInstanceState);

		VLLogUtil.logMethodStart(this);

		// The callback still returns normally when the hook fails, so a half-finished create
		// leaves the activity running in whatever state it reached.
		try {
			create(savedInstanceState);
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}
		activityStartFlag = false;

		VLLogUtil.logMethodEnd(this);
	}

	@Override
	public final void onRestart() {
		super.onRestart();

		VLLogUtil.logMethodStart(this);

		try {
			restart();
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}

		VLLogUtil.logMethodEnd(this);
	}

	@Override
	public final void onStart() {
		super.onStart();

		VLLogUtil.logMethodStart(this);

		try {
			start();
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}

		VLLogUtil.logMethodEnd(this);
	}

	@Override
	public final void onResume() {
		super.onResume();

		VLLogUtil.logMethodStart(this);

		try {
			resume();
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}

		VLLogUtil.logMethodEnd(this);
	}

	@Override
	public final void onPause() {
		super.onPause();

		VLLogUtil.logMethodStart(this);

		try {
			pause();
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}

		VLLogUtil.logMethodEnd(this);
	}

	@Override
	public final void onStop() {
		super.onStop();

		VLLogUtil.logMethodStart(this);

		try {
			stop();
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}

		VLLogUtil.logMethodEnd(this);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		VLLogUtil.logMethodStart(this);

		try {
			destroy();
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}

		VLLogUtil.logMethodEnd(this);
	}

	@Override
	protected final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		VLLogUtil.logMethodStart(this);

		try {
			newIntent(intent);
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}

		VLLogUtil.logMethodEnd(this);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		VLLogUtil.logMethodStart(this);

		try {
			configurationChanged(newConfig);
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}

		VLLogUtil.logMethodEnd(this);
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		VLLogUtil.logMethodStart(this);

		try {
			windowFocusChanged(hasFocus);
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}

		VLLogUtil.logMethodEnd(this);
	}

	@Override
	public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {

		VLLogUtil.logMethodStart(this);
		// Stays false if the hook throws, so a failing handler reports the key as unhandled. These
		// key wrappers make no super call of their own; only the default hooks do.
		boolean result = false;
		try {

			result = keyMultiple(keyCode, repeatCount, event);
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}
		VLLogUtil.logMethodEnd(this);

		return result;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {

		VLLogUtil.logMethodStart(this);
		boolean result = false;
		try {

			result = keyDown(keyCode, event);
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}
		VLLogUtil.logMethodEnd(this);

		return result;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {

		VLLogUtil.logMethodStart(this);
		boolean result = false;
		try {

			result = keyUp(keyCode, event);
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			handleError(e);
		}
		VLLogUtil.logMethodEnd(this);

		return result;
	}

	public final void startActivity(VLView activity) {
		// A null view is only logged; a view whose getIntent returns null is logged by name and
		// otherwise ignored.
		if (activity == null) {
			VLLogUtil.logD("startActivity : null");
		} else {
			VLLogUtil.logD("startActivity : ", activity.name());
			Intent intent = activity.getIntent();
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	@Override
	public final void startActivity(Intent i) {

		VLLogUtil.logMethodStart(this);

		if (!activityStartFlag) {
			activityStartFlag = true;
			try {
				super.startActivity(i);
				// Every launch made through this method also finishes the current activity, which
				// is how VLStartActivity hands over to the Unity view and closes itself.
				finish();
			} finally {
				// Cleared even when the start throws, so later navigation is not dropped.
				activityStartFlag = false;
			}

			VLLogUtil.logMethodEnd(this);
		}
	}

	@Override
	public void finish() {
		VLLogUtil.logMethodStart(this);

		super.finish();

		VLLogUtil.logMethodEnd(this);
	}

	public String getDataDir_2() {
		return VLDeviceStrageUtil.getDataDir();
	}

	protected void create(Bundle savedInstanceState) {
	}

	protected void restart() {
	}

	protected void start() {
	}

	protected void resume() {
	}

	protected void pause() {
	}

	protected void stop() {
	}

	/**
	 * Public, unlike the other hooks, so VLBillingActivity overrides it with public access.
	 */
	public void destroy() {
	}

	protected void newIntent(Intent intent) {
	}

	protected void configurationChanged(Configuration newConfig) {
	}

	protected void windowFocusChanged(boolean hasFocus) {
	}

	/**
	 * Default key hooks forward to the platform handler; an override that skips super drops that
	 * handling.
	 */
	protected boolean keyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	protected boolean keyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	protected boolean keyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Only prints the trace; nothing the failed hook already changed is undone.
	 */
	private void handleError(Throwable e) {
		e.printStackTrace();
	}
}
