package com.zensatro.mytown;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;

import org.robolectric.Shadows;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Test helper: one backend stand-in per test JVM on a free local port, with the app pointed at it
 * before any app class reads the address; plain calls to it for setting up users and reading what
 * it holds; and a wait that runs the main looper until a condition holds or the request times out.
 */
public final class Backend {

    private Backend() {
    }

    /**
     * Starts the stand-in with its seed state, so no test sees what another one changed. The app
     * reads the address once, so after the first start the server comes back on the same port.
     * Glide starts afresh too: a load whose answer was still queued when the last test's looper
     * was reset would otherwise hold every later load of the same image.
     */
    public static synchronized String start() {
        try {
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** Posts the keys and values to a path of the stand-in as a JSON body and returns its reply. */
    public static JsonObject post(String path, Object... keysAndValues) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), JsonObject.class);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A phone number nobody has registered yet (the seed's users have 138 numbers). */
    public static String newPhone() {
        return String.format("139%08d", new Random().nextInt(100000000));
    }

    /** Registers a new phone number with password 123456 and returns it. */
    public static String newUser() {
        String phone = newPhone();
        post("common/APIIndex/PostSendCode", "phone", phone, "type", "1");
        post("common/APIIndex/PostRegister", "phone", phone, "code", sentCode(phone),
                "password", "123456", "password2", "123456");
        return phone;
    }

    /**
     * Logs the phone in with password 123456, keeps the token where the app reads it and returns
     * the reply's user (token, userId, userNick, ...).
     */
    public static JsonObject login(String phone) {
        JsonObject user = post("common/APIIndex/PostLogins", "phone", phone, "password", "123456").getAsJsonObject("list");
        ShareUtil.setValue("spf_token", user.get("token").getAsString());
        return user;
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

    /**
     * Runs the steps with the app's requests not reaching the stand-in: they fail as on a dropped
     * network when reply is null, else that body answers them. Requests made later go through.
     */
    public static void answering(String reply, Runnable steps) {
        try {
            Field field = OkHttpUtils.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            Object client = field.get(null);
            field.set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
                if (reply == null) {
                    throw new IOException("network down");
                }
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), reply)).build();
            }).build());
            try {
                steps.run();
            } finally {
                field.set(null, client);
            }
        } catch (ReflectiveOperationException e) {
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
