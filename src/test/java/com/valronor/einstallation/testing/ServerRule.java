package com.valronor.einstallation.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valronor.einstallation.MainApplication;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Starts the stand-in server on a free port before each test and points the app at it through the
 * system property einstallation.server; stops it and clears the property after.
 */
public class ServerRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("einstallation.server", server.baseUrl());
    }

    @Override
    protected void after() {
        // A request still running would fail once the server stops, and its callback would reach
        // the next test's main looper.
        awaitAnswers();
        System.clearProperty("einstallation.server");
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    /** Opens the screen and leaves it before the server answers (the server waits), then lets the answer in. */
    public void leaveBeforeTheReply(ActivityController<?> screen) {
        synchronized (server.state()) {
            screen.setup().pause().stop().destroy();
        }
        awaitAnswers();
    }

    /** Waits until the app's okhttp calls are done and their callbacks have run on the main looper. */
    private static void awaitAnswers() {
        okhttp3.Dispatcher calls = MainApplication.okHttpClient.dispatcher();
        await(() -> calls.queuedCallsCount() + calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (the app's okhttp callbacks post to it); fails after 5 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 5 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
