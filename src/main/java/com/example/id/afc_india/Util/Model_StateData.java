/*
 * Holds one state entry and builds the state list from the server. fetchStateList sends a fixed
 * query and returns a list that starts with a "Select" placeholder. From the "parentRow" array it
 * fills three things in step: the returned list, the shared Singleton.value_id array of ids, and
 * the database state table, which is cleared first and then refilled. Because the list and
 * value_id share the same offset, a caller can use a list position directly as an index into
 * value_id.
 */
package com.example.id.afc_india.Util;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Database.DataBaseValues;
import com.example.id.afc_india.Database.MyDataBaseManager_PPU;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Model_StateData {

	String Name;
	String StateId;
	private MyDataBaseManager_PPU dbhlper;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getStateId() {
		return StateId;
	}

	public void setStateId(String stateId) {
		StateId = stateId;
	}

	public ArrayList<Model_StateData> fetchStateList(Context context) {
		dbhlper = new MyDataBaseManager_PPU(context);
		// The query always asks for stateId 29; the method has no parameter to change it.
		String mUrl = Singleton.getInstance().domain_name
				+ "pt=6&stateId=29";
		ArrayList<Model_StateData> stateList = new ArrayList<Model_StateData>();

		Model_StateData state = new Model_StateData();
		state.setStateId("0");
		state.setName("Select");
		stateList.add(state);
		System.out.println("url:" + mUrl);
		try {
			HttpConnector httpConnector = new HttpConnector(mUrl.trim());
			String response = httpConnector.fetchData(context, "", "");
			JSONObject jsonObject = new JSONObject(response);

			JSONArray jsonArray = jsonObject.optJSONArray("parentRow");
			Log.d("checkLogin", "jason Array is " + jsonArray.toString());
			// Replaced before the length check, so an empty response leaves only the "0" slot.
			Singleton.getInstance().value_id = new String[jsonArray.length() + 1];
			// Slot 0 holds "0" to match the placeholder's id in the list.
			Singleton.getInstance().value_id[0] = "0";
			if (jsonArray != null & jsonArray.length() > 0) {
				// Stored states are deleted only when the server returned at least one entry, so
				// an empty reply keeps the previous rows.
				new MyDataBaseManager_PPU(context).Delete_State_Data();
				for (int k = 0; k < jsonArray.length(); k++) {
					ContentValues cValuesInsert = new ContentValues();
					JSONObject stateObject = jsonArray.optJSONObject(k);
					state = new Model_StateData();
					state.setName(stateObject.optString("name"));
					cValuesInsert.put(DataBaseValues.STATE_NAME, ""
							+ stateObject.optString("name"));
					// Each row's id is read from its "districtID" field, and the same value goes
					// to the list entry, value_id and the database row.
					state.setStateId(stateObject.optString("districtID"));
					cValuesInsert.put(DataBaseValues.STATE_ID,
							stateObject.optString("districtID"));
					stateList.add(state);
					// value_id[k+1] matches list index k+1, because the list starts with the
					// placeholder.
					Singleton.getInstance().value_id[k + 1] = stateObject
							.optString("districtID");
					dbhlper.Insert_StateData(cValuesInsert);
				}
			}
		} catch (Exception ex) {
			// After a failure the database rows deleted above are not put back; the list holds the
			// placeholder and any rows parsed so far.
			ex.printStackTrace();
		}
		return stateList;
	}
}
