package com.fendevik.tms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendevik.tms.utils.KvUtils;
import com.fendevik.tms.view.activity.login.SplashActivity;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import tmsserver.TmsServer;

/**
 * Uses the app as a person does, under Robolectric: the stand-in server runs on 127.0.0.1 and the app's stored
 * domain points at it; started activities are created and finished ones closed, as Android would; taps and typing
 * go to the views that show a text. Serves the job tests and {@link Start}.
 */
public class AppDriver {
    public final TmsServer server = new TmsServer();
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppDriver() throws IOException {
        server.start(0);
        KvUtils.putString(app, "com.fendevik.tms.domain", server.baseUrl() + "tms/app/api/");
        KvUtils.putString(app, "com.fendevik.tms.domainFile", server.baseUrl() + "tms/app/api/upload");
        // The bus outlives a test's activities; earlier tests' subscribers must not hear this one's events.
        ((Map<?, ?>) field(EventBus.getDefault(), "subscribers")).clear();
    }

    /** A start as from the launcher, past the privacy consent and the guide, which a test of the start itself opens. */
    public Activity launch() {
        KvUtils.putBoolean(app, "com.fendevik.tms.isagreepri", true);
        KvUtils.putBoolean(app, "com.fendevik.tms.sysGuide", false);
        start(new Intent(app, SplashActivity.class));
        return waitFor(Duration.ofSeconds(4));
    }

    public Activity start(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    /** Runs the main thread until the app's requests have answered and nothing is queued; returns the top screen. */
    public Activity settle() {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = follow();
            if (!moved && pendingCalls() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
            sleep();
        }
        return current();
    }

    /** Lets time pass on the main thread (countdowns), then settles. */
    public Activity waitFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts what the app started and closes what it finished; true when the stack changed. */
    private boolean follow() {
        boolean moved = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                stack.add(Robolectric.buildActivity(activityClass(next), next).setup());
                moved = true;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                controller.pause().stop().destroy();
                moved = true;
                if (i == stack.size() && i > 0) {
                    stack.get(i - 1).start().resume();
                }
            }
        }
        return moved;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialog on top, if one shows. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** Taps the shown view whose text is the given one (else the first that contains it). */
    public Activity tap(String text) {
        View view = find(root(), text, true);
        if (view == null) {
            view = find(root(), text, false);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    public Activity tap(int id) {
        View view = root().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " on screen: " + texts());
        }
        view.performClick();
        return settle();
    }

    public void type(int id, String text) {
        ((TextView) root().findViewById(id)).setText(text);
    }

    /** Types into the n-th shown input (from 1). */
    public void typeAt(int n, String text) {
        List<View> inputs = new ArrayList<>();
        collect(root(), inputs, true);
        ((EditText) inputs.get(n - 1)).setText(text);
    }

    /** Drags the first shown pager on screen one page on (forward) or back. */
    public Activity swipe(boolean forward) {
        View pager = findPager(root());
        if (pager == null) {
            throw new AssertionError("no pager on screen");
        }
        float from = forward ? pager.getWidth() * 0.9f : pager.getWidth() * 0.1f;
        float to = forward ? pager.getWidth() * 0.1f : pager.getWidth() * 0.9f;
        long time = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, to, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, to, 10, 0));
        return settle();
    }

    private static View findPager(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewPager) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Activity back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the top window shows, inputs as [text|hint]. */
    public List<String> texts() {
        List<View> views = new ArrayList<>();
        collect(root(), views, false);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            TextView textView = (TextView) view;
            if (view instanceof EditText) {
                texts.add("[" + (textView.length() > 0 ? textView.getText() : "" + textView.getHint()) + "]");
            } else if (textView.length() > 0) {
                texts.add(textView.getText().toString());
            }
        }
        return texts;
    }

    /** Draws the top screen, and the dialog over it, into a PNG file. */
    public void screenshot(String file) throws IOException {
        View screen = current().getWindow().getDecorView();
        int width = 720;
        int height = 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(screen, canvas, width, height, View.MeasureSpec.EXACTLY);
        Dialog dialog = dialog();
        if (dialog != null) {
            canvas.drawColor(0x99000000);
            draw(dialog.getWindow().getDecorView(), canvas, width, height, View.MeasureSpec.AT_MOST);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lays the window out at the screen's width (a dialog at its own height, centred) and draws it. */
    private static void draw(View view, Canvas canvas, int width, int height, int heightMode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, heightMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int save = canvas.save();
        canvas.translate(0, (height - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }

    private static View find(View view, String text, boolean exact) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString().trim();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, Collection<View> out, boolean inputsOnly) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && (!inputsOnly || view instanceof EditText)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, inputsOnly);
            }
        }
    }

    private static int pendingCalls() {
        return ((List<?>) field(OkGo.getInstance(), "calls")).size();
    }

    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void stop() {
        server.stop();
    }
}
