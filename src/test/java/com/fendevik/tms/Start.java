/*
 * Drives the app from a console: main runs the single JUnit test through JUnitCore so that the
 * Robolectric runner builds the app, and run() then reads one step per line from standard input.
 * Each step is dispatched on its first word to an AppDriver call, and show reports the resulting
 * state after every step. A failing step is printed and the loop goes on, so one bad step does not
 * end the session. The static toast counter is shared across show calls, so a toast is reported
 * only when the count has grown since the last report.
 */
package com.fendevik.tms;

import android.app.Activity;
import android.app.Dialog;

import com.fendevik.tms.view.activity.login.SplashActivity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

/**
 * Starts the app by hand under Robolectric, its host here: MyApplication, then the launcher SplashActivity, with the
 * stand-in server on 127.0.0.1. After each step it prints the screen's texts and draws target/screen.png.
 * Steps read from standard input: tap TEXT | tap #VIEW_ID | type N TEXT (the N-th input) | swipe [back] | back |
 * wait SECONDS | sms PHONE | quit.
 * Run with: mvn -q test-compile exec:java@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Toast count already reported. show compares it with ShadowToast.shownToastCount and prints
     * the latest toast only when that count has grown.
     */
    private static int toasts;

    public static void main(String[] args) {
        // Set before runClasses so that the property is in place when the runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Exit status is 0 only when the test passed, so an exception that escapes run() gives 1.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(new Intent(driver.app, SplashActivity.class));
        show(driver);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Stops at end of input or on a quit line. A blank line splits into one empty step and
        // falls through to the usage text.
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            // The limit of 2 keeps the rest of the line whole as the argument, so "tap Save all"
            // taps the text "Save all".
            String[] step = line.trim().split(" ", 2);
            String arg = step.length > 1 ? step[1] : "";
            try {
                switch (step[0]) {
                    case "tap":
                        if (arg.startsWith("#")) {
                            // Resolves the name after '#' to a view id at run time. An unknown
                            // name makes getIdentifier return 0.
                            driver.tap(driver.app.getResources().getIdentifier(arg.substring(1), "id", driver.app.getPackageName()));
                        } else {
                            driver.tap(arg);
                        }
                        break;
                    // For "type 2 hello" the first split gives index 2 and the second gives
                    // "hello". A missing text throws ArrayIndexOutOfBoundsException, which the
                    // RuntimeException catch below handles.
                    case "type": driver.typeAt(Integer.parseInt(arg.split(" ", 2)[0]), arg.split(" ", 2)[1]); break;
                    case "back": driver.back(); break;
                    // Any argument other than "back" swipes forward.
                    case "swipe": driver.swipe(!arg.equals("back")); break;
                    case "wait": driver.waitFor(Duration.ofSeconds(Long.parseLong(arg))); break;
                    case "sms": System.out.println("SMS to " + arg + ": " + driver.server.smsCode(arg)); break;
                    default: System.out.println("steps: tap TEXT | tap #VIEW_ID | type N TEXT | swipe [back] | back | wait SECONDS | sms PHONE | quit");
                }
            } catch (RuntimeException | AssertionError e) {
                System.out.println("! " + e.getMessage());
            }
            show(driver);
        }
        driver.stop();
    }

    private static void show(AppDriver driver) throws Exception {
        Activity screen = driver.settle();
        Dialog dialog = driver.dialog();
        System.out.println("== " + (screen == null ? "(closed)" : screen.getClass().getSimpleName())
                + (dialog != null ? " + dialog" : ""));
        // With no activity there are no views to read or draw, so output stops after the header
        // line.
        if (screen == null) {
            return;
        }
        System.out.println(String.join(" | ", driver.texts()));
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + driver.toast());
        }
        driver.screenshot("target/screen.png");
    }
}
