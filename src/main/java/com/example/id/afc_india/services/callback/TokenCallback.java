/*
 * Carries the same four outcomes as CallBack.
 */
package com.example.id.afc_india.services.callback;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public interface TokenCallback {
    public void onSuccessResponse(JSONObject response);
    public void onSuccessJsonArrayResponse(JSONArray response);
    /**
     * Unlike CallBack, this receives only the VolleyError, with no type label or request code.
     */
    public void onVolleyError(VolleyError error);
    public void onTokenExpire();
}
