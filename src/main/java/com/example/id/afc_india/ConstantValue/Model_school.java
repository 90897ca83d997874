/*
 * Holds one school's identity and location strings, and turns the JSON array in RawData.raw_data
 * into a list of such records. getList is an instance method, but it does not read the fields of
 * the object it is called on. Each array element becomes a fresh Model_school whose fields are
 * filled by key name, in array order. The result is null, not an empty list, when the array has no
 * elements or the text fails to parse.
 */
package com.example.id.afc_india.ConstantValue;

import android.content.Context;

import com.example.id.afc_india.Database.MyDataBaseManager_PPU;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Model_school {

	/**
	 * Every field starts as an empty string, so a getter returns null only if null was passed to
	 * its setter.
	 */
	String  schoolId = "", SCHOOL_CODE = "", SCHOOL_NAME = "", STATE_NAME = "", DISTRICT_NAME = "",  BLOCK_NAME = "",VILLAGE_NAME = "", toilet_type = "", district_id = "",blockid = "", village_id = "";


	private MyDataBaseManager_PPU dbhlpr;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSCHOOL_CODE() {
        return SCHOOL_CODE;
    }

    public void setSCHOOL_CODE(String SCHOOL_CODE) {
        this.SCHOOL_CODE = SCHOOL_CODE;
    }

    public String getSCHOOL_NAME() {
        return SCHOOL_NAME;
    }

    public void setSCHOOL_NAME(String SCHOOL_NAME) {
        this.SCHOOL_NAME = SCHOOL_NAME;
    }

    public String getSTATE_NAME() {
        return STATE_NAME;
    }

    public void setSTATE_NAME(String STATE_NAME) {
        this.STATE_NAME = STATE_NAME;
    }

    public String getDISTRICT_NAME() {
        return DISTRICT_NAME;
    }

    public void setDISTRICT_NAME(String DISTRICT_NAME) {
        this.DISTRICT_NAME = DISTRICT_NAME;
    }

    public String getBLOCK_NAME() {
        return BLOCK_NAME;
    }

    public void setBLOCK_NAME(String BLOCK_NAME) {
        this.BLOCK_NAME = BLOCK_NAME;
    }

    public String getVILLAGE_NAME() {
        return VILLAGE_NAME;
    }

    public void setVILLAGE_NAME(String VILLAGE_NAME) {
        this.VILLAGE_NAME = VILLAGE_NAME;
    }

    public String getToilet_type() {
        return toilet_type;
    }

    public void setToilet_type(String toilet_type) {
        this.toilet_type = toilet_type;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getBlockid() {
        return blockid;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }


    /**
     * Parses the whole array on every call and builds new objects each time; it does not cache the
     * list.
     */
    public ArrayList<Model_school> getList(Context c){
        dbhlpr=new MyDataBaseManager_PPU(c);
        try {

            // Stays null unless the array has at least one element, so an input of "[]" returns
            // null.
            ArrayList<Model_school> list=null;
            JSONArray dataArray=new JSONArray(RawData.raw_data);
            if (dataArray.length()>0){
                list=new ArrayList<Model_school>();
                for (int i=0;i<dataArray.length();i++){
                    JSONObject dataObj=dataArray.getJSONObject(i);
                    Model_school m= new Model_school();
                    // optString gives an empty string for a missing key, so an element lacking a
                    // key still yields a record with that field empty rather than failing.
                    m.setBLOCK_NAME(dataObj.optString("BLOCK_NAME"));
                    m.setSchoolId(dataObj.optString("schoolId"));
                    m.setSCHOOL_CODE(dataObj.optString("SCHOOL_CODE"));
                    m.setSCHOOL_NAME(dataObj.optString("SCHOOL_NAME"));
                    m.setSTATE_NAME(dataObj.optString("STATE_NAME"));
                    m.setDISTRICT_NAME(dataObj.optString("DISTRICT_NAME"));
                    m.setVILLAGE_NAME(dataObj.optString("VILLAGE_NAME"));

                    m.setToilet_type(dataObj.optString("toilet_type"));
                    m.setDistrict_id(dataObj.optString("district_id"));
                    m.setBlockid(dataObj.optString("blockid"));
                    m.setVillage_id(dataObj.optString("village_id"));

                    list.add(m);
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
