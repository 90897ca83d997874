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

public class Model_Block_Data  {

	 String Name;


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

	private MyDataBaseManager_PPU dbhlper;
	String districtID;

	/**
	 * Returns the blocks for district Called, always headed by a "Select" entry whose id is "0".
	 * Rows are fetched from the server on every call. The local table is written only when it held
	 * no rows for that district, so existing rows are never refreshed.
	 */
	public ArrayList<Model_Block_Data> fetchCityList(Context context,String Called) {

		dbhlper = new MyDataBaseManager_PPU(context);

		// Only the row count of this cursor is used.
		Cursor cursor = new MyDataBaseManager_PPU(context).getAllInsertBlockDataByCityId(Called);
		int count = cursor.getCount();
		cursor.close();

		boolean isOpcoInserted = false;
		if(count > 0){
			isOpcoInserted = true;

		}




		ArrayList<Model_Block_Data> cityList = new ArrayList<Model_Block_Data>();

		Model_Block_Data allList = new Model_Block_Data();
		allList.setDistrictID("0");
		allList.setName("Select");
		cityList.add(allList);
		try {



			String url = Singleton.getInstance().domain_name+"pt=8&districtId="+Called;
			System.out.println("url:" + url);
			HttpConnector httpConnector = new HttpConnector(url.trim());
			String returnData = httpConnector.fetchData(context,"","");

			// A "time out" reply fails to parse here, so the list then holds only the "Select"
			// entry.
			JSONObject jsonObject = new JSONObject(returnData);
			JSONArray jsonArray = jsonObject.optJSONArray("parentRow");

			if (null != jsonArray && jsonArray.length()>0) {

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject mJsonObjectGrievanceStatus = jsonArray.optJSONObject(i);
					Model_Block_Data modelBlockData = new Model_Block_Data();
					modelBlockData.setName(mJsonObjectGrievanceStatus.optString("BlockName"));
					// The block id is kept in the districtID field.
					modelBlockData.setDistrictID(mJsonObjectGrievanceStatus.optString("blockId"));
					cityList.add(modelBlockData);

					if (isOpcoInserted == false) {

						ContentValues values = new ContentValues();

						values.put(DataBaseValues.BLOCK_NAME, mJsonObjectGrievanceStatus.optString("BlockName") + "");
						values.put(DataBaseValues.CITY_ID, Called);
						values.put(DataBaseValues.BLOCK_ID, mJsonObjectGrievanceStatus.optString("blockId"));

						dbhlper.Insert_Model_Data(values);

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return cityList;
	}
}
