package com.bridefen.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bridefen.android.screen.phone.zgjjzk.Init;
import com.bridefen.android.widget.ButtonLabelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs the app as Android would: launches Init from the launcher, starts each activity and service
 * the app asks for, and lets the main looper, timers and background tasks run in real time. The app keeps
 * its state in statics, which live as long as the JVM, so each test class drives the app in one test and gets
 * a JVM of its own (surefire's reuseForks=false).
 */
public final class AppDriver {
	/** The activities in the task, the front one first. */
	private final Deque<ActivityController<? extends Activity>> task = new ArrayDeque<>();
	private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
	private int starts;
	private int toasts;

	/** Launches Init the way the launcher does. */
	public Activity launch() {
		// The device's media player: each source plays for ten minutes, and a call in a wrong
		// state reports an error instead of acting, as on a device.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow
				.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), Init.class.getName());
		return start(intent);
	}

	public Activity current() {
		return task.peek().get();
	}

	/** Runs the app for a moment: due messages, frames, and an activity it has started. */
	public void step() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		ShadowApplication shell = shadowOf(RuntimeEnvironment.getApplication());
		Intent service = shell.getNextStartedService();
		if (service != null) {
			// Android makes a stopped service anew, and hands a running one the next start.
			ServiceController<? extends Service> running = services.get(service.getComponent());
			if (running == null) {
				running = Robolectric.buildService(type(service, Service.class), service).create();
				services.put(service.getComponent(), running);
			}
			running.startCommand(0, ++starts);
		}
		Intent stopped = shell.getNextStoppedService();
		if (stopped != null && services.containsKey(stopped.getComponent())) {
			services.remove(stopped.getComponent()).destroy();
		}
		Intent next = shell.getNextStartedActivity();
		if (next != null) {
			start(next);
		} else if (task.size() > 1 && current().isFinishing()) {
			finishFront(task.peek());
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

	/** Drags a finger across the view, from one point to the other in a tenth of a second. */
	public void swipe(View view, float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 25 * i, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x2, y2, 0));
		step();
	}

	/** A finger down and up at the point, in the view's coordinates. */
	public void touch(View view, float x, float y) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
		step();
	}

	/** Taps the view twice at the point, as quickly as a double tap is. */
	public void doubleTap(View view, float x, float y) {
		long down = SystemClock.uptimeMillis();
		for (long at : new long[] { down, down + 100 }) {
			view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
		step();
	}

	/** Presses and releases the key on the front activity. */
	public void key(int code) {
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		step();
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

	/**
	 * Taps what shows the text, in the dialog in front or else on the screen: a list item, the
	 * button under a label, or the view itself.
	 */
	public void tap(String text) {
		until("\"" + text + "\" to show", 3000, () -> shows(text) != null);
		View view = shows(text);
		View parent = (View) view.getParent();
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else if (parent instanceof ButtonLabelView) {
			((ButtonLabelView) parent).getButton().performClick();
		} else {
			view.performClick();
		}
	}

	private View shows(String text) {
		Dialog dialog = dialog();
		return first(dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView(),
				view -> view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text));
	}

	/** The first view of the type on the front activity's screen, or null. */
	public <T extends View> T find(Class<T> type) {
		return first(current().getWindow().getDecorView(), type);
	}

	/** The first shown view of the type in the tree, or null. */
	public static <T extends View> T first(View root, Class<T> type) {
		return type.cast(first(root, type::isInstance));
	}

	/** The first shown view, depth first, that passes the test, or null. */
	private static View first(View view, Predicate<View> test) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (test.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = first(group.getChildAt(i), test);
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
		if (!task.isEmpty() && task.peek().get().isFinishing()) {
			task.pop().pause().stop().destroy();
		} else if (!task.isEmpty()) {
			task.peek().pause().stop();
		}
		task.push(Robolectric.buildActivity(type(intent, Activity.class), intent).setup());
		return current();
	}

	/** A front activity that finished goes, and hands its result to the one behind it. */
	private void finishFront(ActivityController<? extends Activity> finished) {
		task.pop();
		Activity front = current();
		finished.pause().stop().destroy();
		shadowOf(front).receiveResult(finished.getIntent(), shadowOf(finished.get()).getResultCode(),
				shadowOf(finished.get()).getResultIntent());
		task.peek().restart().resume();
	}

	private static <T> Class<? extends T> type(Intent intent, Class<T> kind) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
