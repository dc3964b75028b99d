/*
 * Overrides only the parsing step of a Volley JSON object request. The body is decoded as UTF-8
 * into a JSONObject, and the cache headers still go to Volley. Parse failures are turned into a
 * ParseError response.
 */
package com.dornebex.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A JsonObjectRequest that reads the body as UTF-8 whatever charset the server names.
 */
public class CustomJsonObjectRequest extends JsonObjectRequest {

    public CustomJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Whatever charset the response header names, the bytes are read as UTF-8 before the
            // JSON is parsed.
            return Response.success(new JSONObject(new String(response.data, StandardCharsets.UTF_8)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // Invalid JSON is reported through the error listener instead of being thrown.
            return Response.error(new ParseError(e));
        }
    }
}
