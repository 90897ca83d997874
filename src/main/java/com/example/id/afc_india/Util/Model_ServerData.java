/*
 * Builds a request URL from dataType and a name, fetches the JSON response, and returns one field
 * from each "parentRow" element as a string array. dataType selects both the query and the field
 * that is read. Type 1 lists districts for the user, types 2 to 5 query by the URL-encoded name
 * for district, block, village or school names, and type 6 asks for toilet types. Element 0 is
 * always a "Select District" label, and server row k lands at index k+1.
 */
package com.example.id.afc_india.Util;

import android.content.Context;

import com.example.id.afc_india.ConstantValue.Singleton;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class Model_ServerData {

	String name_ = "";

	public String getName_() {
		return name_;
	}

	public void setName_(String name_) {
		this.name_ = name_;
	}

	public String[] fetchcountryList(Context context, int dataType,
			String districtName, String user_id) {

		String mUrl = "";
		String titleType = "";
		// Starts as an empty array, so a failed request or a response without "parentRow" returns
		// a zero-length array rather than null.
		String [] valueDistrict=new String [0];
		
		try {
			if (dataType == 1) {
				mUrl = Singleton.getInstance().domain_name + "pt=4&us=" + user_id;
				titleType = "district_name";
			} else if (dataType == 2) {
				// The name is URL-encoded; for example "New Delhi" becomes "New%20Delhi".
				String dn = URLEncoder.encode(districtName.trim(), "UTF-8").replace("+", "%20");
				mUrl = Singleton.getInstance().domain_name3 + "pt=3&us=" + user_id
						+ "&s=" + dn;
				titleType = "district_name";
			} else if (dataType == 3) {
				String dn = URLEncoder.encode(districtName.trim(), "UTF-8").replace("+", "%20");
				mUrl = Singleton.getInstance().domain_name + "s=" + dn + "&st=b";
				titleType = "block_name";
			} else if (dataType == 4) {
				String dn = URLEncoder.encode(districtName.trim(), "UTF-8").replace("+", "%20");
				mUrl = Singleton.getInstance().domain_name + "s=" + dn + "&st=v";
				titleType = "village_name";
			} else if (dataType == 5) {
				String dn = URLEncoder.encode(districtName.trim(), "UTF-8").replace("+", "%20");
				mUrl = Singleton.getInstance().domain_name + "s=" + dn + "&st=sc";
				titleType = "school_name";
			} else if (dataType == 6) {
				String dn = URLEncoder.encode(districtName.trim(), "UTF-8").replace("+", "%20");
				mUrl = Singleton.getInstance().domain_name3 + "pt=4&dc=" + dn;
				titleType = "toilet_type";
			}
			System.out.println("url:" + mUrl);
			HttpConnector httpConnector = new HttpConnector(mUrl.trim());
			String response = httpConnector.fetchData(context, "", "");
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.optJSONArray("parentRow");
			if (jsonArray != null) {
		// Sized one larger than the JSON array to make room for the label; two rows give {"Select
		// District", row0, row1}.
		valueDistrict=new String	[jsonArray.length()+1];
		valueDistrict[0]="Select District";
				if (jsonArray != null & jsonArray.length() > 0) {
					for (int k = 0; k < jsonArray.length(); k++) {
						JSONObject dataObject = jsonArray.optJSONObject(k);
						// optString returns an empty string for a missing field, so every slot
						// after the label is filled even when titleType is absent from a row.
						valueDistrict[k+1]=dataObject.optString(titleType);
					}
				}
			}
		} catch (Exception ex) {
			// The exception is only printed, and the caller receives whatever array existed at
			// that moment.
			ex.printStackTrace();
		}
		return valueDistrict;
	}
}
