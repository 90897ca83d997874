/*
 * Wraps Volley for authorised GET calls that expect a JSON object back. makeGetCall builds the
 * final url and queues a JsonObjectRequest whose headers come from SessionManager when Volley
 * sends it. It then routes the outcome to one of three CallBack methods, and getErrorType names
 * the kind of failure. The queue and session helper are made once and shared by every call on the
 * same instance.
 */
package com.example.id.afc_india.services;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.id.afc_india.SessionManager;
import com.example.id.afc_india.services.callback.CallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the app's API calls on one Volley queue, with the token SessionManager holds as the
 * Authorization header. Replies arrive on the main thread.
 */
public class VolleyManager {

    /**
     * Each VolleyManager starts its own queue, so only calls made through one instance share it.
     */
    private RequestQueue requestQueue;
    private SessionManager sessionManager;

    public VolleyManager(Context context) {
        // The queue keeps the application context, not the passed one, so a waiting request holds
        // no activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        sessionManager = new SessionManager(context);
    }

    /**
     * params, when not null, are added to the url as query parameters. A JSON object reply goes to
     * onSuccessResponse, a 401 to onTokenExpire, any other failure to onVolleyError with a label
     * of its kind and Request.Method.GET as the request code.
     */
    public void makeGetCall(Context context, String url, Map<String, String> params, final CallBack callBack) {
        // Example: a url ending "/user/bookings" with {filter=all} becomes
        // "/user/bookings?filter=all", with each value encoded by Uri.Builder. With null params
        // the url is used unchanged.
        if (params != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callBack.onSuccessResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // networkResponse is null when no HTTP reply came, as on a timeout or lost
                        // connection, so it is checked before its status. Only 401 counts as an
                        // expired token.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            callBack.onTokenExpire();
                        } else {
                            // Request.Method.GET is 0, so a refused connection reaches the
                            // callback as ("No Connection!", 0).
                            callBack.onVolleyError(error, getErrorType(error), Request.Method.GET);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read each time Volley builds the headers, so one saved after the
                // manager was made is still sent. A null token becomes the text "null".
                headers.put("Authorization", "" + sessionManager.getToken());
                return headers;
            }
        };
        requestQueue.add(request);
    }

    private static String getErrorType(VolleyError error) {
        // Volley's NoConnectionError is a NetworkError, so it has to be tested before NetworkError
        // to keep its own label.
        if (error instanceof TimeoutError) {
            return "Time Out!";
        } else if (error instanceof NoConnectionError) {
            return "No Connection!";
        } else if (error instanceof AuthFailureError) {
            return "Authentication Failed!";
        } else if (error instanceof ServerError) {
            return "Server Error!";
        } else if (error instanceof NetworkError) {
            return "Network Error!";
        } else if (error instanceof ParseError) {
            return "Parse Error!";
        }
        return "Something went wrong!";
    }
}
