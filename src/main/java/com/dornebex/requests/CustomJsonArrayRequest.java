/*
 * Overrides only the parsing step of a Volley JSON array request. The response bytes are decoded
 * as UTF-8 and parsed into a JSONArray. The cache headers are still read, so Volley's cache keeps
 * working as it does for the base class.
 */
package com.dornebex.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONException;

import java.nio.charset.StandardCharsets;

/**
 * A JsonArrayRequest that reads the body as UTF-8 whatever charset the server names.
 */
public class CustomJsonArrayRequest extends JsonArrayRequest {

    public CustomJsonArrayRequest(int method, String url, JSONArray jsonRequest,
                                  Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset named in Content-Type is ignored, so bytes sent as UTF-8 decode
            // correctly even when the header names another charset.
            return Response.success(new JSONArray(new String(response.data, StandardCharsets.UTF_8)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // A malformed body reaches the error listener as a ParseError instead of being thrown.
            return Response.error(new ParseError(e));
        }
    }
}
