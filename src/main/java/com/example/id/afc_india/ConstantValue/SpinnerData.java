/*
 * Holds fixed option lists for selection controls. Each list puts the placeholder "Select" at
 * index 0, so real options start at index 1.
 */
package com.example.id.afc_india.ConstantValue;

public class SpinnerData {


	/*================ Select Constructional Details ======================*/
	public static String [] tolilet_constructed = { "Select", "I", "II", "III", "IV",
			"V", "VI", "VII", "Conventional"};
	public static String [] constructional_metrail = { "Select", "50 mm Sandwich Wall Panel", "18 mm Cement Fiber Board",
			"Conventional with Brick & Mortar"};


	/*================ Arrangement for cleaning of the CSE toilets exists with duties specified, monitoring enabled ?? ======================*/

	public static String [] arr_cleaning_arr = { "Select", "Permanent arrangement", "Part time arrangement",
			"As and when required"};

	/**
	 * Lists the possible damage kinds, with "Any Other" and "NA" as the last two entries.
	 */
	public static String [] arr_dysfunctional = {"Select","Breakage of toilet pan","Pipe connection to leach pit broken","Blockage of pipe",
			"Toilet Seat","Wall Panel","Ventilator","Flooring","Broken Tiles","Any Other","NA"};

	/**
	 * Lists water-source kinds, with "Other" as the catch-all final entry.
	 */
	public static String [] arr_type_water_source = {"Select","Handpump","Piped water","Well","Other"};

}
