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

    /**
     * Starts the stand-in with its seed state, so no test sees what another one changed. The app
     * reads the address once, so after the first start the server comes back on the same port.
     */
    public static synchronized String start() {
        Object old = System.getProperties().get("mytown.backend");
        int port = 0;
        if (old != null) {
            call(old, "stop");
            port = Integer.parseInt(System.getProperty("mytown.server").replaceAll(".*:(\\d+)/$", "$1"));
        }
        BackendServer server = BackendServer.start(port);
        System.getProperties().put("mytown.backend", server);
        System.setProperty("mytown.server", server.baseUrl());
        System.setProperty("mytown.wechat", server.baseUrl());
        return server.baseUrl();
    }

    /** The running stand-in's base URL. */
    public static String url() {
        return System.getProperty("mytown.server");
    }

    /**
     * The SMS code the stand-in would have texted to the phone. The server may have been started
     * from another sandbox's class loader, so it is called by reflection.
     */
    public static String sentCode(String phone) {
        return (String) call(System.getProperties().get("mytown.backend"), "sentCode", phone);
    }

    private static Object call(Object server, String method, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            return server.getClass().getMethod(method, types).invoke(server, (Object[]) args);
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
