/*
 * Local SQLite store built on SQLiteOpenHelper: onCreate runs five statements from All_DB_Tables,
 * and the remaining methods clear, insert into and query those tables plus a student table. Each
 * write opens the writable database, runs one statement and closes it. Each read opens the
 * readable database and hands the open Cursor to the caller, who must read and close it. The city,
 * block, district, village and school reads each take a parent's id or name, so a caller walks the
 * hierarchy one level at a time, passing a value from one Cursor into the next query.
 */
package com.example.id.afc_india.Database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDataBaseManager_PPU extends SQLiteOpenHelper {

    /**
     * Holds whichever handle the last insert, update or query opened; every method assigns it
     * before use, so it never carries state between calls.
     */
    SQLiteDatabase sqLiteDatabase;

    SharedPreferences pref;

    /**
     * A null CursorFactory gives platform-default cursors; the name and version come from
     * DataBaseValues, and a higher version than the one on disk makes the helper call onUpgrade.
     */
    public MyDataBaseManager_PPU(Context context) {
        super(context, DataBaseValues.DB_NAME, null,
                DataBaseValues.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The five statements run in order inside one try, so an exception in one skips every
        // statement after it and is only printed, leaving those tables absent.
        try {
            db.execSQL(All_DB_Tables.tab_entity);
            db.execSQL(All_DB_Tables.tab_class);
            db.execSQL(All_DB_Tables.state_class);
            db.execSQL(All_DB_Tables.city_class);
            db.execSQL(All_DB_Tables.block_class);

        }
        catch (Exception ex){
            System.out.println("onCreate-"+ex.getMessage());
        }

    }

    /**
     * Left empty, so raising DB_VERSION changes no existing table; onCreate runs only when the
     * database file does not yet exist.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }

    /**
     * Removes every row but keeps the table; the three Delete_ methods below do the same for the
     * state, city and block tables.
     */
    public void Delete_EntityData(){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete  from " + DataBaseValues.FORM_TABLE);
        db.close();
    }

    public void Delete_State_Data(){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete  from " + DataBaseValues.STATE_TABLE);
        db.close();
    }
    public void Delete_City_Data(){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete  from " + DataBaseValues.CITY_TABLE);
        db.close();
    }
    public void Delete_Block_Data(){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete  from " + DataBaseValues.BLOCK_TABLE);
        db.close();
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails, for example
     * on a constraint violation; the other Insert_ methods follow the same pattern on their own
     * tables.
     */
    public long Insert_StateData(ContentValues contentValues) {
        sqLiteDatabase = getWritableDatabase();
        long x= sqLiteDatabase.insert(DataBaseValues.STATE_TABLE, null, contentValues);
        sqLiteDatabase.close();
        return x;
    }
    public long Insert_CityData(ContentValues contentValues) {
        sqLiteDatabase = getWritableDatabase();
        long x= sqLiteDatabase.insert(DataBaseValues.CITY_TABLE, null, contentValues);
        sqLiteDatabase.close();
        return x;
    }
    public long Insert_BlockData(ContentValues contentValues) {
        sqLiteDatabase = getWritableDatabase();
        long x= sqLiteDatabase.insert(DataBaseValues.BLOCK_TABLE, null, contentValues);
        sqLiteDatabase.close();
        return x;
    }

    public long Insert_EntityData(ContentValues contentValues) {
        sqLiteDatabase = getWritableDatabase();
        long x= sqLiteDatabase.insert(DataBaseValues.FORM_TABLE, null, contentValues);
        sqLiteDatabase.close();
        return x;
    }


    /**
     * Without ORDER BY, which row comes back is not defined; an empty table yields an empty
     * Cursor, while a thrown exception yields null.
     */
    public Cursor getChapterDataFirstRow() {
        Cursor cursor= null;
        try {
            sqLiteDatabase=getReadableDatabase();
            String selectQuery="select * from "+DataBaseValues.FORM_TABLE+"  limit 1";
            cursor=sqLiteDatabase.rawQuery(selectQuery,null);
        }
        catch (Exception ex){
            System.out.println("getChapterDataFirstRow-"+ex.getMessage());
        }
        return cursor;
    }

    /**
     * Returns every state row, or null if the query threw; the log tag reuses
     * getChapterDataFirstRow.
     */
    public Cursor getAllInsertStateData() {
        Log.d("getChapterDataFirstRow","inside  getAllInsertData");
        Cursor cursor= null;
        try {
            sqLiteDatabase=getReadableDatabase();
            String selectQuery="select * from "+ DataBaseValues.STATE_TABLE;
            cursor=sqLiteDatabase.rawQuery(selectQuery,null);
            Log.d("getChapterDataFirstRow","inside  getAllInsertData cursor is "+cursor.toString());
        }
        catch (Exception ex){
            System.out.println("getChapterDataFirstRow-"+ex.getMessage());
            Log.d("getChapterDataFirstRow","error is "+ex.getMessage());
        }
        return cursor;
    }

    public Cursor getAllInsertData() {
        Log.d("getChapterDataFirstRow","inside  getAllInsertData");
        Cursor cursor= null;
        try {
            sqLiteDatabase=getReadableDatabase();
            String selectQuery="select * from "+ DataBaseValues.FORM_TABLE;
            cursor=sqLiteDatabase.rawQuery(selectQuery,null);
            Log.d("getChapterDataFirstRow","inside  getAllInsertData cursor is "+cursor.toString());
        }
        catch (Exception ex){
            System.out.println("getChapterDataFirstRow-"+ex.getMessage());
            Log.d("getChapterDataFirstRow","error is "+ex.getMessage());
        }
        return cursor;
    }
    /**
     * The id is bound as a ? argument, so its text is matched as given rather than spliced into
     * the SQL.
     */
    public Cursor getAllInsertCityDataByStateId(String user_id) {
        Cursor cursor= null;
        System.out.println("getChapterDataFirstRow-user id is "+user_id);
        try {
            sqLiteDatabase=getReadableDatabase();
            String selectQuery = "SELECT * FROM " + DataBaseValues.CITY_TABLE + " WHERE "
                    + DataBaseValues.STATE_ID + "=?";
            cursor=sqLiteDatabase.rawQuery(selectQuery,new String[]{String.valueOf(user_id)});
        }
        catch (Exception ex){
            System.out.println("getChapterDataFirstRow-"+ex.getMessage());
        }
        return cursor;
    }
    public Cursor getAllInsertBlockDataByCityId(String user_id) {
        Cursor cursor= null;
        System.out.println("getChapterDataFirstRow-user id is "+user_id);
        try {
            sqLiteDatabase=getReadableDatabase();
            String selectQuery = "SELECT * FROM " + DataBaseValues.BLOCK_TABLE + " WHERE "
                    + DataBaseValues.CITY_ID + "=?";
            cursor=sqLiteDatabase.rawQuery(selectQuery,new String[]{String.valueOf(user_id)});
        }
        catch (Exception ex){
            System.out.println("getChapterDataFirstRow-"+ex.getMessage());
        }
        return cursor;
    }
    /**
     * Unlike the bound queries, the id is parsed and concatenated: "12" gives "... form_user =12",
     * while a non-numeric id throws NumberFormatException, which is caught and leaves the result
     * null.
     */
    public Cursor getAllInsertDataById(String user_id) {
        Cursor cursor= null;
        System.out.println("getChapterDataFirstRow-user id is "+user_id);
        try {
            sqLiteDatabase=getReadableDatabase();
            String selectQuery = "SELECT * FROM form_table WHERE form_user =" + Integer.parseInt(user_id);
            cursor=sqLiteDatabase.rawQuery(selectQuery,null);
        }
        catch (Exception ex){
            System.out.println("getChapterDataFirstRow-"+ex.getMessage());
        }
        return cursor;
    }

    /**
     * No try here, so query errors reach the caller; the key is bound as a ? argument.
     */
    public Cursor getSingleRawData(String fromPrimarykey) {
        sqLiteDatabase = getReadableDatabase();
        String selectQuery = " select * from " + DataBaseValues.FORM_TABLE + " where from_primary_key=?";
        return sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(fromPrimarykey)});
    }

    /**
     * Sets from_upload_status to '1' on every call and stores is_update in from_survey_nu; a key
     * that matches no row changes nothing.
     */
    public void update_IsUserUpdate(String pramyid, String is_update) {
        sqLiteDatabase = this.getWritableDatabase();
        String strSQL = "UPDATE " + DataBaseValues.FORM_TABLE + " SET from_upload_status = '1', from_survey_nu = ? WHERE from_primary_key = ?";
        sqLiteDatabase.execSQL(strSQL, new Object[]{String.valueOf(is_update), String.valueOf(pramyid)});
        sqLiteDatabase.close();
    }

    /**
     * GROUP BY c_state_name yields one row per distinct state name; the other columns come from an
     * arbitrary row of each group, as SQLite allows.
     */
    public Cursor getStateData() {
        sqLiteDatabase=getReadableDatabase();
        String selectQuery="select * from "+ DataBaseValues.STUDENT_TABLE+" GROUP BY c_state_name";
        return sqLiteDatabase.rawQuery(selectQuery,null);
    }
    /**
     * Filters by state name and groups by district name, giving one row per district in that
     * state.
     */
    public Cursor getDistrictData(String state_name) {
        sqLiteDatabase=getReadableDatabase();
        String selectQuery=" select * from "+ DataBaseValues.STUDENT_TABLE+" where c_state_name=?"+" GROUP BY c_district_name";
        return sqLiteDatabase.rawQuery(selectQuery,new String[]{String.valueOf(state_name)});

    }
    /**
     * The value is matched against c_district_id, so callers must pass a district id; grouping
     * gives one row per block id.
     */
    public Cursor getBlockData(String district_name) {
        sqLiteDatabase=getReadableDatabase();
        String selectQuery=" select * from "+ DataBaseValues.STUDENT_TABLE+" where c_district_id=?"+" GROUP BY c_block_id";
        return sqLiteDatabase.rawQuery(selectQuery,new String[]{String.valueOf(district_name)});

    }

    /**
     * Matches c_block_id and groups by village name, so two villages sharing a name in one block
     * collapse into a single row.
     */
    public Cursor getVillageData(String block_name) {
        sqLiteDatabase=getReadableDatabase();
        String selectQuery=" select * from "+ DataBaseValues.STUDENT_TABLE+" where c_block_id=?"+" GROUP BY c_village_name";
        return sqLiteDatabase.rawQuery(selectQuery,new String[]{String.valueOf(block_name)});

    }

    /**
     * Matches c_village_id and returns one row per school name in that village.
     */
    public Cursor getSchoolData(String village_name) {
        sqLiteDatabase=getReadableDatabase();
        String selectQuery=" select * from "+ DataBaseValues.STUDENT_TABLE+" where c_village_id=?"+" GROUP BY c_school_name";
        return sqLiteDatabase.rawQuery(selectQuery,new String[]{String.valueOf(village_name)});

    }
}
