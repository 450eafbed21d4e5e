// Stand-in for the ImoTracking SDK's install report: a volley request that carries the report as
// JSON for RestClient and parses the answer into the given class.
package com.pelvedex.imotracking.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.pelvedex.imotracking.util.GsonSingleton;

import java.nio.charset.StandardCharsets;

public class ReportInstallApi<T> extends Request<T> {
    final JsonObject body;
    private final Class<T> type;
    private final Response.Listener<T> listener;

    public ReportInstallApi(int appId, JsonObject body, Class<T> type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, "/report_install/" + appId, errorListener);
        this.body = body;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String json = new String(response.data, StandardCharsets.UTF_8);
        return Response.success(GsonSingleton.getInstance().fromJson(json, type), null);
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
