/*
 * Holds one block's name and id, and loads the block list for a city. It counts the rows already
 * stored for that city in the local database, GETs the blocks through HttpConnector.fetchData,
 * builds an item for each entry of the reply's parentRow array, and inserts them locally when none
 * were stored. Each block's id is kept in the districtID field.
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
	 * Returns the blocks of city cityId, always headed by a "Select" entry whose id is "0".
	 * Rows are fetched from the server on every call. The local table is written only when it held
	 * no rows for that city, so existing rows are never refreshed.
	 */
	public ArrayList<Model_Block_Data> fetchBlockList(Context context,String cityId) {

		dbhlper = new MyDataBaseManager_PPU(context);

		// Only the row count is needed, so the cursor is closed at once; this query uses its own
		// database manager, separate from dbhlper.
		Cursor cursor = new MyDataBaseManager_PPU(context).getAllInsertBlockDataByCityId(cityId);
		int count = cursor.getCount();
		cursor.close();

		boolean isBlockInserted = false;
		if(count > 0){
			isBlockInserted = true;

		}




		ArrayList<Model_Block_Data> blockList = new ArrayList<Model_Block_Data>();

		Model_Block_Data block = new Model_Block_Data();
		block.setDistrictID("0");
		block.setName("Select");
		blockList.add(block);
		try {



			// The query is appended straight to domain_name, so domain_name must already end with
			// whatever the server expects before "pt=8".
			String url = Singleton.getInstance().domain_name+"pt=8&districtId="+cityId;
			System.out.println("url:" + url);
			HttpConnector httpConnector = new HttpConnector(url.trim());
			String returnData = httpConnector.fetchData(context,"","");

			JSONObject jsonObject = new JSONObject(returnData);
			JSONArray jsonArray = jsonObject.optJSONArray("parentRow");

			// If fetchData failed, "time out" makes the JSONObject constructor throw and only
			// "Select" is returned; a reply without parentRow also yields just "Select", but
			// without an exception.
			if (null != jsonArray && jsonArray.length()>0) {

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject blockObject = jsonArray.optJSONObject(i);
					Model_Block_Data modelBlockData = new Model_Block_Data();
					modelBlockData.setName(blockObject.optString("BlockName"));
					// blockId is kept in districtID, the same field that holds "0" for the Select
					// entry.
					modelBlockData.setDistrictID(blockObject.optString("blockId"));
					blockList.add(modelBlockData);

					// An exception part way through keeps the rows already added and inserted, so
					// a later call finds count > 0 and never inserts the rest.
					if (isBlockInserted == false) {

						ContentValues values = new ContentValues();

						values.put(DataBaseValues.BLOCK_NAME, blockObject.optString("BlockName") + "");
						values.put(DataBaseValues.CITY_ID, cityId);
						values.put(DataBaseValues.BLOCK_ID, blockObject.optString("blockId"));

						dbhlper.Insert_BlockData(values);

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return blockList;
	}
}
