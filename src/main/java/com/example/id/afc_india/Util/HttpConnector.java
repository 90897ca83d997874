/*
 * Wraps HTTP calls to the URL given at construction (fetchData_dummy takes its own): three GET
 * methods read the whole response body into a string, and three postData overloads send JSON or
 * raw text. The GET methods and postData(String) use HttpURLConnection, keeping it in the conn
 * field and disconnecting it in their finally blocks, so calls on one instance should not overlap;
 * the JSON overloads use the Apache client instead. The request methods report failure through the
 * return value instead of throwing: "time out" from the GETs, null from postData(String), and ""
 * from the JSON posts. A static helper reads cookies from the WebView CookieManager.
 */
package com.example.id.afc_india.Util;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpConnector {

	/**
	 * Target of every request method except fetchData_dummy, which uses its own argument instead.
	 */
	private String url_param;
	/**
	 * Set and disconnected within each HttpURLConnection-based call; between calls it still points
	 * at the last connection, which is already disconnected.
	 */
	private HttpURLConnection conn;

	public HttpConnector(String url_param) {

		this.url_param = url_param;

	}

	public static void WriteFiletoInternalStorage(Context context, String msg)
	{
	}

	/**
	 * Same GET as fetchData, but with 20-second instead of 40-second connect and read timeouts and
	 * without the CookieSyncManager setup; moduleName and PageName only appear in the text passed
	 * to WriteFiletoInternalStorage.
	 */
	public String fetchData_Bookmarks(Context context, String moduleName, String PageName) {
		long startTime = System.currentTimeMillis();
		InputStream is = null;
		String responceString;
		InputStreamReader isr = null;

		try {

			URL url = new URL(url_param);

			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(20000 /* milliseconds */);
			conn.setConnectTimeout(20000 /* milliseconds */);
			conn.setRequestMethod("GET");

			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Content-Type", "application/json");

			HttpGet request = new HttpGet(url_param.trim());

			conn.setRequestProperty("charset", "utf-8");

			// Starts the query
			conn.connect();
			// Only 200 counts as success: a 201, 204 or 404 jumps straight to the catch and
			// returns "time out", just as a real timeout or a malformed URL does.
			int response = conn.getResponseCode();

			if (response != HttpURLConnection.HTTP_OK) {
				throw new Exception();
			}

			is = conn.getInputStream();

			// Decodes with the platform default charset; the "charset" request header set above
			// plays no part in this decoding.
			isr = new InputStreamReader(is);

			StringBuffer sb = new StringBuffer();
			int buff_len;

			final char[] buffer = new char[1024];

			// Reads 1024-char chunks until read returns -1, appending only the first buff_len
			// chars of each, so a final partial chunk of 300 chars adds 300 chars, not 1024.
			while ((buff_len = isr.read(buffer)) != -1) {
				sb.append(buffer, 0, buff_len);
			}

			// Milliseconds from before URL parsing to after the body is read, so it covers
			// connecting and downloading: a start of 1000 and an end of 1350 give "Time taken:
			// 350".
			long elapsed = System.currentTimeMillis() - startTime;

			WriteFiletoInternalStorage(context, "\n \n----------------------------------------------------------------------------------------------------------------------\n\n");
			WriteFiletoInternalStorage(context, "\n \nModule Name: "+moduleName+"\n");
			WriteFiletoInternalStorage(context, "\n \nPage Name: "+PageName+"\n");
			WriteFiletoInternalStorage(context, "\n \nApi Name:" + "\n"+url+"\n \nTime taken: "+ String.valueOf(elapsed)+ "\n");

			WriteFiletoInternalStorage(context, "\n \nApi Responce \n\n: "+ sb + "\n");

			responceString = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();

			// Any failure, from a bad URL to a non-200 status or a read timeout, comes back as the
			// literal "time out"; the finally block still runs before the return.
			return "time out";
		} finally {

			// Runs on success and failure alike; each close is wrapped in its own catch so that an
			// exception here cannot replace the method's result.
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}

			}

			try {
				isr.close();
			} catch (Exception e) {
			}

		}
		// Reached only when the try completes, so responceString is always assigned by this point.
		return responceString;

	}


	/**
	 * GET with 40-second timeouts whose result ModelUserLogin and Model_Block_Data parse as JSON,
	 * so the "time out" string returned on failure makes their parsing throw.
	 */
	public String fetchData(Context context, String moduleName, String PageName) {
		long startTime = System.currentTimeMillis();
		InputStream is = null;
		String responceString;
		InputStreamReader isr = null;

		try {

			URL url = new URL(url_param);

			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(40000 /* milliseconds */);
			conn.setConnectTimeout(40000 /* milliseconds */);
			conn.setRequestMethod("GET");

			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Content-Type", "application/json");

			// Only creates the CookieSyncManager instance; nothing in this method reads cookies
			// from it or adds cookies to the request.
			CookieSyncManager.createInstance(context);

			conn.setRequestProperty("charset", "utf-8");

			// Starts the query
			conn.connect();

			int response = conn.getResponseCode();

			if (response != HttpURLConnection.HTTP_OK) {
				throw new Exception();
			}

			is = conn.getInputStream();

			isr = new InputStreamReader(is);

			StringBuffer sb = new StringBuffer();
			int buff_len;

			final char[] buffer = new char[1024];

			while ((buff_len = isr.read(buffer)) != -1) {
				sb.append(buffer, 0, buff_len);
			}

			long elapsed = System.currentTimeMillis() - startTime;

			WriteFiletoInternalStorage(context, "\n \n----------------------------------------------------------------------------------------------------------------------\n\n");
			WriteFiletoInternalStorage(context, "\n \nModule Name: "+moduleName+"\n");
			WriteFiletoInternalStorage(context, "\n \nPage Name: "+PageName+"\n");
			WriteFiletoInternalStorage(context, "\n \nApi Name:" + "\n"+url+"\n \nTime taken: "+ String.valueOf(elapsed)+ "\n");

			WriteFiletoInternalStorage(context, "\n \nApi Responce \n\n: "+ sb + "\n");

			responceString = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
			return "time out";
		} finally {

			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}

			}

			try {
				isr.close();
			} catch (Exception e) {
			}

		}
		return responceString;

	}

	/**
	 * Plain 40-second GET to the url_param argument, which shadows the field, so the URL given to
	 * the constructor is ignored; it measures no time and passes no text to
	 * WriteFiletoInternalStorage.
	 */
	public String fetchData_dummy(Context context, String url_param) {

		InputStream is = null;
		String responceString;
		InputStreamReader isr = null;

		try {

			URL url = new URL(url_param);

			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(40000 /* milliseconds */);
			conn.setConnectTimeout(40000 /* milliseconds */);
			conn.setRequestMethod("GET");

			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Content-Type", "application/json");

			CookieSyncManager.createInstance(context);
			CookieManager.getInstance();
			HttpGet request = new HttpGet(url_param.trim());

			conn.setRequestProperty("charset", "utf-8");

			// Starts the query
			conn.connect();

			int response = conn.getResponseCode();

			if (response != HttpURLConnection.HTTP_OK) {
				throw new Exception();
			}

			is = conn.getInputStream();

			isr = new InputStreamReader(is);

			StringBuffer sb = new StringBuffer();
			int buff_len;

			final char[] buffer = new char[1024];

			while ((buff_len = isr.read(buffer)) != -1) {
				sb.append(buffer, 0, buff_len);
			}

			responceString = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
			return "time out";
		} finally {

			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}

			}

			try {
				isr.close();
			} catch (Exception e) {
			}

		}
		return responceString;

	}

	/**
	 * POSTs a JSON array with the Apache client. Any exception is printed and "" is returned; on
	 * any status code, errors included, the response body is returned.
	 */
	public String postData(JSONArray jsonArray) {
		// Create a new HttpClient and Post Header
		String returnVal = "";
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url_param);
			StringEntity se = new StringEntity(jsonArray.toString(), "UTF-8");
			httppost.setEntity(se);
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");
			HttpResponse httpResponse = httpclient.execute(httppost);
			InputStream inputStream = httpResponse.getEntity().getContent();

			if (inputStream != null)
				returnVal = convertInputStreamToString(inputStream);
			else
				returnVal = "Did not work!";

		} catch (Exception err) {
			err.printStackTrace();
		}
		return returnVal; 

	}

	/**
	 * Same as the array overload, except that only the failure message is logged.
	 */
	public String postData(JSONObject jsonobject) {
		// Create a new HttpClient and Post Header
		String returnVal = "";
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url_param);
			StringEntity se = new StringEntity(jsonobject.toString(), "UTF-8");
			httppost.setEntity(se);
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");
			HttpResponse httpResponse = httpclient.execute(httppost);
			InputStream inputStream = httpResponse.getEntity().getContent();

			if (inputStream != null)
				returnVal = convertInputStreamToString(inputStream);
			else
				returnVal = "Did not work!";

		} catch (Exception err) {
			Log.d("InputStream", String.valueOf(err.getLocalizedMessage()));
		}
		return returnVal; 

	}

	/**
	 * Joins lines with no separator, so line breaks are dropped: a body of "{" and "}" on two
	 * lines comes back as "{}". Decodes with the platform default charset and closes the stream
	 * once the end is reached.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;

	}

	/**
	 * POSTs the string as UTF-8 bytes with no Content-Type header and returns the body only on a
	 * 200 reply; any other status or exception leaves out as null, so callers must check for null
	 * rather than for "time out".
	 */
	public String postData(String data) {
		InputStream myInputStream = null;
		String out = null;
		InputStreamReader isr = null;
		try {
			URL url = new URL(url_param);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(40000 /* milliseconds */);
			conn.setConnectTimeout(40000 /* milliseconds */);
			conn.setRequestMethod("POST");
			// Must be set before connect, because getOutputStream below is allowed only on a
			// connection opened for output.
			conn.setDoOutput(true);
			conn.connect();
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			// The body is written and the stream closed before getResponseCode, which waits for
			// the server's reply to this body.
			dos.write(data.getBytes("UTF-8"));
			dos.flush();
			dos.close();

			int response = conn.getResponseCode();

			if (response != HttpURLConnection.HTTP_OK) {
				throw new Exception();
			} else {
				myInputStream = conn.getInputStream();

				isr = new InputStreamReader(myInputStream);

				StringBuffer sb = new StringBuffer();
				int buff_len;

				final char[] buffer = new char[1024];

				while ((buff_len = isr.read(buffer)) != -1) {
					sb.append(buffer, 0, buff_len);
				}

				out = sb.toString();

			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		finally {

			if (conn != null) {
				conn.disconnect();
			}
			if (myInputStream != null) {
				try {
					myInputStream.close();

				} catch (Exception e) {
				}

			}

			try {
				isr.close();
			} catch (Exception e) {
			}

		}
		return out;
	}

	private String readIt(InputStream stream, int len)
			throws IOException, UnsupportedEncodingException {
		Reader reader = null;
		reader = new InputStreamReader(stream, "UTF-8");
		char[] buffer = new char[len];
		reader.read(buffer);
		return new String(buffer);
	}

	/**
	 * Returns the cookie the app's CookieManager holds for the host of the
	 * given url.
	 * 
	 * @param url
	 *            the url whose host is used as the cookie lookup key
	 * @return the cookie if available else null
	 * @throws MalformedURLException
	 *             if the url cannot be parsed
	 */
	@SuppressWarnings("deprecation")
	public static String getCookieFromAppCookieManager(String url)
			throws MalformedURLException {
		CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager == null) {
			return null;
		}

		// The lookup key is the host alone, so the path, port and query of url are dropped before
		// the CookieManager is asked.
		String cookieHeader = cookieManager
				.getCookie(new URL(url).getHost());

		if (cookieHeader == null) {
			return null;
		}

		return cookieHeader;
	}
}
