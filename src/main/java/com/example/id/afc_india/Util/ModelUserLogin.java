/*
 * Logs a user in by GETting the given URL through HttpConnector.fetchData, then returns the
 * reply's "status" value and stores its "loginId" in the shared Singleton as userid.
 */
package com.example.id.afc_india.Util;

import android.content.Context;
import android.util.Log;

import com.example.id.afc_india.ConstantValue.Singleton;

import org.json.JSONObject;

public class ModelUserLogin  {

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserId() {
		return userId;
	}

	public String status = "";
	public String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String fetchLogin(Context context, String url) {

		String returnString = "";

		try {



			System.out.println("url:" + url);
			HttpConnector httpConnector = new HttpConnector(url.trim());
			String returnData = httpConnector.fetchData(context,"","");

			Log.d("checkUserid","response is "+returnData.toString());

			// On any failure fetchData returns "time out", which is not JSON, so this line throws
			// and the method returns "" with Singleton's userid left as it was.
			JSONObject jsonObj = new JSONObject(returnData);

			// optString yields "" for a missing key, so a reply without loginId sets userid to ""
			// and not to null.
			returnString= jsonObj.optString("status");
			Singleton.getInstance().userid=jsonObj.optString("loginId");

			Log.d("checkUserid","user id is "+Singleton.getInstance().userid);


		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnString;
	}
}
