/*
 * Keeps one shared object per process that holds lookup arrays filled by the database fetch code,
 * endpoint strings, the current user id and a latitude/longitude pair.
 */
package com.example.id.afc_india.ConstantValue;

public class Singleton {

	/**
	 * Created eagerly, and setInstance can replace it, so callers should fetch it through
	 * getInstance each time instead of keeping a reference.
	 */
	private static Singleton instance = new Singleton();

	/**
	 * Works as id/name pairs: index i of each id array matches index i of its name array.
	 */
	public  String[] value_id,value_state_name,value_district_id,value_district_name,
		value_block_id,value_block_name,
			value_village_id,value_village_name,
			value_school_id,value_school_name;

	public  String screen_name = "LinkIn";
	public  String domain_name = "http://api.survey-portal.example/getresponse.aspx?";
	public  String domain_name2 = "http://api.survey-portal.example/Registration.aspx" ;
	public  String domain_name3 = "http://api.survey-portal.example/getresponse.aspx?";
	public  String userid = "";

	 public double latitude, longitude;

	Singleton() {
	}

	public static Singleton getInstance() {
		return instance;
	}

	public static void setInstance(Singleton instance) {
		Singleton.instance = instance;
	}

}
