package com.m1905.mobile.videopolymerization;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stub.server.BackendStub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in: starts activities as the system
 * would, follows the ones they start, lets the main looper and the network run.
 */
public class AppRunner {
    private static BackendStub backend;

    /** The stand-in, started once per JVM and made the HTTP proxy. */
    public static synchronized BackendStub backend() throws Exception {
        if (backend == null) {
            backend = new BackendStub();
            backend.start();
            backend.useAsProxy();
        }
        return backend;
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        return controller.setup();
    }

    /** Starts a load and returns what the loader hands its observers first. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable loader, Runnable start) {
        AtomicReference<Object[]> seen = new AtomicReference<>();
        Observer observer = (o, arg) -> seen.compareAndSet(null, new Object[]{arg});
        loader.addObserver(observer);
        start.run();
        assertTrue("no answer", runUntil(() -> seen.get() != null));
        loader.deleteObserver(observer);
        return (T) seen.get()[0];
    }

    /** Runs the main looper, and the clock in steps, until the condition holds or 10 s of real time pass. */
    public static boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            looper.idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            looper.idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The next activity the app started, built and resumed, or null. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Takes every activity start the app has asked for so far and builds and resumes the one of the
     * given type (null if there is none). The others are dropped.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent chosen = null;
        Intent next;
        while ((next = shadowOf(from.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                chosen = next;
            }
        }
        return chosen == null ? null : launch(type, chosen).get();
    }

    /** The visible texts of a screen, each as "id: text". */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            out.add(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
