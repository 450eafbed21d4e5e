// Stand-in for the ImoTracking SDK's shared Gson.
package com.pelvedex.imotracking.util;

import com.google.gson.Gson;

public class GsonSingleton {
    private static final Gson instance = new Gson();

    public static Gson getInstance() {
        return instance;
    }
}
