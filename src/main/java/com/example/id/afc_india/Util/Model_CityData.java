/*
 * Holds one city entry (a name plus the id kept in districtID) and builds the list of cities for a
 * state id. fetchCityList first counts the cities already stored in the local database for that
 * id. It then requests the list from the server through HttpConnector and parses the "parentRow"
 * array into entries that follow a leading "Select" placeholder. Each parsed row is also written
 * to the database, but only when the count was zero. Failures are printed and whatever was built
 * is returned.
 */
package com.example.id.afc_india.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Database.DataBaseValues;
import com.example.id.afc_india.Database.MyDataBaseManager_PPU;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Model_CityData {

	String Name;
	String districtID;
	private MyDataBaseManager_PPU dbhlper;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDistrictID() {
		return districtID;
	}

	public void setDistrictID(String districtID) {
		this.districtID = districtID;
	}

	public ArrayList<Model_CityData> fetchCityList(Context context,
			String stateId) {
		  dbhlper=new MyDataBaseManager_PPU(context);
		 // Only the row count is needed, so the cursor is closed as soon as the count is read; the
		 // count is taken once, before any insert happens.
		 Cursor cursor=new MyDataBaseManager_PPU(context).getAllInsertCityDataByStateId(stateId);
		 int count=cursor.getCount();
		 cursor.close();
		  boolean iscountpresent=false;
		  if(count>0)iscountpresent=true;
		// The stateId argument is sent as the districtId query parameter.
		String mUrl = Singleton.getInstance().domain_name + "pt=7&districtId="
				+ stateId;
		ArrayList<Model_CityData> cityList = new ArrayList<Model_CityData>();

		// The placeholder with id "0" is added before the try block, so it is at index 0 even when
		// the request fails; server row k ends up at list index k+1.
		Model_CityData city = new Model_CityData();
		city.setDistrictID("0");
		city.setName("Select");
		cityList.add(city);
		System.out.println("url:" + mUrl);
		try {
			HttpConnector httpConnector = new HttpConnector(
					mUrl.trim());
			String response = httpConnector.fetchData(context, "", "");
			JSONObject jsonObject = new JSONObject(response);

			JSONArray jsonArray = jsonObject.optJSONArray("parentRow");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int k = 0; k < jsonArray.length(); k++) {

					JSONObject cityObject = jsonArray.optJSONObject(k);
					city = new Model_CityData();
					city.setName(cityObject.optString("TehsilName"));
					city.setDistrictID(cityObject.optString("TehsilId"));
					cityList.add(city);
					// cache the cities only when none are stored for this state yet
					if(!iscountpresent){
						ContentValues cValuesInsert=new ContentValues();
						cValuesInsert.put(DataBaseValues.CITY_NAME,""+cityObject.optString("TehsilName"));
						cValuesInsert.put(DataBaseValues.STATE_ID,stateId);
						cValuesInsert.put(DataBaseValues.CITY_ID,""+cityObject.optString("TehsilId"));
						dbhlper.Insert_CityData(cValuesInsert);
					}
				
				}

			}

		} catch (Exception ex) {
			// Rows inserted before an exception stay in the database, and the list returned still
			// holds the placeholder plus any entries parsed so far.
			ex.printStackTrace();
		}
		return cityList;
	}
}
