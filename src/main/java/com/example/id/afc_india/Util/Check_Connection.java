/*
 * Network helpers: giveResponse sends a POST with JSON headers and returns the reply body, GET
 * fetches a URL and joins its body lines, and the static checks ask ConnectivityManager whether an
 * active network exists. giveResponse also passes timing, module, page, URL and reply to
 * WriteFiletoInternalStorage, whose body is empty, so those records go nowhere. The HTTP calls
 * block the calling thread until the server answers or the request fails.
 */
package com.example.id.afc_india.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Check_Connection {
    Context mContext;
    /**
     * Holds the last reply body from giveResponse, or null after a failed request or one with no
     * entity; each call overwrites it.
     */
    public String responce;
    public Check_Connection(Context context) {
        mContext = context;
    }

    /**
     * course_id and params only go into the log messages; the POST carries no body, just the
     * Accept and Content-Type headers.
     */
    public String giveResponse(String url, String course_id, String params) {

        long time_start = System.currentTimeMillis();
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("Accept", "application/json");
        httpPost.setHeader("Content-Type", "application/json");

        // On an exception responce is set to null, so a failed request never returns the reply of
        // an earlier call on this instance.
        try {

            HttpResponse httpResponse = httpClient.execute(httpPost);

            HttpEntity entity = httpResponse.getEntity();

            if (entity != null) {
                responce = EntityUtils.toString(entity);
            } else {
                responce = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            responce = null;
        }
        // Wall-clock milliseconds around the request and body read: a start of 1000 and an end of
        // 1350 give 350.
        long time_end = System.currentTimeMillis();
        long timetaken = time_end - time_start;
        WriteFiletoInternalStorage(mContext, "\n \n----------------------------------------------------------------------------------------------------------------------\n\n");
        WriteFiletoInternalStorage(mContext, "\n \nModule Name: " + course_id + "\n");
        WriteFiletoInternalStorage(mContext, "\n \nPage Name: " + params + "\n");
        WriteFiletoInternalStorage(mContext, "\n \nApi Name:\n" + url + "\n \nTime taken: " + String.valueOf(timetaken) + "\n");
        WriteFiletoInternalStorage(mContext, "\n \nApi Responce \n\n: " + responce + "\n");
        return responce;

    }

    /**
     * Returns the body text, "Did not work!" when the entity gives no stream, or the initial empty
     * string when any exception is thrown, the same value an empty body produces.
     */
    public static String GET(String url) {
        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse httpResponse = httpclient.execute(new HttpGet(url));
            inputStream = httpResponse.getEntity().getContent();
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception ex) {
            Log.d("InputStream", String.valueOf(ex.getLocalizedMessage()));
        }

        return result;
    }

    /**
     * readLine drops line terminators, so lines "a" and "b" come back as "ab"; the stream is
     * closed only after a full read.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String result = "";
        String line = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

    /**
     * True when the active network reports isAvailable, which does not mean it is connected,
     * unlike isNetworkConnected below.
     */
    public static boolean checkingMyNetworkConncetion(Context c)
    {
        ConnectivityManager connec = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Runs the same test as checkingMyNetworkConncetion and makes no authentication request.
     */
    public static boolean checkingMyNetworkConncetionWithAuthentication(Context c)
    {
        ConnectivityManager connec = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable()){
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * True only when an active network exists and is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null) {
            return false;
        }
        return cm.getActiveNetworkInfo().isConnected();
    }

    // Intentionally a no-op.
    public static void WriteFiletoInternalStorage(Context mContext,
                                                  String message) {
    }
}
