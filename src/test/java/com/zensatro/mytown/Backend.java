package com.zensatro.mytown;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Test helper: one backend stand-in per test JVM on a free local port, with the app pointed at it
 * before any app class reads the address, and a wait that runs the main looper until a condition
 * holds or the request times out.
 */
public final class Backend {

    private Backend() {
    }

    /** Starts the stand-in once and sets mytown.server; later sandboxes reuse the same address. */
    public static synchronized String start() {
        if (System.getProperty("mytown.server") == null) {
            BackendServer server = BackendServer.start(0);
            System.getProperties().put("mytown.backend", server);
            System.setProperty("mytown.server", server.baseUrl());
            System.setProperty("mytown.wechat", server.baseUrl());
        }
        return System.getProperty("mytown.server");
    }

    /**
     * The SMS code the stand-in would have texted to the phone. The server may have been started
     * from another sandbox's class loader, so it is called by reflection.
     */
    public static String sentCode(String phone) {
        Object server = System.getProperties().get("mytown.backend");
        try {
            return (String) server.getClass().getMethod("sentCode", String.class).invoke(server, phone);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition is true; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
