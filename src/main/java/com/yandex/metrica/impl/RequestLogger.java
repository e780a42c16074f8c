package com.yandex.metrica.impl;

import android.util.Log;

public class RequestLogger {

    public void log(Request request) {
        Log.d("NetworkTaskQueue", "Request " + request.getClassName() + " to " + request.getName());
    }
}
