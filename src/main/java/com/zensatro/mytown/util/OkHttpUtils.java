/*
 * Sends the app's requests to the backend through one shared OkHttp client and reports each result
 * to a _CallBack on behalf of an Activity. doPost turns a parameter map into a JSON body and
 * uploadImg sends local files as a multipart form; both pass the reply to handleResponse, which
 * reads its "status" field to choose onSuccess or onFail. doGet hands the raw body straight to
 * onSuccess. All three share one static loading dialog, which each call may show and whichever
 * callback fires dismisses. The optional boolean flags mean, in order: show the dialog (default
 * yes), and handle the reply on OkHttp's worker thread instead of the activity's UI thread.
 */
package com.zensatro.mytown.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.zensatro.mytown.BaseApp;
import com.zensatro.mytown.ui.activity.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

/**
 * okHttp工具类
 */
public class OkHttpUtils {
    private static final String tag = "OkHttpUtils";
    /**
     * One client serves every request, so OkHttp can reuse its connection pool and dispatcher
     * threads across calls.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();
    private static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every uploaded file part is labelled image/png, whatever format the file really has.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /** Backend address; the system property mytown.server replaces it when set. */
    public static final String SERVER = System.getProperty("mytown.server", "http://203.0.113.10:31006/");

    /**
     * Posts params as JSON to SERVER plus url, so url is a relative path; when activity is null or
     * finishing, nothing is sent and no callback ever fires.
     */
    public static void doPost(final Activity activity, final String url, final Map<String, Object> params, final _CallBack callBack, boolean... boo) {
        if (activity != null && !activity.isFinishing()) {
            WeakReference<Activity> weakActivity = new WeakReference<>(activity);
            final Activity liveActivity = weakActivity.get();

            // The dialog appears unless the first flag is false: doPost(a, "p", m, cb) shows it,
            // while doPost(a, "p", m, cb, false) does not.
            if (boo == null || boo.length == 0 || boo[0]) {
                // An already showing dialog is dismissed here and then shown again by the posted
                // run below, so it is reused rather than rebuilt; otherwise a new loading dialog
                // is created for this activity.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else if (liveActivity != null && !activity.isFinishing()) {
                    progressDialog = DialogUtil.getLoadingDialog(liveActivity);
                }
                BaseApp.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();
                    }
                });
            }

            LogUtil.i(tag, url + "---请求参数如下---");
            if (params != null) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    LogUtil.i(tag, key + "=" + params.get(key));
                }
            }
            LogUtil.i(tag, url + "---请求参数如上---");

            // Null params send an empty body; otherwise jsonEnclose returns a JSONObject whose
            // text is the body, so a map holding id=3 is sent as {"id":3}.
            Object body = "";
            if (params == null) {
                body = "";
            } else {
                body = jsonEnclose(params);
            }
            final Request request = new Request.Builder().url(SERVER + url).post(RequestBody.create(MEDIA_TYPE_JSON, body.toString())).build();
            Call call = okHttpClient.newCall(request);

            // enqueue returns at once; OkHttp calls onFailure or onResponse later on one of its
            // own worker threads, never on the caller's thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // The shared dialog is dismissed even if the activity has since finished,
                    // because another activity may still see it.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    LogUtil.e(tag, url + " 请求失败：e=" + e.toString());
                    // The toast and onFail run only while the activity is alive, and on its UI
                    // thread; an exception thrown by the callback is caught and printed so it
                    // cannot escape the Runnable.
                    if (liveActivity != null && !liveActivity.isFinishing()) {
                        liveActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("请求失败！");
                                try {
                                    callBack.onFail(request, e);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        LogUtil.i(tag, url + " activity已销毁");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // The body can be read only once, so the whole reply is copied into str before
                    // it is logged and handed on.
                    final String str = response.body().string();

                    LogUtil.i(tag, url + " 请求成功:" + str);
                    boolean isTread = false;
                    // With the second flag true, handleResponse and the callbacks run on OkHttp's
                    // worker thread, so they must not touch views directly.
                    if (boo != null && boo.length > 1 && boo[1]) {
                        isTread = true;
                    }
                    // A reply that arrives after the activity has finished is only logged; the
                    // callback is never called for it.
                    if (liveActivity != null && !liveActivity.isFinishing()) {
                        if (isTread) {
                            handleResponse(liveActivity, str, callBack, liveActivity, request);
                        } else {
                            liveActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleResponse(liveActivity, str, callBack, liveActivity, request);
                                }
                            });
                        }
                    } else {
                        LogUtil.i(tag, url + " activity已销毁");
                    }
                }
            });
        }
    }

    /**
     * Shared by every request and every activity; the first request to finish dismisses it even
     * while other requests are still pending.
     */
    private static ProgressDialog progressDialog;

    /**
     * Unlike doPost, url is used as the complete address with no SERVER prefix, and the reply
     * skips handleResponse, so no status check, login redirect or toast happens on success.
     */
    public static void doGet(final Activity activity, final String url, final _CallBack callBack, boolean... boo) {
        if (activity != null && !activity.isFinishing()) {
            WeakReference<Activity> weakActivity = new WeakReference<>(activity);
            final Activity liveActivity = weakActivity.get();

            if (boo == null || boo.length == 0 || boo[0]) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else if (liveActivity != null && !activity.isFinishing()) {
                    progressDialog = DialogUtil.getLoadingDialog(liveActivity);
                }
                BaseApp.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();
                    }
                });
            }
            LogUtil.i(tag, url + "---请求参数---");
            final Request request = new Request.Builder().url(url).get().build();
            Call call = okHttpClient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    LogUtil.e(tag, url + " 请求失败：e=" + e.toString());
                    if (liveActivity != null && !liveActivity.isFinishing()) {
                        liveActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("请求失败！");
                                try {
                                    callBack.onFail(request, e);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        LogUtil.i(tag, url + " activity已销毁");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    final String str = response.body().string();

                    LogUtil.i(tag, url + " 请求成功:" + str);
                    boolean isTread = false;
                    if (boo != null && boo.length > 1 && boo[1]) {
                        isTread = true;
                    }
                    if (liveActivity != null && !liveActivity.isFinishing()) {
                        if (isTread) {
                            // onSuccess gets the raw body here on OkHttp's worker thread; without
                            // the second flag it is posted to the UI thread below.
                            callBack.onSuccess(str);
                        } else {
                            liveActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess(str);
                                }
                            });
                        }
                    } else {
                        LogUtil.i(tag, url + " activity已销毁");
                    }
                }
            });
        }
    }


    /**
     * The request is sent even when activity is null or finishing; that check guards only dialog
     * creation and the callbacks.
     */
    public static void uploadImg(final Activity activity, final String url, List<String> mImgUrls, final _CallBack callBack, boolean... boo) {
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        final Activity liveActivity = weakActivity.get();

        if (boo == null || boo.length == 0 || boo[0]) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            } else if (liveActivity != null && !activity.isFinishing()) {
                progressDialog = DialogUtil.getLoadingDialog(liveActivity);
            }
            BaseApp.handler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                }
            });
        }

        // Each real file becomes a form part under the same field name "img", so the server
        // receives that field once per image.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // "add_new" marks the placeholder entry, not a real image path
        for (int i = 0; i < mImgUrls.size(); i++) {
            if (!mImgUrls.get(i).equals("add_new")) {
                File f = new File(mImgUrls.get(i));
                if (f != null) {
                    // The part's filename is the file's own name, and the file is read only when
                    // OkHttp writes the body, not at this point.
                    builder.addFormDataPart("img", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
                }
            }
        }

        // At least one real path is required: OkHttp's multipart builder refuses to build with no
        // parts, for example when the list holds only "add_new".
        RequestBody requestBody = builder.build();

        // Like doPost, url is a path appended to SERVER.
        final Request request = new Request.Builder().url(SERVER + url).post(requestBody).build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                LogUtil.e(tag, url + " 请求失败：e=" + e.toString());
                if (liveActivity != null && !liveActivity.isFinishing()) {
                    liveActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("请求失败！");
                            try {
                                callBack.onFail(request, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    LogUtil.i(tag, url + " activity已销毁");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                final String str = response.body().string();

                LogUtil.i(tag, url + " 请求成功:" + str);
                boolean isTread = false;
                if (boo != null && boo.length > 1 && boo[1]) {
                    isTread = true;
                }
                if (liveActivity != null && !liveActivity.isFinishing()) {
                    if (isTread) {
                        handleResponse(liveActivity, str, callBack, liveActivity, request);
                    } else {
                        liveActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleResponse(liveActivity, str, callBack, liveActivity, request);
                            }
                        });
                    }
                } else {
                    LogUtil.i(tag, url + " activity已销毁");
                }
            }
        });
    }

    /**
     * Both activity parameters receive the same object at every call. The reply is routed on its
     * "status" field, so a reply with no "status" key reaches neither callback. Traced: -5 opens
     * LoginActivity; {"status":0,"msg":"m"} toasts m and calls onFail; status 1 with success true
     * and an empty list array toasts and calls onSuccess; anything else calls onSuccess.
     */
    private static void handleResponse(Activity activity, String str, _CallBack cb, Activity liveActivity, Request request) {
        try {
            JSONObject jo = new JSONObject(str);
            if (jo.has("status")) {
                if (jo.getInt("status") == -5) {
                    ToastUtil.toast("登录信息失效，请重新登录！");
                    LoginActivity.actionStart(activity, 1, 0);
                } else if (jo.getInt("status") != 1 && TextUtils.isEmpty(jo.optString("list"))) {
                    ToastUtil.toast(jo.getString("msg"));
                    cb.onFail(request, new IOException());
                } else if (jo.getInt("status") == 1 && jo.getBoolean("success") && jo.optJSONArray("list") != null && jo.optJSONArray("list").length() <= 0) {
                    ToastUtil.toast("暂无数据！");
                    cb.onSuccess(str);
                } else {
                    cb.onSuccess(str);
                }
            }
        } catch (final JSONException e) {
            // A reply that is no JSON, or lacks a key read above, fails the request.
            if (liveActivity != null && !liveActivity.isFinishing()) {
                // Failures from parsing are posted to the UI thread, while the branches above call
                // the callback on whatever thread handleResponse runs on.
                liveActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.onFail(request, new IOException(e));
                    }
        });

            }
            e.printStackTrace();
        } catch (final Exception e) {
            if (liveActivity != null && !liveActivity.isFinishing()) {
                liveActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.onFail(request, new IOException(e));
                    }
        });

            }
            e.printStackTrace();
        }
    }

    /**
     * 作用  封装请求体信息
     *
     * @param obj 传递进来的json
     * @return json
     */
    public static Object jsonEnclose(Object obj) {
        // Converts a Map into a JSONObject and a List into a JSONArray, recursing into each value
        // first; any other object is returned unchanged and written by JSONStringer as a plain
        // value. For example, a map holding ids=[1,2] becomes {"ids":[1,2]}. The text built by
        // JSONStringer is parsed back through JSONTokener, so the caller receives a JSON object
        // rather than a string.
        try {
            if (obj instanceof Map) {
                // 如果传递进来一个Map集合
                Map<String, Object> map = (Map<String, Object>) obj;

                Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();

                JSONStringer jsonStringer = new JSONStringer().object();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    // The value is converted before it is written, so nested maps and lists at any
                    // depth become nested JSON.
                    jsonStringer.key(entry.getKey()).value(jsonEnclose(entry.getValue()));
                }
                obj = new JSONObject(new JSONTokener(jsonStringer.endObject().toString()));
            } else if (obj instanceof List) {
                // 如果传递进来一个List集合
                List<Object> list = (List<Object>) obj;

                JSONStringer jsonStringer = new JSONStringer().array();

                for (int i = 0; i < list.size(); i++) {
                    jsonStringer.value(jsonEnclose(list.get(i)));
                }
                obj = new JSONArray(new JSONTokener(jsonStringer.endArray().toString()));
            }
        } catch (Exception ex) {
            LogUtil.i(tag, ex.getMessage());
            // Any exception, for example a null map key rejected by JSONStringer, makes the result
            // the exception's message string instead of JSON.
            obj = ex.getMessage();
        }
        return obj;
    }

    /**
     * 供外部调用的回调接口
     */
    public interface _CallBack {
        /**
         * Receives the reply body as raw text; callers parse it themselves.
         */
        void onSuccess(String json);

        /**
         * For a request that failed on the server side, the IOException is either empty or wraps
         * the parsing exception, not a network error.
         */
        void onFail(Request request, IOException e);
    }
}
