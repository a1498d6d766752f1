package com.syrarex.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's part, no app logic: starts the launcher activity under Robolectric, starts the
 * activities the app asks for (and hands results back), finishes what the app finishes, finds
 * views on the top windows by id name or text, taps, types, scrolls, presses back, waits until the
 * main looper is idle and no HTTP call is in flight, and prints what the screen shows.
 */
public class AppDriver {

    /** One activity on the stack, with who started it for a result. */
    static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;
        final int requestCode;
        boolean resumed;

        Entry(ActivityController<? extends Activity> controller, Intent intent, Activity caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** Intents for other apps (share sheet, dialer, mail, market, browser), newest last. */
    public final List<Intent> externalIntents = new ArrayList<>();
    /** How many toasts were printed (every toast is printed once, also one that repeats a text). */
    private int toastsPrinted;
    /** Who started the last external intent for a result (it gets the other app's answer), or null. */
    private Activity externalCaller;

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity and waits until the app has settled. */
    public AppDriver launch() {
        waitForBackend();
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        start(intent, null, -1);
        settle();
        return this;
    }

    /** The stand-in backend starts beside the tests: wait (at most 30 s) until it accepts. */
    public static void waitForBackend() {
        for (int i = 0; i < 150; i++) {
            try (java.net.Socket socket = new java.net.Socket()) {
                socket.connect(new java.net.InetSocketAddress(java.net.InetAddress.getByName("www.shop-api.example"), 443), 200);
                return;
            } catch (Exception e) {
                sleep(200);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Activity caller, int requestCode) {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> cls = null;
        if (component != null && component.getPackageName().equals(app().getPackageName())) {
            try {
                cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            } catch (ClassNotFoundException e) {
                cls = null;
            }
        }
        if (cls == null) {
            externalIntents.add(intent);
            externalCaller = requestCode >= 0 ? caller : null;
            System.out.println("INTENT " + describe(intent));
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : new ArrayList<>(stack)) e.activity().finish();
            reap();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode(cls) == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == cls && !stack.get(i).activity().isFinishing()) {
                    for (int j = stack.size() - 1; j > i; j--) stack.get(j).activity().finish();
                    if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0 && standardLaunch(cls)) {
                        // Android finishes a standard-mode match too and starts it afresh.
                        stack.get(i).activity().finish();
                        reap();
                        break;
                    }
                    reap();
                    Entry existing = stack.get(stack.size() - 1);
                    existing.controller.newIntent(intent);
                    resumeTop();
                    return;
                }
            }
        }
        pauseTop();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        Entry entry = new Entry(controller, intent, caller, requestCode);
        stack.add(entry);
        controller.setup();
        entry.resumed = true;
    }

    /** An intent as Intent.toString shows it, but with its data (tel:, mailto:, URLs) and extras in full. */
    private static String describe(Intent intent) {
        StringBuilder b = new StringBuilder("Intent { ");
        intent.toShortString(b, false, true, false, false);
        android.os.Bundle extras = intent.getExtras();
        if (extras != null && extras.size() > 0) b.append(" extras=").append(extras);
        return b.append(" }").toString();
    }

    private boolean standardLaunch(Class<? extends Activity> cls) {
        return launchMode(cls) == android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
    }

    /** The manifest's launch mode (a singleTask activity that runs is brought up, what lies over it ends). */
    private int launchMode(Class<? extends Activity> cls) {
        try {
            return app().getPackageManager().getActivityInfo(new ComponentName(app(), cls), 0).launchMode;
        } catch (Exception e) {
            return -1;
        }
    }

    private void pauseTop() {
        Entry top = top();
        if (top != null && top.resumed) {
            top.controller.pause().stop();
            top.resumed = false;
        }
    }

    private void resumeTop() {
        Entry top = top();
        if (!away && top != null && !top.resumed && !top.activity().isFinishing()) {
            top.controller.restart().resume();
            top.resumed = true;
        }
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** True while the user is away from the app (see leave). */
    private boolean away;

    /** The user leaves the app (home key): the top activity pauses, stops and saves its state until comeBack. */
    public AppDriver leave() {
        pauseTop();
        top().controller.saveInstanceState(new android.os.Bundle());
        away = true;
        return this;
    }

    /** The user comes back to the app: the top activity restarts and resumes, then the app settles. */
    public AppDriver comeBack() {
        away = false;
        resumeTop();
        settle();
        return this;
    }

    public Activity topActivity() {
        Entry top = top();
        return top == null ? null : top.activity();
    }

    /**
     * The other app that the last external intent opened comes back with this result code (e.g.
     * Activity.RESULT_OK, or RESULT_CANCELED when the user backed out); its activity that asked for a
     * result gets it. Then settles.
     */
    public AppDriver returnFromExternal(int resultCode) {
        Activity caller = externalCaller;
        externalCaller = null;
        if (caller == null || caller.isFinishing()) throw new AssertionError("no app waits for an answer:\n" + screen());
        shadowOf(caller).receiveResult(externalIntents.get(externalIntents.size() - 1), resultCode, null);
        settle();
        return this;
    }

    /** Recreates the top activity as a configuration change does (its saved state kept), then settles. */
    public AppDriver recreate() {
        Entry top = top();
        if (top != null) top.controller.recreate();
        settle();
        return this;
    }

    /** Starts what the app asked for and ends what it finished. True when anything changed. */
    private boolean dispatch() {
        boolean changed = false;
        while (true) {
            ShadowActivity.IntentForResult next = null;
            Activity caller = topActivity();
            if (caller != null) {
                next = shadowOf(caller).getNextStartedActivityForResult();
            }
            Intent plain = next == null ? shadowOf(app()).getNextStartedActivity() : null;
            if (next == null && plain == null) break;
            changed = true;
            if (next != null) {
                // Robolectric logs each start in both lists: drop its plain twin, or it starts twice
                shadowOf(app()).getNextStartedActivity();
                start(next.intent, next.requestCode >= 0 ? caller : null, next.requestCode);
            } else {
                start(plain, null, -1);
            }
        }
        if (reap()) changed = true;
        resumeTop();
        return changed;
    }

    /** Destroys finished activities and hands their results to their callers. */
    private boolean reap() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity().isFinishing() && !e.activity().isDestroyed()) continue;
            changed = true;
            stack.remove(i);
            if (e.resumed) e.controller.pause();
            if (!e.activity().isDestroyed()) {
                e.controller.stop().destroy();
            }
            if (e.caller != null && e.requestCode >= 0 && !e.caller.isFinishing()) {
                ShadowActivity shadow = shadowOf(e.activity());
                shadowOf(e.caller).receiveResult(e.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
        }
        return changed;
    }

    private static boolean httpInFlight() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            if (name.startsWith("OkHttp ") && !name.equals("OkHttp Dispatcher")
                    && !name.startsWith("OkHttp ConnectionPool") && !name.startsWith("OkHttp TaskRunner")
                    || name.equals("TakePhoto")) { // the picture picker stand-in works on its own thread
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper (and 100 ms of its clock per round, so short delays pass) until no HTTP
     * call is in flight, nothing is queued and no activity was started or finished.
     */
    public void settle() {
        int quiet = 0;
        for (int round = 0; round < 600 && quiet < 3; round++) {
            drawFrame(); // notes the animations a tap started: Robolectric may run them to their end within one round
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = dispatch();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (drawFrame()) changed = true;
            if (httpInFlight() || changed) {
                quiet = 0;
                sleep(20);
            } else {
                quiet++;
            }
        }
        List<android.widget.Toast> toasts = shadowOf(app()).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            try {
                java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
                text.setAccessible(true);
                System.out.println("TOAST " + text.get(org.robolectric.shadow.api.Shadow.extract(toasts.get(toastsPrinted))));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** View animations seen running, to report their end as a device's draw pass does. */
    private final java.util.Map<View, android.view.animation.Animation> animations = new java.util.WeakHashMap<>();

    /**
     * The part of a device's draw pass that Robolectric skips (its windows are never drawn): each
     * shown view steps its running scroll (a pager's smooth page change after a tab tap), and a view
     * whose animation ended hears of it (View.onAnimationEnd: Robolectric runs and clears view
     * animations by the clock but does not call it; the pull-to-refresh spinner starts the refresh
     * there). True while a scroll moved or a finite animation runs.
     */
    private boolean drawFrame() {
        boolean moved = false;
        for (View w : windows()) moved |= drawFrame(w);
        return moved;
    }

    private boolean drawFrame(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        int x = v.getScrollX();
        int y = v.getScrollY();
        v.computeScroll();
        boolean moved = x != v.getScrollX() || y != v.getScrollY();
        android.view.animation.Animation a = v.getAnimation();
        android.view.animation.Animation was = animations.remove(v);
        if (was != null && (a != was || a.hasEnded()) && was.hasEnded()
                && android.view.animation.AnimationUtils.currentAnimationTimeMillis() >= was.getStartTime() + was.getStartOffset() + was.getDuration()) {
            try {
                java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(v);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (a != null && !a.hasEnded()) {
            animations.put(v, a);
            moved |= a.getRepeatCount() != android.view.animation.Animation.INFINITE;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) moved |= drawFrame(g.getChildAt(i));
        }
        return moved;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    /** The latest toast's text, or null. */
    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Visible window roots, bottom first (activities, dialogs, popups). */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.getVisibility() == View.VISIBLE) out.add(v);
        }
        return out;
    }

    /** The topmost activity's window, then the windows shown over it (its dialogs, popups). */
    private List<View> topWindows() {
        List<View> all = windows();
        Activity top = topActivity();
        List<View> out = new ArrayList<>();
        if (top == null) return all;
        for (View w : all) {
            if (isActivityWindow(w, top)) out.add(0, w);
            else if (!isStackWindow(w) && (activityOf(w.getContext()) == top || activityOf(w.getContext()) == null)) out.add(w);
        }
        return out;
    }

    /** A window of an activity lower on the stack (its DecorView's context is no activity). */
    private boolean isStackWindow(View w) {
        for (Entry e : stack) {
            if (isActivityWindow(w, e.activity())) return true;
        }
        return false;
    }

    private static boolean onScreen(View v) {
        return v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private static boolean isActivityWindow(View root, Activity activity) {
        return activity.getWindow() != null && activity.getWindow().getDecorView() == root;
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() <= 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Finds a shown view by id name, or by its text or a field's hint (exact, then contained), top
     * window first. "X[N]" is the Nth shown match of X in the order the screen print lists them.
     */
    public View find(String spec) {
        List<View> wins = topWindows();
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)\\[(\\d+)]").matcher(spec);
        if (nth.matches()) {
            for (int pass = 0; pass < 3; pass++) {
                List<View> all = new ArrayList<>();
                for (int i = wins.size() - 1; i >= 0; i--) collect(wins.get(i), nth.group(1), pass, all);
                if (!all.isEmpty()) {
                    int n = Integer.parseInt(nth.group(2));
                    return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
                }
            }
            return null;
        }
        for (int screenOnly = 1; screenOnly >= 0; screenOnly--) {
            for (int pass = 0; pass < 3; pass++) {
                for (int i = wins.size() - 1; i >= 0; i--) {
                    View found = find(wins.get(i), spec, pass, screenOnly == 1);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }

    /** Every shown view on screen that matches in this pass, in the order the screen print lists them. */
    private void collect(View v, String spec, int pass, List<View> out) {
        if (v.getVisibility() != View.VISIBLE || !onScreen(v)) return;
        if (matches(v, spec, pass)) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), spec, pass, out);
        }
    }

    /** Pass 0: the id name; 1: the text or hint; 2: words of them; 3: any view. */
    private static boolean matches(View v, String spec, int pass) {
        if (pass == 3) return true;
        if (pass == 0) return spec.equals(idName(v));
        if (!(v instanceof TextView)) return false;
        CharSequence hint = v instanceof EditText ? ((EditText) v).getHint() : null;
        for (String text : new String[]{String.valueOf(((TextView) v).getText()).trim(), hint == null ? "" : hint.toString().trim()}) {
            if (pass == 1 && text.equalsIgnoreCase(spec)) return true;
            if (pass == 2 && !text.isEmpty() && text.toLowerCase().contains(spec.toLowerCase())) return true;
        }
        return false;
    }

    private View find(View v, String spec, int pass, boolean screenOnly) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (screenOnly && !onScreen(v)) return null;
        if (matches(v, spec, pass)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), spec, pass, screenOnly);
                if (found != null) return found;
            }
        }
        return null;
    }

    public View require(String spec) {
        View v = find(spec);
        if (v == null) throw new AssertionError("no view '" + spec + "' on screen:\n" + screen());
        return v;
    }

    /**
     * Taps the view (or its nearest clickable ancestor) and settles. A tap on text inside a link
     * clicks the link; a disabled view does nothing, as on a device.
     */
    public AppDriver tap(String spec) {
        press(spec);
        settle();
        return this;
    }

    /** Taps as tap does, without waiting for what the tap starts (its answers wait on the main looper). */
    public AppDriver press(String spec) {
        View v = require(spec);
        if (v instanceof TextView && clickLink((TextView) v, spec.replaceFirst("\\[\\d+]$", ""))) {
            return this;
        }
        View target = v.isClickable() ? v : clickableInside(v);
        if (target == null) {
            target = v;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            if (!target.isClickable()) target = v;
        }
        if (target.isEnabled()) target.performClick();
        return this;
    }

    /** Clicks the link of a text that shows links (LinkMovementMethod) where it holds these words. */
    private static boolean clickLink(TextView tv, String words) {
        CharSequence text = tv.getText();
        int at = text.toString().toLowerCase().indexOf(words.toLowerCase());
        if (at < 0 || !(text instanceof android.text.Spanned) || !(tv.getMovementMethod() instanceof android.text.method.LinkMovementMethod)) return false;
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) text).getSpans(at, at + words.length(), android.text.style.ClickableSpan.class);
        if (links.length == 0) return false;
        links[0].onClick(tv);
        return true;
    }

    /** A compound widget (e.g. a loading button) takes taps on an inner view. */
    private static View clickableInside(View v) {
        if (!(v instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View child = g.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;
            if (child.isClickable()) return child;
            View inner = clickableInside(child);
            if (inner != null) return inner;
        }
        return null;
    }

    public AppDriver longTap(String spec) {
        View v = require(spec);
        v.performLongClick();
        settle();
        return this;
    }

    /** Types into the field found by id name, text or hint, or ("*") into the focused field. */
    public AppDriver type(String spec, String text) {
        View v = "*".equals(spec) ? focusedField() : require(spec);
        if (!(v instanceof EditText)) throw new AssertionError("'" + spec + "' is no text field: " + v);
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
        return this;
    }

    /** The focused text field of the top window that has one, else the top window's first field. */
    public EditText focusedField() {
        List<View> wins = topWindows();
        for (int i = wins.size() - 1; i >= 0; i--) {
            if (wins.get(i).findFocus() instanceof EditText) return (EditText) wins.get(i).findFocus();
        }
        for (int i = wins.size() - 1; i >= 0; i--) {
            List<View> fields = new ArrayList<>();
            collect(wins.get(i), "", 3, fields);
            for (View f : fields) if (f instanceof EditText) return (EditText) f;
        }
        throw new AssertionError("no text field on screen:\n" + screen());
    }

    /** The keyboard's action key (search, done, go) on the focused field. */
    public AppDriver editorAction() {
        EditText field = focusedField();
        int action = field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
        settle();
        return this;
    }

    /** A finger swipes across the view's list row from right to left (or left to right), opening its swipe menu. */
    public AppDriver swipe(String spec, boolean toLeft) {
        View row = require(spec);
        View list = (View) row.getParent();
        while (!(list instanceof RecyclerView) && list.getParent() instanceof View) {
            row = list;
            list = (View) list.getParent();
        }
        return drag(list, toLeft ? list.getWidth() - 20 : 20, row.getTop() + row.getHeight() / 2f, toLeft ? -10 : 10, 0, 25, 10);
    }

    /** A finger drags the view down by 400 px and lets go (pull to refresh). */
    public AppDriver pullDown(String spec) {
        View v = require(spec);
        return drag(v, v.getWidth() / 2f, 40, 0, 20, 20, 20);
    }

    /** Touches the view at (x, y), moves by (dx, dy) in each of the steps (ms apart), lets go, and settles. */
    private AppDriver drag(View v, float x, float y, float dx, float dy, int steps, int ms) {
        long down = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * ms, android.view.MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + (steps + 1) * ms, android.view.MotionEvent.ACTION_UP, x + steps * dx, y + steps * dy, 0));
        settle();
        return this;
    }

    /** Lets the app's background work (the picture picker, image loads, file work) run until the condition holds, at most ~20 s. */
    public void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            settle();
            if (condition.getAsBoolean()) return;
            sleep(200);
        }
        throw new AssertionError("timed out (toast: " + lastToast() + "):\n" + screen());
    }

    /** The device's pictures folder, where the camera and the gallery take photos from (newest first). */
    public static File picturesFolder() {
        File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    /** Leaves a width x height PNG of one colour in the pictures folder, newer than the ones there. */
    public static File putPicture(String name, int width, int height, int color) {
        File dir = picturesFolder();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        file.setLastModified(System.currentTimeMillis() + dir.list().length * 1000L);
        return file;
    }

    /** The biggest shown vertically scrolling view (list, scroll view) of the top window that has one. */
    private View scrollingView() {
        List<View> wins = topWindows();
        for (int i = wins.size() - 1; i >= 0; i--) {
            List<View> all = new ArrayList<>();
            collect(wins.get(i), "", 3, all);
            View best = null;
            for (View v : all) {
                boolean scrolls = v instanceof RecyclerView || v instanceof ScrollView || v instanceof AbsListView
                        || v instanceof android.support.v4.widget.NestedScrollView;
                if (scrolls && (best == null || v.getWidth() * v.getHeight() > best.getWidth() * best.getHeight())) best = v;
            }
            if (best != null) return best;
        }
        throw new AssertionError("nothing scrolls on screen:\n" + screen());
    }

    /** Scrolls a list to a position ("end" = last) or a scroll view / pager by pages; no name: the top screen's scrolling view. */
    public AppDriver scroll(String spec, String where) {
        View v = spec == null ? scrollingView() : require(spec);
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            int count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            int pos = "end".equals(where) ? count - 1 : Integer.parseInt(where);
            rv.scrollToPosition(Math.max(0, Math.min(pos, count - 1)));
            rv.scrollBy(0, 1);
        } else if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(Integer.parseInt(where));
        } else if (v instanceof AbsListView) {
            ((AbsListView) v).setSelection("end".equals(where) ? Integer.MAX_VALUE : Integer.parseInt(where));
        } else if (v instanceof ScrollView || v instanceof android.support.v4.widget.NestedScrollView) {
            v.scrollBy(0, "end".equals(where) ? 100000 : Integer.parseInt(where) * v.getHeight());
        } else {
            v.scrollBy(0, "end".equals(where) ? 100000 : Integer.parseInt(where));
        }
        settle();
        return this;
    }

    /** Back: the top dialog or popup if one is shown, else the top activity. */
    public AppDriver back() {
        Activity top = topActivity();
        List<View> wins = topWindows();
        View last = wins.isEmpty() ? null : wins.get(wins.size() - 1);
        if (last != null && top != null && !isActivityWindow(last, top)) {
            last.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            last.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (top != null) {
            // the key goes through the activity as on a device: onKeyDown first (screens that
            // handle back there), else onBackPressed on the key's release
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        }
        settle();
        return this;
    }

    /** Text of every shown view on the top windows, for assertions. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        for (View root : topWindows()) {
            Activity a = topActivity();
            String kind = a != null && isActivityWindow(root, a) ? "activity " + a.getClass().getSimpleName() : "window " + root.getClass().getSimpleName();
            sb.append("== ").append(kind).append('\n');
            dump(root, 1, sb);
        }
        return sb.toString();
    }

    private void dump(View v, int depth, StringBuilder sb) {
        // Robolectric gives a WebView no size (it draws no page): it shows where its parent does
        if (v.getVisibility() != View.VISIBLE || !onScreen(v) && !(v instanceof android.webkit.WebView)) return;
        String id = idName(v);
        String text = null;
        if (v instanceof TextView) {
            text = String.valueOf(((TextView) v).getText());
            if (text.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) {
                text = "hint: " + ((EditText) v).getHint();
            }
        }
        boolean interesting = id != null || (text != null && !text.isEmpty()) || v instanceof ViewGroup == false || v instanceof android.webkit.WebView;
        if (interesting) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(v.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            if (text != null && !text.isEmpty()) sb.append(" \"").append(text.replace('\n', ' ')).append('"');
            if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
            if (v instanceof ch.ielse.view.SwitchView) sb.append(switchedOn(v) ? " [on]" : " [off]");
            if (v instanceof android.webkit.WebView) sb.append(" url: ").append(((android.webkit.WebView) v).getUrl());
            if (!v.isEnabled()) sb.append(" [disabled]");
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), interesting ? depth + 1 : depth, sb);
        }
    }

    /** The on/off state of a SwitchView (the stand-in keeps it in a field; nothing of the app reads it). */
    private static boolean switchedOn(View v) {
        try {
            java.lang.reflect.Field opened = ch.ielse.view.SwitchView.class.getDeclaredField("opened");
            opened.setAccessible(true);
            return opened.getBoolean(v);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the top windows into a PNG (real pixels only under the native graphics mode). */
    public void screenshot(File file) throws Exception {
        List<View> wins = topWindows();
        if (wins.isEmpty()) return;
        View base = wins.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View w : wins) w.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
