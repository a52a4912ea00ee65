package com.fendevik.tms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.tms.utils.KvUtils;
import com.fendevik.tms.view.activity.login.SplashActivity;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.simple.eventbus.EventBus;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import tmsserver.TmsServer;

/**
 * Uses the app as a person does, under Robolectric: the stand-in server runs on 127.0.0.1 and the app's stored
 * API, upload, image and map addresses point at it; started activities are created and finished ones closed, as Android would; taps and typing
 * go to the views that show a text. Serves the job tests and {@link Start}.
 */
public class AppDriver {
    /**
     * Started in the constructor and stopped only by stop().
     */
    public final TmsServer server = new TmsServer();
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Activity controllers, bottom to top; the last entry is the current screen.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppDriver() throws IOException {
        server.start(0);
        // Each stored address keeps the tms/app/api/ path, since RequestUrl uses the stored value
        // whole and strips that path for the root.
        KvUtils.putString(app, "com.fendevik.tms.domain", server.baseUrl() + "tms/app/api/");
        // Same form as RequestUrl's default upload address: api prefix plus upload.
        KvUtils.putString(app, "com.fendevik.tms.domainFile", server.baseUrl() + "tms/app/api/upload");
        KvUtils.putString(app, "com.fendevik.tms.domainImg", server.baseUrl() + "tms/files/");
        KvUtils.putString(app, "com.fendevik.tms.domainMap", server.baseUrl());
        app.onCreate(); // the app reads its image host at its start, as after a restart with these settings stored
        // The bus outlives a test's activities; earlier tests' subscribers must not hear this one's events.
        ((Map<?, ?>) field(EventBus.getDefault(), "subscribers")).clear();
    }

    /** An account as the register screen makes it, done beforehand over HTTP: the SMS code, then the account. */
    public void register(String phone, String password, int loginUserType) throws IOException {
        // The SMS reply's data goes back as checkCode, together with the code the server issued
        // for the phone.
        JsonObject sms = post(null, "smsSend/registerSmsSend", "mobile", phone, "loginUserType", loginUserType);
        post(null, "userInfo/register", "mobile", phone, "loginUserType", loginUserType, "password", password,
                "passwordAgain", password, "smsCode", server.smsCode(phone), "checkCode", sms.get("data").getAsString());
    }

    /** Logs in on the login screen with a password, as the person picks the role (1 shipper, 2 carrier, 3 driver). */
    public Activity login(String phone, String password, int loginUserType) {
        tap(R.id.rl_select_role);
        // Index 0 is padding so role numbers 1 to 3 index the array directly.
        tap(new int[] {0, R.id.ll_shipper, R.id.ll_carrier, R.id.ll_driver}[loginUserType]);
        // Sets the text directly, without key events; text watchers still fire.
        type(R.id.etPhoneNum, phone);
        type(R.id.etPsw, password);
        return tap(R.id.tvLogin);
    }

    /** Registers (when new) and logs in over HTTP, as the other side of a job does beforehand; returns the token. */
    public String token(String phone, String password, int loginUserType) throws IOException {
        // Any reply without "已被注册" is taken as a free number and registers it first.
        if (!post(null, "userInfo/queryMobile", "mobile", phone, "loginUserType", loginUserType).toString().contains("已被注册")) {
            register(phone, password, loginUserType);
        }
        // The token is read from data.token of the login reply.
        return post(null, "userInfo/login", "mobile", phone, "loginUserType", loginUserType, "type", 0,
                "password", password).getAsJsonObject("data").get("token").getAsString();
    }

