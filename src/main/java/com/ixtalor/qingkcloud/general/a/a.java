/*
 * Sends the params map as a form POST over one shared OkHttp client and reports the outcome
 * through an e callback on the main thread. The constructor captures the parameters and a Handler
 * on the context's main looper. c builds the form, reads the endpoint at call time and enqueues
 * the call, so the network work runs on OkHttp's threads. A transport failure and a non-2xx status
 * both reach systemError, and a successful body reaches loadString.
 */
package com.ixtalor.qingkcloud.general.a;

import android.content.Context;
import android.os.Handler;

import com.ixtalor.qingkcloud.general.d.e;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts form fields to the API server. Its address is the system property {@code qingkcloud.api},
 * which defaults to this machine.
 */
public class a<T> {
    /**
     * Shared by every instance, so connections and threads are pooled instead of being created for
     * each request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final HashMap<String, String> params;
    private final Handler mainHandler;

    public a(HashMap<String, String> params, Context context) {
        this.params = params;
        // OkHttp calls back on a background thread, and posting through this handler moves each
        // result onto the UI thread.
        this.mainHandler = new Handler(context.getMainLooper());
    }

    /** Posts; on the main thread the answer goes to loadString, a failure to systemError. */
    public void c(final e callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty field, e.g. {id=null} posts id= with nothing after
            // it.
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        // The property is read on every call, so a test can switch servers between two requests.
        // When it is unset the request goes to localhost:8080/api.
        final Request request = new Request.Builder()
                .url(System.getProperty("qingkcloud.api", "http://localhost:8080/api"))
                .post(form.build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException ex) {
                mainHandler.post(() -> callback.systemError(request, ex.getMessage(), ex));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // For example, a 404 closes the unread body and is passed on as an IOException
                // "HTTP 404", which reaches systemError with that message.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // string() reads the whole body here on the OkHttp thread, so only the finished
                // text is handed to the main thread.
                final String result = response.body().string();
                mainHandler.post(() -> callback.loadString(result));
            }
        });
    }
}
