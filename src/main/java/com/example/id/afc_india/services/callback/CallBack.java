/*
 * Receives the outcome of a Volley request: JSON object or array success, a failure, or token
 * expiry.
 */
package com.example.id.afc_india.services.callback;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public interface CallBack {

    public void onSuccessResponse(JSONObject response);
    public void onSuccessJsonArrayResponse(JSONArray response);
    /**
     * The failure also carries a type label and the request code.
     */
    public void onVolleyError(VolleyError error,String volleyErrorType,int requestCode);
    public void onTokenExpire();
}