    /**
     * Answers the screen's request for a picture as the camera or album app would: the file is written where the
     * camera was told to, or returned as the picked item.
     */
    public Activity answerWithFile(File file) throws IOException {
        ShadowActivity screen = shadowOf(current());
        ShadowActivity.IntentForResult request = screen.getNextStartedActivityForResult();
        // Plain starts are recorded with a negative request code and skipped.
        while (request != null && request.requestCode < 0) { // a plain start of a screen
            request = screen.getNextStartedActivityForResult();
        }
        if (request == null) {
            throw new AssertionError("nothing asked for a picture");
        }
        // A camera request carries EXTRA_OUTPUT; without it the file's URI is returned as the
        // picked item.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // Overwrites whatever is already at the output path.
            Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            screen.receiveResult(request.intent, Activity.RESULT_OK, null);
        } else {
            screen.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        return settle();
    }

    /** A POST to the stand-in server with an optional app-token, its envelope as JSON; refusals throw. */
    public JsonObject post(String token, String path, Object... fields) throws IOException {
        JsonObject body = new JsonObject();
        // fields alternate name and value; an odd count fails on the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            // Each value goes through Gson, so maps and lists become nested JSON.
            body.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "tms/app/api/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            http.setRequestProperty("app-token", token);
        }
        http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // A non-2xx HTTP status makes getInputStream throw IOException before the envelope is
        // read.
        JsonObject reply = JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        // code is compared as a string, so a numeric 200 also passes.
        if (!"200".equals(reply.get("code").getAsString())) {
            throw new IOException(path + ": " + reply);
        }
        return reply;
    }

    /** A start as from the launcher, past the privacy consent and the guide, which a test of the start itself opens. */
    public Activity launch() {
        // Stored so the start skips the consent and guide screens.
        KvUtils.putBoolean(app, "com.fendevik.tms.isagreepri", true);
        KvUtils.putBoolean(app, "com.fendevik.tms.sysGuide", false);
        start(new Intent(app, SplashActivity.class));
        // Four seconds of main-thread time let timed steps of the start run before settling.
        return waitFor(Duration.ofSeconds(4));
    }

    public Activity start(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            // setup() takes the activity through create, start, resume and becoming visible.
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    /** Runs the main thread until the app's requests have answered and nothing is queued; returns the top screen. */
    public Activity settle() {
        // At most 1000 rounds of at least 5 ms; after that the current screen is returned
        // unsettled, without failing.
        for (int i = 0; i < 1000; i++) {
            // Runs queued main-thread work before checking whether anything moved.
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = follow();
            if (!moved && pendingCalls() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
            // Gives the request threads time to answer before the next round.
            sleep();
        }
        return current();
    }

    /** Lets time pass on the main thread (countdowns), then settles. */
    public Activity waitFor(Duration duration) {
        // Advances the looper's clock, running delayed messages due within the duration.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        return settle();
    }

    public Activity current() {
        // null before any screen starts or after all have closed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts what the app started and closes what it finished; true when the stack changed. */
    private boolean follow() {
        boolean moved = false;
        Intent next;
        // Drains every recorded start; intents for other packages are consumed without starting
        // anything.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                stack.add(Robolectric.buildActivity(activityClass(next), next).setup());
                moved = true;
            }
        }
        // Walks from the top down so removing an entry does not shift those not yet checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                // Ends the lifecycle in Android's order: pause, stop, destroy.
                controller.pause().stop().destroy();
                moved = true;
                // Only when the removed one was the top does the screen below come back to the
                // front.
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

    /** The dialog on top of the current screen, if one shows. */
    public Dialog dialog() {
        // Newest dialogs are checked first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            // Unwraps theme wrappers to reach the owning activity; dialogs of other screens are
            // skipped.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && context == current()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        // A popup wins over a dialog, and a dialog over the screen itself.
        View popup = popup();
        if (popup != null) {
            return popup;
        }
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** Taps the shown view whose text is the given one (else the first that contains it). */
    public Activity tap(String text) {
        // The exact pass runs first so a view whose whole text matches beats one that only
        // contains it.
        View view = find(root(), text, true);
        if (view == null) {
            view = find(root(), text, false);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts());
        }
        // Climbs to the nearest clickable ancestor, since the text often sits in a clickable row.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    public Activity tap(int id) {
        // May fall back to a hidden view with the id; see shown(int).
        View view = shown(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " on screen: " + texts());
        }
        view.performClick();
        return settle();
    }

    public void type(int id, String text) {
        ((TextView) shown(id)).setText(text);
    }

    /** Types into the n-th shown input (from 1). */
    public void typeAt(int n, String text) {
        // Inputs in depth-first tree order of the top window; n out of range throws.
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
        // For a 720 px wide pager, forward drags from x 648 to 72.
        float from = forward ? pager.getWidth() * 0.9f : pager.getWidth() * 0.1f;
        float to = forward ? pager.getWidth() * 0.1f : pager.getWidth() * 0.9f;
        long time = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, to, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, to, 10, 0));
        return settle();
    }

    private static View findPager(View view) {
        if (!onScreen(view)) {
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
            // A shown dialog takes the back press before the screen.
            dialog.onBackPressed();
        } else {
            current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    public String toast() {
        // The newest toast shown, which may be from an earlier step.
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
                // An empty input with no hint shows as [null].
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
        // A fixed 720 by 1280 canvas, whatever the test device's configuration.
        int width = 720;
        int height = 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The screen fills the canvas; the dialog is measured AT_MOST so it keeps its own height.
        draw(screen, canvas, width, height, View.MeasureSpec.EXACTLY);
        Dialog dialog = dialog();
        if (dialog != null) {
            // 0x99 alpha dims the screen to about 60% black under the dialog.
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
        // Saving and restoring keeps the translation from carrying into the next draw.
        int save = canvas.save();
        // Centres vertically: a 400 px dialog on 1280 is drawn from y 440; the screen, at full
        // height, from 0.
        canvas.translate(0, (height - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }

    private static View find(View view, String text, boolean exact) {
        // An off-screen view hides its whole subtree from the search.
        if (!onScreen(view)) {
            return null;
        }
        if (view instanceof TextView) {
            // Text is trimmed before comparing, so padding spaces in a label do not block a match.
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
        if (!onScreen(view)) {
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
        // Reads OkGo's private calls list by reflection; its size is the count settle waits to
        // reach zero.
        return ((List<?>) field(OkGo.getInstance(), "calls")).size();
    }

    private static Object field(Object owner, String name) {
        try {
            // Only fields declared on the runtime class itself are found, not inherited ones.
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
            // Restores the interrupt flag so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** The newest pop-up panel (PopupWindow) shown over the current screen, or null; taps and typing go to it. */
    public View popup() {
        // Window views in the order added; the search runs from the newest.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(current().getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            // PopupWindow's content is recognised by its decor view's class name.
            if (views.get(i).getClass().getName().endsWith("PopupDecorView") && views.get(i).isShown()) {
                return views.get(i);
            }
        }
        return null;
    }

    /** Turns the shown picker's wheels to these texts (null leaves a wheel), as a finger would, then taps OK. */
    public Activity pick(String... texts) {
        List<View> wheels = new ArrayList<>();
        collectWheels(root(), wheels);
        for (int i = 0; i < texts.length; i++) {
            android.widget.NumberPicker wheel = (android.widget.NumberPicker) wheels.get(i);
            // A null text keeps the wheel's value; otherwise the text's index among the displayed
            // values.
            int value = texts[i] == null ? wheel.getValue() : java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(texts[i]);
            if (value < 0) {
                throw new AssertionError("no \"" + texts[i] + "\" on wheel " + i);
            }
            int old = wheel.getValue();
            // setValue does not call the change listener, so it is called here when the value
            // changed, as a finger's scroll would.
            wheel.setValue(value);
            android.widget.NumberPicker.OnValueChangeListener listener =
                    org.robolectric.util.ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
            if (listener != null && old != value) {
                listener.onValueChange(wheel, old, value);
            }
        }
        // Taps the button with the system's OK text.
        return tap(app.getString(android.R.string.ok));
    }

    private static void collectWheels(View view, List<View> out) {
        // Unlike collect, hidden wheels are included, so wheel indices follow the whole tree.
        if (view instanceof android.widget.NumberPicker) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Pulls the shown list with a finger: down (refresh) or up (load more). */
    public Activity pull(boolean down) {
        View layout = findShown(root(), com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
        if (layout == null) {
            throw new AssertionError("no refresh layout on screen");
        }
        // Down drags from y 100 to 900; up from 900 to 100.
        float from = down ? 100 : 900;
        long time = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, 1000 - from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10, 1000 - from, 0));
        return settle();
    }

    private static View findShown(View view, Class<?> type) {
        // A match or a hidden view ends the descent; only a shown match is returned.
        if (!onScreen(view) || type.isInstance(view)) {
            return onScreen(view) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of the shown list (a dialog's choices) whose text is the given one. */
    public Activity choose(String text) {
        View row = find(root(), text, true);
        // Climbs to the direct child of the list, which the list knows as a row.
        while (row != null && !(row.getParent() instanceof android.widget.AdapterView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        if (row == null) {
            throw new AssertionError("no row \"" + text + "\" on screen: " + texts());
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // Clicks through the list's item listener with the row's position and id.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return settle();
    }

    /**
     * Beforehand over HTTP as the apps send it, up to a confirmed schedule: the shipper publishes a road order (上海 →
     * 南京, 20 t at 100 元/t), the carrier quotes, the bidding closes, the shipper confirms, the carrier accepts,
     * dispatches one car, picks up and signs, the back office settles, the carrier confirms. Companies are certified
     * when new. Returns the order number.
     */
    public String confirmedSchedule(String shipperPhone, String carrierPhone, String password) throws IOException {
        // Both companies are certified before any order step.
        String shipper = certified(shipperPhone, password, 1);
        String carrier = certified(carrierPhone, password, 2);
        // One timestamp serves as plan, load and sign time.
        long now = System.currentTimeMillis();
        post(shipper, "order/create", "transportType", 1, "priceTerms", 1, "feeType", 1, "status", 1,
                "orderMessageList", List.of(
                        Map.of("type", 1, "province", "上海市", "city", "上海市", "area", "浦东新区", "address", "1号码头", "planTime", now),
                        Map.of("type", 2, "province", "江苏省", "city", "南京市", "area", "江宁区", "address", "2号库", "planTime", now)),
                "orderItemList", List.of(Map.of("categoryName", "螺纹钢", "spec", "HRB400", "weightType", 0,
                        "originalNum", 10, "originalWeightStr", "20")));
        // With one row per page, the server's ordering decides which order is taken.
        JsonObject order = first(post(shipper, "order/page", "pageRequestVo", Map.of("pageNum", 1, "pageSize", 1), "status", 1));
        String orderNo = order.get("orderNo").getAsString();
        post(carrier, "bidding/create", "biddingNo", order.get("biddingNo"), "orderNo", orderNo,
                "prices", List.of(Map.of("priceType", 0, "priceStr", "100")));
        // Bidding is closed on the server before the shipper confirms the quote.
        server.closeBidding(orderNo);
        post(shipper, "order/updateStatusWithConfirm", "id", order.get("id"));
        String waybillNo = first(post(carrier, "waybill/page", "pageRequestVo", Map.of("pageNum", 1, "pageSize", 1),
                "status", 1)).get("waybillNo").getAsString();
        post(carrier, "waybill/verify", "waybillNo", waybillNo);
        post(carrier, "waybillSchedule/createBatch", "waybillNo", waybillNo, "messages", List.of(Map.of("carNo", "沪A12345",
                "driverName", "王师傅", "driverMobile", "13900000009", "waybillScheduleType", 1)));
        JsonObject schedule = first(post(carrier, "waybillSchedule/page", "pageRequestVo", Map.of("pageNum", 1, "pageSize", 1), "status", 1));
        JsonObject goods = post(carrier, "waybillScheduleItem/getGoods", "waybillNo", waybillNo).getAsJsonArray("data").get(0).getAsJsonObject();
        // The loaded number and weight are the goods' own, so the whole quantity is loaded.
        post(carrier, "waybillSchedule/load", "id", schedule.get("id"), "scheduleNo", schedule.get("scheduleNo"), "waybillNo", waybillNo,
                "load", Map.of("loadTime", now), "attachments", List.of(Map.of("location", "upload/out.jpg", "attachmentType", 1)),
                "items", List.of(Map.of("loadNum", goods.get("num"), "loadWeightStr", goods.get("weightStr"),
                        "orderItemId", goods.get("orderItemId"), "waybillItemId", goods.get("waybillItemId"))));
        JsonObject item = post(carrier, "waybillSchedule/detail/sign", "scheduleNo", schedule.get("scheduleNo"))
                .getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
        // Signed amounts are the loaded ones, so nothing is short at signing.
        post(carrier, "waybillSchedule/sign", "id", schedule.get("id"), "scheduleNo", schedule.get("scheduleNo"), "waybillNo", waybillNo,
                "sign", Map.of("signName", "李收货", "signTime", now), "attachments", List.of(Map.of("location", "upload/sign.jpg", "attachmentType", 2)),
                "items", List.of(Map.of("id", item.get("id"), "waybillItemId", item.get("waybillItemId"), "orderItemId", item.get("orderItemId"),
                        "signNum", item.get("loadNum"), "signWeightStr", item.get("loadWeightStr"))));
        server.settleSchedule(schedule.get("scheduleNo").getAsString());
        post(carrier, "waybillSchedule/verify", "id", schedule.get("id"));
        return orderNo;
    }

    /** The account's token, its company certified first when it is not yet. */
    public String certified(String phone, String password, int loginUserType) throws IOException {
        String token = token(phone, password, loginUserType);
        // Any status other than 2 creates the company and has the server certify it.
        if (post(token, "userInfo/getUserInfo").getAsJsonObject("data").get("companyStatus").getAsInt() != 2) {
            post(token, "companyInfo/create", "companyName", phone + "公司", "contacts", "张三", "contactMobile", phone,
                    "businessName", "营业执照", "businessLocation", "upload/licence.jpg", "roadName", "道路许可证", "roadLocation", "upload/road.jpg");
            server.certifyCompany(phone, loginUserType);
        }
        return token;
    }

    /** The first row of a paged reply. */
    public static JsonObject first(JsonObject page) {
        // An empty list throws IndexOutOfBoundsException.
        return page.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** The size (e.g. 8x8) of the bitmap that an image view shows once its image has loaded, else what it shows. */
    public String bitmapSize(ImageView image) {
        // Up to 600 rounds of sleeping and settling while the image loads off the main thread.
        for (int i = 0; i < 600 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            sleep();
            settle();
        }
        // Without a bitmap the drawable's string form is returned, "null" if there is none.
        if (!(image.getDrawable() instanceof BitmapDrawable)) return String.valueOf(image.getDrawable());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return shown.getWidth() + "x" + shown.getHeight();
    }

    /** The view with the id on the screen (of several pages' views, the current page's), else any with the id. */
    public View shown(int id) {
        View view = shown(root(), id);
        // The fallback can return a hidden view, or null when no view has the id.
        return view != null ? view : root().findViewById(id);
    }

    private static View shown(View view, int id) {
        if (!onScreen(view)) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Shown, and not on a pager's page beside the current one (those lie off the screen). */
    private static boolean onScreen(View view) {
        // Pages beside the current one are laid out but off screen; only the current page counts.
        if (view.getParent() instanceof ViewPager) {
            try {
                // Private ViewPager method reached by reflection; a missing one throws
                // IllegalStateException.
                Method position = ViewPager.class.getDeclaredMethod("positionOf", View.class);
                position.setAccessible(true);
                if ((int) position.invoke(view.getParent(), view) != ((ViewPager) view.getParent()).getCurrentItem()) {
                    return false;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // isShown also requires every ancestor to be visible and the view attached.
        return view.isShown();
    }

    public void stop() {
        server.stop();
    }
}
