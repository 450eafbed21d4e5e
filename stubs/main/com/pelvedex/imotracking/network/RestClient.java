// Stand-in for the ImoTracking install-report server, which cannot be had here: it answers each
// request in-process through volley's own parse and deliver path. A report that carries the
// package and the signature is accepted (error 0); any other request gets an HTTP 400 error.
package com.pelvedex.imotracking.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class RestClient {
    private static RestClient instance;

    public static synchronized RestClient getInstance(Context context) {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> void addToRequestQueue(Request<T> request) {
        ReportInstallApi<T> report = request instanceof ReportInstallApi ? (ReportInstallApi<T>) request : null;
        boolean accepted = report != null && report.body.has("packageBundle") && report.body.has("sign2")
                && !report.body.get("sign2").getAsString().isEmpty();
        byte[] data = ("{\"error\":" + (accepted ? 0 : 1) + "}").getBytes(StandardCharsets.UTF_8);
        NetworkResponse response = new NetworkResponse(accepted ? 200 : 400, data, Collections.<String, String>emptyMap(), false);
        if (accepted) {
            report.deliverResponse(report.parseNetworkResponse(response).result);
        } else {
            request.deliverError(new ServerError(response));
        }
    }
}
