package com.yx.merchant.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.MockServer;

/**
 * The host's part of the start and the tests: runs the replacement server, starts the app from its
 * launcher in Robolectric, starts each activity the app asks for, finishes and returns results, and
 * reads the screen (the top activity and the dialogs and pop-ups shown over it).
 */
public class AppHost {
    public static MockServer server;
    /** The app's requests sent or about to be sent whose answers are not yet handed to the main thread. */
    private static final java.util.concurrent.atomic.AtomicInteger REQUESTS = new java.util.concurrent.atomic.AtomicInteger();
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents the app started for other apps (picker, camera), oldest first, for a test to answer. */
    public final List<Intent> outside = new ArrayList<>();
    /** RxJava's timers (Observable.interval) run on this clock, kept in step with the looper's. */
    private final io.reactivex.schedulers.TestScheduler rxClock = new io.reactivex.schedulers.TestScheduler();
    private android.widget.Toast lastToast;

    /** Starts the replacement server once and points the app's base URL at it. */
    public static synchronized MockServer server() {
        if (server == null) {
            try {
                server = new MockServer("stubs/server/seed.json").start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("merchant.api.url", "http://127.0.0.1:" + server.getPort() + "/");
            // each request of the app runs as an action on RxJava's I/O scheduler: count those not yet done
            rx.plugins.RxJavaHooks.setOnScheduleAction(action -> {
                REQUESTS.incrementAndGet();
                return () -> {
                    try {
                        action.call();
                    } finally {
                        REQUESTS.decrementAndGet();
                    }
                };
            });
        }
        return server;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    public AppHost launch() {
        server();
        // utilcode reads /proc/<pid>/cmdline: give the app this process's real pid
        org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid());
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(s -> rxClock);
        // utilcode keeps the first test's application (its prefs, activity list): hand it this one
        com.blankj.utilcode.util.Utils.init(app());
        // the app's progress dialog is kept in a static field: drop one an earlier test left showing
        com.yx.merchant.dialog.Buffer_CircleDialog.instance = null;
        // the device plays the sounds the app opens (push alerts)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // the app's double-tap guard keeps the last tap's time across tests: a fresh install has none
        ReflectionHelpers.setStaticField(app.util.ClickUtils.class, "lastClickTime", 0L);
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        app().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper, in step with real time, until no request of the app's is on its way and
     * nothing new happens for a while.
     */
    public AppHost settle() {
        int quiet = 0;
        // a request ends within its client's time-outs; the bound only keeps a lost one from hanging the run
        for (int i = 0; (i < 400 || (i < 2400 && requestRunning())) && quiet < 12; i++) {
            idle(25);
            quiet = step() || requestRunning() ? 0 : quiet + 1;
            sleep(25);
        }
        return this;
    }

    /** Whether a request of the app's is on its way: one not yet done, or an Rx I/O thread running. */
    private static boolean requestRunning() {
        if (REQUESTS.get() > 0) {
            return true;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ((thread.getName().startsWith("RxIoScheduler-") || thread.getName().startsWith("RxCachedThreadScheduler-"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Advances the clock by the given time (timers, count-downs, delayed starts), then settles. */
    public AppHost waitFor(long ms) {
        for (long t = 0; t < ms; t += 100) {
            idle(Math.min(100, ms - t));
            step();
        }
        return settle();
    }

    /**
     * Lets time pass until the condition holds (work off the main thread, e.g. an upload); the bound
     * of a minute only ends a wait for what never comes.
     */
    public AppHost until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            waitFor(200);
        }
        return this;
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        rxClock.advanceTimeBy(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (View root : windows()) {
            scrollPagers(root);
        }
    }

    /** Runs a pager's slide to the chosen page (it moves as the screen is drawn). */
    private static void scrollPagers(View view) {
        if (view instanceof ViewPager) {
            view.computeScroll();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollPagers(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private boolean step() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            changed = true;
            int requestCode = -1;
            Activity caller = top();
            if (caller != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(caller).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    requestCode = shadowOf(caller).getNextStartedActivityForResult().requestCode;
                }
            }
            if (next.getComponent() == null) {
                System.out.println("(intent for another app: " + next + ")");
                outside.add(next);
                continue;
            }
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (caller != null && !caller.isFinishing()) {
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next);
            if (requestCode != -1) {
                // started for a result: it knows its caller, as on a device
                shadowOf(started.get()).setCallingActivity(caller.getComponentName());
            }
            stack.add(started.setup());
            requestCodes.add(requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            changed = true;
            ActivityController<? extends Activity> done = stack.remove(i);
            int requestCode = requestCodes.remove(i);
            boolean wasTop = i == stack.size();
            if (!activity.isDestroyed()) {
                done.pause().stop().destroy();
            }
            if (wasTop && !stack.isEmpty()) {
                Activity back = top();
                if (requestCode != -1) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(back).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
                }
                stack.get(stack.size() - 1).resume();
            }
        }
        return changed;
    }

    // ---- the screen ----

    /** The windows shown now, bottom first: the top activity's, then dialogs and pop-ups over it. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return roots;
        }
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> all = ReflectionHelpers.getField(global, "mViews");
        View decor = top.getWindow().getDecorView();
        roots.add(decor);
        for (View root : all) {
            if (root != decor && root.isShown() && owner(root.getContext()) == top) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static Activity owner(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("== ").append(top == null ? "(no activity)" : top.getClass().getSimpleName()).append('\n');
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) {
                out.append("== window over it\n");
            }
            dump(roots.get(i), 1, out);
        }
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            out.append("toast: ").append(toast()).append('\n');
        }
        lastToast = toast;
        return out.toString();
    }

    /** The latest toast's text, also when it shows it in its own view (utilcode's ToastUtils). */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    private void dump(View view, int depth, StringBuilder out) {
        // off screen (a pager's neighbour page) is not shown
        if (view.getVisibility() != View.VISIBLE || (view.getWidth() > 0 && !view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        boolean show = id != null || (text != null && !text.isEmpty());
        if (show) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (text != null) {
                out.append(" \"").append(text.replace("\n", "\\n")).append('"');
            }
            if (view instanceof CompoundButton) {
                out.append(((CompoundButton) view).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (view instanceof ViewPager) {
                out.append(" page ").append(((ViewPager) view).getCurrentItem());
            }
            if (view instanceof android.webkit.WebView) {
                out.append(" url ").append(((android.webkit.WebView) view).getUrl());
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), show ? depth + 1 : depth, out);
            }
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The shown views with this id name, in the top window first. */
    public List<View> find(String idName) {
        List<View> found = new ArrayList<>();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            collect(roots.get(i), idName, null, found);
        }
        return found;
    }

    /** The shown views whose text is this text, in the top window first. */
    public List<View> findText(String text) {
        List<View> found = new ArrayList<>();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            collect(roots.get(i), null, text, found);
        }
        return found;
    }

    private void collect(View view, String idName, String text, List<View> found) {
        // a pager's neighbour page off screen cannot be touched
        if (!view.isShown() || (view.getParent() instanceof ViewPager && view.getWidth() > 0
                && !view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return;
        }
        if (idName != null ? idName.equals(idName(view))
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), idName, text, found);
            }
        }
    }

    /** The text of the first shown view with this id. */
    public String text(String idName) {
        return ((TextView) view(idName, 0)).getText().toString();
    }

    public View view(String idName, int index) {
        List<View> found = find(idName);
        if (found.size() <= index) {
            throw new IllegalArgumentException("no shown view " + idName + (index > 0 ? " #" + index : ""));
        }
        return found.get(index);
    }

    // ---- what a person does ----

    public AppHost tap(String idName) {
        return tap(idName, 0);
    }

    public AppHost tap(String idName, int index) {
        click(view(idName, index));
        return settle();
    }

    public AppHost tapText(String text) {
        List<View> found = findText(text);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no shown text " + text);
        }
        click(found.get(0));
        return settle();
    }

    private void click(View view) {
        // A label inside a clickable row or button passes the tap to it, as a finger would.
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof android.widget.AdapterView) {
                // an option of a list (a list dialog's): the list takes the tap for that row
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = (View) target.getParent();
        }
        if (!target.isEnabled()) {
            throw new IllegalStateException("the view is disabled: a tap does nothing");
        }
        target.performClick();
    }

    public AppHost longPress(String idName, int index) {
        view(idName, index).performLongClick();
        return settle();
    }

    /** Taps (or long-presses) row `position` of a list. */
    public AppHost row(String listId, int position, boolean longPress) {
        RecyclerView list = (RecyclerView) view(listId, 0);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new IllegalArgumentException("no row " + position + " in " + listId);
        }
        if (longPress) {
            holder.itemView.performLongClick();
        } else {
            holder.itemView.performClick();
        }
        return settle();
    }

    public AppHost type(String idName, String text) {
        ((TextView) view(idName, 0)).setText(text);
        return settle();
    }

    public AppHost swipe(String pagerId, boolean toNext) {
        ViewPager pager = (ViewPager) view(pagerId, 0);
        pager.setCurrentItem(pager.getCurrentItem() + (toNext ? 1 : -1));
        return settle();
    }

    /** Drags a list up to its end with a finger (a list at its end may load more). */
    public AppHost scrollToEnd(String listId) {
        View list = view(listId, 0);
        drag((View) list.getParent(), list.getBottom() - 1, -(1 << 20));
        return settle();
    }

    /** Scrolls a list back to its top, then pulls it down and lets go, as a finger does to refresh it. */
    public AppHost pullDown(String listId) {
        View list = view(listId, 0);
        if (list instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout) {
            // an empty page's refresh layout itself
            drag(list, 1, list.getHeight());
            return settle();
        }
        list.scrollBy(0, -(1 << 20));
        View view = (View) list.getParent();
        drag(view, 1, view.getHeight());
        return settle();
    }

    /** A finger's drag on a view from height `from` by `by` pixels, in ten moves. */
    private static void drag(View view, float from, float by) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 10, i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i < 10 ? android.view.MotionEvent.ACTION_MOVE : android.view.MotionEvent.ACTION_UP, view.getWidth() / 2f, from + i * by / 10, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Turns wheel N (the N-th shown NumberPicker of the top window) by steps, as a finger does. */
    public AppHost turn(int wheel, int steps) {
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        List<View> roots = windows();
        wheels(roots.get(roots.size() - 1), wheels);
        android.widget.NumberPicker picker = wheels.get(wheel);
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, picker.getValue() + steps),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        return settle();
    }

    private static void wheels(View view, List<android.widget.NumberPicker> found) {
        if (view instanceof android.widget.NumberPicker && view.isShown()) {
            found.add((android.widget.NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    public AppHost back() {
        List<View> roots = windows();
        View topRoot = roots.get(roots.size() - 1);
        if (roots.size() > 1) {
            topRoot.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            topRoot.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else {
            top().onBackPressed();
        }
        return settle();
    }

    /** The system rebuilds the top screen from its saved state, as when it was reclaimed behind another app. */
    public AppHost recreate() {
        stack.get(stack.size() - 1).recreate();
        return settle();
    }

    /** Answers the top screen's last permission request as the system does when the user allows it. */
    public AppHost allow() {
        Activity asking = top();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        // PERMISSION_GRANTED is 0
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return settle();
    }

    /**
     * Answers the last picker or camera intent as the gallery or camera app does, with this picture
     * file (a new blank picture when null): the camera writes where the app asked, the gallery hands
     * back the file's address.
     */
    public AppHost answerPhoto(String file) throws IOException {
        Intent asked = outside.get(outside.size() - 1);
        java.io.File picture = new java.io.File(file != null ? file : app().getCacheDir() + "/picked" + System.nanoTime() + ".png");
        if (file == null) {
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Intent result = new Intent();
        android.net.Uri output = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            result.setData(android.net.Uri.fromFile(picture));
        } else {
            // the descriptor stays with the provider (Robolectric cannot close a stream's own)
            android.os.ParcelFileDescriptor target = app().getContentResolver().openFileDescriptor(output, "w");
            try (java.io.OutputStream out = new FileOutputStream(target.getFileDescriptor())) {
                java.nio.file.Files.copy(picture.toPath(), out);
            }
        }
        shadowOf(top()).receiveResult(asked, Activity.RESULT_OK, result);
        return settle();
    }

    /** Saves the top window as a PNG image. */
    public void screenshot(String file) throws IOException {
        List<View> roots = windows();
        View root = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : roots) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void print(PrintStream out) {
        out.print(screen());
        out.flush();
    }
}
