package com.example.id.afc_india.Util;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * POSTs a JSON body and returns the reply's body as a String. Like HttpConnector, any failure,
 * including a status other than 200, returns "time out" instead of throwing.
 */
public class WebUtils {

	/**
	 * nameValuePairs is not sent; moduleName and pageName only name the call in the log, as in
	 * HttpConnector.fetchData.
	 */
	public static String getPostResponse(Context context, ArrayList<String> nameValuePairs, JSONObject jsonParams,
			String url, String moduleName, String pageName) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setReadTimeout(40000 /* milliseconds */);
			conn.setConnectTimeout(40000 /* milliseconds */);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");

			OutputStream os = conn.getOutputStream();
			os.write(jsonParams.toString().getBytes("UTF-8"));
			os.close();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception();
			}
			InputStreamReader isr = new InputStreamReader(conn.getInputStream(), "UTF-8");
			StringBuffer sb = new StringBuffer();
			int buff_len;
			final char[] buffer = new char[1024];
			while ((buff_len = isr.read(buffer)) != -1) {
				sb.append(buffer, 0, buff_len);
			}
			isr.close();
			HttpConnector.WriteFiletoInternalStorage(context, "\n \nModule Name: " + moduleName + "\n \nPage Name: "
					+ pageName + "\n \nApi Name:\n" + url + "\n \nApi Responce \n\n: " + sb + "\n");
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "time out";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
