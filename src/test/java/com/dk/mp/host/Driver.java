package com.dk.mp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.dk.mp.core.activity.SplashActivity;
import com.dk.mp.core.view.widget.WheelAdapter;
import com.dk.mp.core.view.widget.WheelView;
import com.dk.mp.czjtjs.R;
import com.lidroid.xutils.HttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/**
 * Host part: runs the app as a user would under Robolectric. It starts the server replacement,
 * launches the launcher activity, keeps the stack of started activities (results handed back),
 * waits for HTTP requests and idles the main looper, taps texts and views by id name, long presses
 * and drags, types into fields by id name and prints the screen. The start (Start) and the job tests
 * drive the app through it.
 */
public class Driver {
	private static class Entry {
		ActivityController<? extends Activity> controller;
		int requestCode;
	}

	private final List<Entry> stack = new ArrayList<Entry>();
	private int toasts;
	private EditText typed;
	/** Intents that no activity answered. */
	public final List<Intent> unanswered = new ArrayList<Intent>();

	/** Starts the server with the given data file (or -Dstub.data, or the sample data) and the launcher. */
	public static Driver start(String dataFile) throws Exception {
		RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
		String data = dataFile != null ? dataFile : System.getProperty("stub.data", new File("stubs/server/data.json").getAbsolutePath());
		StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.rootUrl), data);
		Driver d = new Driver();
		d.push(Robolectric.buildActivity(SplashActivity.class).setup(), -1);
		d.settle();
		return d;
	}

	public static Driver start() throws Exception {
		return start(null);
	}

	private void push(ActivityController<? extends Activity> c, int requestCode) {
		Entry e = new Entry();
		e.controller = c;
		e.requestCode = requestCode;
		stack.add(e);
	}

	/** The top activity. */
	public Activity top() {
		return stack.get(stack.size() - 1).controller.get();
	}

	/** The activity whose views show: the top one, or the current tab's. */
	public Activity screen() {
		Activity a = top();
		while (a instanceof ActivityGroup && ((ActivityGroup) a).getCurrentActivity() != null) {
			a = ((ActivityGroup) a).getCurrentActivity();
		}
		return a;
	}

	/** Waits for requests in flight, runs the main looper, follows started and finished activities. */
	public Driver settle() throws Exception {
		for (int round = 0; round < 50; round++) {
			long until = System.currentTimeMillis() + 15000;
			while (HttpUtils.inFlight() > 0 && System.currentTimeMillis() < until) {
				Thread.sleep(5);
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (!follow() && HttpUtils.inFlight() == 0) {
				// work on the app's own threads posts back shortly
				Thread.sleep(100);
				if (shadowOf(Looper.getMainLooper()).isIdle() && HttpUtils.inFlight() == 0) {
					return this;
				}
			}
		}
		return this;
	}

	private boolean follow() throws Exception {
		boolean changed = false;
		ShadowActivity.IntentForResult next;
		while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
			Intent intent = next.intent;
			String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
			if (cls == null) {
				ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
				cls = info == null ? null : info.activityInfo.name;
			}
			if (cls == null) {
				unanswered.add(intent);
				continue;
			}
			Class<? extends Activity> c;
			try {
				c = Class.forName(cls).asSubclass(Activity.class);
			} catch (ClassNotFoundException e) {
				unanswered.add(intent);
				continue;
			}
			stack.get(stack.size() - 1).controller.pause();
			push(Robolectric.buildActivity(c, intent).setup(), next.requestCode);
			changed = true;
		}
		for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
			Entry e = stack.get(i);
			if (e.controller.get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i);
				Activity finished = e.controller.get();
				if (wasTop) {
					Activity below = top();
					if (e.requestCode >= 0) {
						Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
						m.setAccessible(true);
						m.invoke(below, e.requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
					}
					stack.get(stack.size() - 1).controller.resume();
				}
				e.controller.pause().stop().destroy();
				changed = true;
			}
		}
		return changed;
	}

	private Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Taps the view that shows this text (a list row: its item click). */
	public Driver tap(String text) throws Exception {
		for (View root : roots()) {
			if (tapIn(root, text)) {
				return settle();
			}
		}
		throw new AssertionError("no view shows \"" + text + "\" on\n" + screenText());
	}

	private boolean tapIn(View v, String text) {
		if (!v.isShown()) {
			return false;
		}
		if (v instanceof WheelView) {
			WheelAdapter items = wheelItems((WheelView) v);
			for (int i = 0; items != null && i < items.getItemsCount(); i++) {
				if (text.equals(items.getItem(i))) {
					((WheelView) v).setCurrentItem(i);
					return true;
				}
			}
			return false;
		}
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			Adapter adapter = rows(list);
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				if (isHeaderOrFooter(adapter, i)) {
					if (clickText(row, text)) {
						return true;
					}
				} else if (texts(row).contains(text)) {
					if (!clickText(row, text)) {
						list.performItemClick(row, i, adapter.getItemId(i));
					}
					return true;
				}
			}
			return false;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (shownPage(g, g.getChildAt(i)) && tapIn(g.getChildAt(i), text)) {
					return true;
				}
			}
			return false;
		}
		return v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()) && clickUp(v, null);
	}

	/** Clicks the clickable view (within root) around a visible TextView showing text. */
	private static boolean clickText(View root, String text) {
		return clickUp(find(root, text), root);
	}

	private static boolean clickUp(View from, View root) {
		for (View c = from; c != null; c = c == root || !(c.getParent() instanceof View) ? null : (View) c.getParent()) {
			if (c.isClickable() || c.hasOnClickListeners()) {
				// a disabled control takes the touch and does nothing
				if (c.isEnabled()) {
					c.performClick();
				}
				return true;
			}
		}
		return false;
	}

	/** The shown view showing text, a list's shown rows and cells included; an open dialog's only. */
	private View shows(String text) {
		for (View root : roots()) {
			View v = shows(root, text);
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("no view shows \"" + text + "\" on\n" + screenText());
	}

	private static View shows(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = shownPage((ViewGroup) v, ((ViewGroup) v).getChildAt(i)) ? shows(((ViewGroup) v).getChildAt(i), text) : null;
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	private List<View> roots() {
		List<View> roots = new ArrayList<View>();
		if (dialog() != null) {
			// an open dialog covers the screen
			roots.add(dialog().getWindow().getDecorView());
			return roots;
		}
		roots.add(screen().getWindow().getDecorView());
		roots.add(top().getWindow().getDecorView());
		return roots;
	}

	/** A long press on the view showing text, moved over the one showing over (null: none), released. */
	public Driver hold(String text, String over) throws Exception {
		View a = shows(text), root = a.getRootView();
		float[] from = centre(a), to = over == null ? from : centre(shows(over));
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
		if (over != null) {
			root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, to[0], to[1], 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to[0], to[1], 0));
		return settle();
	}

	/** Taps text while the server replacement fails each request to path (it answers 500), then gives path its answers back. */
	public Driver tapFailing(String path, String text) throws Exception {
		StubServer.Api old = StubServer.get().route(path, r -> {
			throw new Exception("down");
		});
		try {
			return tap(text);
		} finally {
			StubServer.get().route(path, old);
		}
	}

	/** A swipe down from the view showing text, released: pulls a list to refresh it. */
	public Driver pull(String text) throws Exception {
		View a = shows(text), root = a.getRootView();
		float[] at = centre(a);
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		// the first move lets the list take the touch from a row that holds it, as a finger's does
		for (int dy : new int[] { 40, 400 }) {
			root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, at[0], at[1] + dy, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, at[0], at[1] + 400, 0));
		return settle();
	}

	private static float[] centre(View v) {
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		return new float[] { xy[0] + v.getWidth() / 2f, xy[1] + v.getHeight() / 2f };
	}

	/** Taps the view with this id name: in the list row or grid cell showing text, or (text null) on the screen or an open dialog. */
	public Driver tapId(String text, String idName) throws Exception {
		for (View root : roots()) {
			View in = text == null ? root : shows(root, text);
			while (in != null && text != null && !(in.getParent() instanceof AdapterView)) {
				in = in.getParent() instanceof View ? (View) in.getParent() : null;
			}
			View v = in == null ? null : in.findViewById(id(idName));
			if (v != null && v.isShown() && clickUp(v, in)) {
				return settle();
			}
		}
		throw new AssertionError("no " + idName + (text == null ? "" : " by \"" + text + "\"") + " on\n" + screenText());
	}

	private static int id(String idName) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
	}

	private static TextView find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** A pager keeps its neighbour pages as children: only the shown one counts. */
	private static boolean shownPage(ViewGroup parent, View child) {
		return !(parent instanceof ViewPager) || child.getLeft() == parent.getScrollX();
	}

	/** A wheel's items: a person scrolls to one of them. */
	private static WheelAdapter wheelItems(WheelView wheel) {
		try {
			Field f = WheelView.class.getDeclaredField("adapter");
			f.setAccessible(true);
			return (WheelAdapter) f.get(wheel);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The rows a list shows, its header and footer rows included. */
	private static Adapter rows(AdapterView<?> list) {
		if (list instanceof AbsListView) {
			try {
				Field f = AbsListView.class.getDeclaredField("mAdapter");
				f.setAccessible(true);
				return (Adapter) f.get(list);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return list.getAdapter();
	}

	private static boolean isHeaderOrFooter(Adapter adapter, int i) {
		if (!(adapter instanceof HeaderViewListAdapter)) {
			return false;
		}
		HeaderViewListAdapter h = (HeaderViewListAdapter) adapter;
		return i < h.getHeadersCount() || i >= h.getHeadersCount() + h.getWrappedAdapter().getCount();
	}

	/** Types into the EditText whose id name is given. */
	public Driver type(String idName, String value) throws Exception {
		int id = id(idName);
		Dialog d = dialog();
		View v = d != null ? d.findViewById(id) : null;
		if (v == null) {
			v = screen().findViewById(id);
		}
		if (!(v instanceof EditText)) {
			throw new AssertionError("no field " + idName + " on\n" + screenText());
		}
		((EditText) v).setText(value);
		typed = (EditText) v;
		settle();
		return this;
	}

	public Driver back() throws Exception {
		Dialog d = dialog();
		if (d != null) {
			d.onBackPressed();
		} else {
			Activity a = top();
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
		return this;
	}

	/** The keyboard's search key on the field typed into last. */
	public Driver search() throws Exception {
		typed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return settle();
	}

	/** The Enter key on the field typed into last. */
	public Driver enter() throws Exception {
		typed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		typed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		return settle();
	}

	/** One step of -Dtaps: "back", "search", "enter", "hold=TEXT", "drag=A>B", "pull=TEXT", "id=value", "@id", "TEXT@id" or a text to tap. */
	public Driver step(String step) throws Exception {
		if ("back".equals(step)) {
			return back();
		}
		if ("search".equals(step)) {
			return search();
		}
		if ("enter".equals(step)) {
			return enter();
		}
		if (step.startsWith("hold=")) {
			return hold(step.substring(5), null);
		}
		if (step.startsWith("pull=")) {
			return pull(step.substring(5));
		}
		if (step.startsWith("drag=") && step.indexOf('>') > 5) {
			return hold(step.substring(5, step.indexOf('>')), step.substring(step.indexOf('>') + 1));
		}
		int eq = step.indexOf('=');
		if (eq > 0 && step.substring(0, eq).matches("[A-Za-z_][A-Za-z0-9_]*")) {
			return type(step.substring(0, eq), step.substring(eq + 1));
		}
		int at = step.lastIndexOf('@');
		if (at >= 0 && step.substring(at + 1).matches("[A-Za-z_][A-Za-z0-9_]*")) {
			return tapId(at == 0 ? null : step.substring(0, at), step.substring(at + 1));
		}
		return tap(step);
	}

	/** Logs in from the home screen as a user does (设置, 点击登录, the form), back on the home screen. */
	public Driver login(String uid, String password) throws Exception {
		tap("设置").tap("点击登录").type("uid", uid).type("psw", password).tap("登录");
		return back();
	}

	/** The visible texts of a view, list rows included. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out, "");
		return out;
	}

	private static void collect(View v, List<String> out, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof AdapterView) {
			Adapter adapter = rows((AdapterView<?>) v);
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				List<String> row = new ArrayList<String>();
				collect(adapter.getView(i, null, (ViewGroup) v), row, "");
				if (isHeaderOrFooter(adapter, i)) {
					out.addAll(row);
				} else if (!row.isEmpty()) {
					out.add(indent + "[" + String.join(" | ", row) + "]");
				}
			}
		} else if (v instanceof WheelView) {
			WheelAdapter items = wheelItems((WheelView) v);
			if (items != null && items.getItemsCount() > 0) {
				out.add(indent + "‹" + items.getItem(((WheelView) v).getCurrentItem()) + "›");
			}
		} else if (v instanceof TextView) {
			String t = ((TextView) v).getText().toString().trim();
			if ((((TextView) v).getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
				t = t.replaceAll(".", "•");
			}
			if (!t.isEmpty()) {
				out.add(t);
			}
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (shownPage(g, g.getChildAt(i))) {
					collect(g.getChildAt(i), out, indent);
				}
			}
		}
	}

	/** What a person sees: the activity, its title, its texts, an open dialog and a new message. */
	public String screenText() {
		StringBuilder sb = new StringBuilder();
		Activity a = screen();
		sb.append("== ").append(top().getClass().getName());
		if (a != top()) {
			sb.append(" / tab ").append(a.getClass().getName());
		}
		View title = top().findViewById(R.id.title);
		sb.append(" 「").append(title instanceof TextView && ((TextView) title).length() > 0 ? ((TextView) title).getText() : top().getTitle()).append("」\n");
		for (String t : texts(top().getWindow().getDecorView())) {
			sb.append("  ").append(t).append('\n');
		}
		if (a != top()) {
			for (String t : texts(a.getWindow().getDecorView())) {
				sb.append("  ").append(t).append('\n');
			}
		}
		Dialog d = dialog();
		if (d != null) {
			sb.append("  -- dialog:\n");
			for (String t : texts(d.getWindow().getDecorView())) {
				sb.append("    ").append(t).append('\n');
			}
		}
		if (ShadowToast.shownToastCount() > toasts) {
			sb.append("  -- message: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
			toasts = ShadowToast.shownToastCount();
		}
		return sb.toString();
	}

	/** Every text the screen shows, joined, for assertions. */
	public String shown() {
		StringBuilder sb = new StringBuilder();
		for (String t : texts(top().getWindow().getDecorView())) {
			sb.append(t).append('\n');
		}
		for (String t : screen() == top() ? new ArrayList<String>() : texts(screen().getWindow().getDecorView())) {
			sb.append(t).append('\n');
		}
		Dialog d = dialog();
		if (d != null) {
			for (String t : texts(d.getWindow().getDecorView())) {
				sb.append(t).append('\n');
			}
		}
		return sb.toString();
	}

	public String toast() {
		CharSequence t = ShadowToast.getTextOfLatestToast();
		return t == null ? null : t.toString();
	}
}
