package com.lw.internalmarkiting;

import android.content.Context;

import com.android.volley.toolbox.p_2;

import j.a.b.o_2;

public class RequestProvider {
    private static o_2 queue;

    public static o_2 getRequest(Context context) {
        // Built once from the first caller's context; later calls return that same queue.
        if (queue == null) {
            queue = p_2.a(context);
        }
        return queue;
    }
}
