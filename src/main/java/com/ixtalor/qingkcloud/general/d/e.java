package com.ixtalor.qingkcloud.general.d;

import java.util.List;

import okhttp3.Request;

/**
 * Callback of a request to the API server, called on the main thread.
 */
public interface e {
    void systemError(Request request, String msg, Exception e);

    void loadList(List list);

    void loadString(String result);

    void retLoad(String result);
}
