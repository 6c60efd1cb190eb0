package com.bridefen.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridefen.android.screen.phone.zgjjzk.Init;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android would: launches Init from the launcher, starts each activity the app
 * asks for, and lets the main looper, timers and background tasks run in real time. The app keeps
 * its state in statics, which live as long as the JVM, so each test class holds one test and gets
 * a JVM of its own (surefire's reuseForks=false).
 */
public final class AppDriver {
	private ActivityController<? extends Activity> controller;
	private int toasts;

	/** Launches Init the way the launcher does. */
	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), Init.class.getName());
		return start(intent);
	}

	public Activity current() {
		return controller.get();
	}

	/** Runs the app for a moment: due messages, frames, and an activity it has started. */
	public void step() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next != null) {
			start(next);
		}
	}

	/** Runs the app until the condition holds; fails after the timeout. */
	public void until(String what, long timeoutMs, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; screen: " + screen());
			}
			step();
		}
	}

	/** Presses and releases Back on the front activity. */
	public void back() {
		current().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Runs the app until the given activity class is in front. */
	public <T extends Activity> T reach(Class<T> type, long timeoutMs) {
		until(type.getSimpleName(), timeoutMs, () -> type.isInstance(current()));
		return type.cast(current());
	}

	/** Runs the app until the screen, with any dialog, shows the text. */
	public void see(String text, long timeoutMs) {
		until("\"" + text + "\"", timeoutMs, () -> screen().contains(text));
	}

	/** The dialog in front, or null. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** True while a progress dialog shows that the app is working. */
	public static boolean busy() {
		return dialog() instanceof ProgressDialog;
	}

	/** A toast shown since the last call, or null. */
	public String newToast() {
		int count = ShadowToast.shownToastCount();
		if (count == toasts) {
			return null;
		}
		toasts = count;
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts the front activity and its dialog show, one line each. */
	public String screen() {
		List<String> texts = new ArrayList<>();
		collect(current().getWindow().getDecorView(), texts);
		Dialog dialog = dialog();
		if (dialog != null) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return String.join("\n", texts);
	}

	/** The first view of the type on the front activity's screen, or null. */
	public <T extends View> T find(Class<T> type) {
		return find(current().getWindow().getDecorView(), type);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	private Activity start(Intent intent) {
		if (controller != null && controller.get().isFinishing()) {
			controller.pause().stop().destroy();
		} else if (controller != null) {
			controller.pause().stop();
		}
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		controller = Robolectric.buildActivity(type, intent).setup();
		return controller.get();
	}
}
