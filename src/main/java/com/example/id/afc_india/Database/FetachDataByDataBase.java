/*
 * Reads location and school rows through MyDataBaseManager_PPU cursors and copies them into the
 * paired id/name arrays on Singleton, level by level: state, district (city table), block,
 * village, school. The state, district and block arrays get a leading "0"/"Select" entry, so each
 * has one more slot than there are rows. The village and school arrays have no placeholder and are
 * replaced only when rows come back. Each method builds a new helper into a shared static field
 * and silently swallows most exceptions.
 */
package com.example.id.afc_india.Database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.example.id.afc_india.ConstantValue.Model_school;
import com.example.id.afc_india.ConstantValue.Singleton;

import java.util.ArrayList;

public class FetachDataByDataBase {
	static ArrayList<Model_school> list_data ;
	 static MyDataBaseManager_PPU dbhelper  ;

	// Returns the number of states read into the Singleton arrays
	public static int FetchStateDetail(Context c) {

		dbhelper=new MyDataBaseManager_PPU(c);
		// Counts the rows copied, not counting the placeholder. For example, 3 state rows give
		// arrays of length 4, ["0", id1, id2, id3], and a return of 3. If the query throws first,
		// the method returns 0.
		int k=0;
		try {
			Cursor show = dbhelper.getAllInsertStateData();

			// The arrays are replaced before the loop starts, so an exception partway through
			// leaves them partly filled, with trailing nulls.
			Singleton.getInstance().value_state_name = new String[show.getCount()+1];
			Singleton.getInstance().value_id = new String[show.getCount()+1];

			Singleton.getInstance().value_id[0] = "0";
			Singleton.getInstance().value_state_name[0] = "Select";
			System.out.println("show.getCount() ++++="+show.getCount());

			if (show.getCount() > 0) {

				show.moveToFirst() ;
				while (show.isAfterLast() == false) {

					Singleton.getInstance().value_id[k+1] = show.getString(show.getColumnIndex(DataBaseValues.STATE_ID));
					Singleton.getInstance().value_state_name[k+1] = show.getString(show.getColumnIndex(DataBaseValues.STATE_NAME));

					k++ ;
					show.moveToNext();
				}
			}
			show.close();
		} catch (Exception e) {
		}
		return k;
	}


	public static void FetchCityDetail(Context c,String stateid) {

		dbhelper=new MyDataBaseManager_PPU(c);

		try {
			// Fetches the city rows for the given state id; their ids and names land in the
			// district arrays.
			Cursor show = dbhelper.getAllInsertCityDataByStateId(stateid);

			Singleton.getInstance().value_district_id = new String[show.getCount()+1];
			Singleton.getInstance().value_district_name = new String[show.getCount()+1];

			Singleton.getInstance().value_district_id[0] = "0";
			Singleton.getInstance().value_district_name[0] = "Select";
			System.out.println("show.getCount() ++++="+show.getCount());

			if (show.getCount() > 0) {

				show.moveToFirst() ;
				int i =0 ;
				while (show.isAfterLast() == false) {

					Singleton.getInstance().value_district_id[i+1] = show.getString(show.getColumnIndex(DataBaseValues.CITY_ID));
					Singleton.getInstance().value_district_name[i+1] = show.getString(show.getColumnIndex(DataBaseValues.CITY_NAME));

					show.moveToNext();
					i++ ;
				}
			}
			show.close();
		} catch (NullPointerException e) {

		} catch (Exception e) {
			Log.w("saved error", e.getMessage());
		}

	}

	public static void FetchBlockDetail(Context c,String districtid) {

		dbhelper=new MyDataBaseManager_PPU(c);


		try {
			// Fetches the block rows for the given city id, which callers pass as the district id
			// from the district arrays.
			Cursor show = dbhelper.getAllInsertBlockDataByCityId(districtid);


			System.out.println("show.getCount() ++++="+show.getCount());

			Singleton.getInstance().value_block_id = new String[show.getCount()+1];
			Singleton.getInstance().value_block_name = new String[show.getCount()+1];

			Singleton.getInstance().value_block_id[0] = "0";
			Singleton.getInstance().value_block_name[0] = "Select";

			if (show.getCount() > 0) {

				show.moveToFirst() ;
				int i =0 ;
				while (show.isAfterLast() == false) {

					Singleton.getInstance().value_block_id[i+1] = show.getString(show.getColumnIndex(DataBaseValues.BLOCK_ID));
					Singleton.getInstance().value_block_name[i+1] = show.getString(show.getColumnIndex(DataBaseValues.BLOCK_NAME));

					show.moveToNext();
					i++ ;
				}
			}
			show.close();
		} catch (Exception e) {
		}


	}


	public static void FetchVillageDetail(Context c,String blockid) {

		dbhelper=new MyDataBaseManager_PPU(c);


		try {
			Cursor show = dbhelper.getVillageData(blockid);


			System.out.println("show.getCount() ++++="+show.getCount());

			// With zero rows the village arrays keep whatever the previous call left there, and
			// they stay null before any call has filled them.
			if (show.getCount() > 0) {
				Singleton.getInstance().value_village_id = new String[show.getCount()];
				Singleton.getInstance().value_village_name = new String[show.getCount()];


				show.moveToFirst() ;
				int i =0 ;
				while (show.isAfterLast() == false) {

					// Reads the village id and name from the school-table column names, not from a
					// separate village table.
					Singleton.getInstance().value_village_id[i] = show.getString(show.getColumnIndex(DataBaseValues.C_VILLAGE_ID));
					Singleton.getInstance().value_village_name[i] = show.getString(show.getColumnIndex(DataBaseValues.C_VILLAGE_NAME));

					show.moveToNext();
					i++ ;
				}
			}
			show.close();
		} catch (Exception e) {
		}


	}


	public static void FetchSchoolDetail(Context c,String SchoolName) {

		dbhelper=new MyDataBaseManager_PPU(c);


		try {
			Cursor show = dbhelper.getSchoolData(SchoolName);


			System.out.println("show.getCount() ++++="+show.getCount());

			if (show.getCount() > 0) {
				// As with villages, these arrays are replaced only when the cursor has at least
				// one row.
				Singleton.getInstance().value_school_id = new String[show.getCount()];
				Singleton.getInstance().value_school_name = new String[show.getCount()];


				show.moveToFirst() ;
				int i =0 ;
				while (show.isAfterLast() == false) {

					// Stores a display label rather than a bare id. For example, code "1001" and
					// name "Central" become "1001 ( Central )".
					Singleton.getInstance().value_school_id[i] = show.getString(show.getColumnIndex(DataBaseValues.C_SCHOOL_CODE))+" ( "+show.getString(show.getColumnIndex(DataBaseValues.C_SCHOOL_NAME))+" )";
					Singleton.getInstance().value_school_name[i] = show.getString(show.getColumnIndex(DataBaseValues.C_SCHOOL_NAME));

					show.moveToNext();
					i++ ;
				}
			}
			show.close();
		} catch (Exception e) {
		}


	}



}
