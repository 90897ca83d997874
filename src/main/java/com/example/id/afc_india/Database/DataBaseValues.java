/*
 * Holds the names of the local database, its version number, and every table and column that the
 * schema strings and cursor reads depend on. The fields are public static but not final, so code
 * could reassign them. A change made after All_DB_Tables initializes would not reach the schema
 * strings already built, while the fetch code reads column names each time it runs.
 */
package com.example.id.afc_india.Database;

public class DataBaseValues {

    /**
     * Gives the database file name that the helper uses to open the local store.
     */
    public static String DB_NAME= "NITHYA";
    public static int DB_VERSION = 2;




    public static String STUDENT_TABLE= "student_table";
    public static String STUDENT_TABLE_ID = "student_table_id";
    public static String C_STUDENT_ID = "c_student_id";
    /**
     * Holds the column value "c_student_code" even though the constant's name says school code;
     * SQL must use this constant rather than a hand-typed name.
     */
    public static String C_SCHOOL_CODE = "c_student_code";
    public static String C_SCHOOL_NAME = "c_school_name";
    public static String C_STATE_NAME = "c_state_name";
    public static String C_DISTRICT_NAME = "c_district_name";
    public static String C_BLOCK_NAME = "c_block_name";
    public static String C_VILLAGE_NAME = "c_village_name";

    public static String C_TOILET_TYPE = "c_toilet_type";
    public static String C_DISTRICT_ID = "c_district_id";
    public static String C_BLOCKID = "c_block_id";
    public static String C_VILLAGE_ID = "c_village_id";


    public static String STATE_TABLE= "state_table";
    public static String  STATE_TABLE_ID = "state_table_id";
    /**
     * Is reused as a column in the city table, where it acts as the link from each city row to its
     * state.
     */
    public static String  STATE_ID = "state_id";
    public static String  STATE_NAME = "state_name";

    public static String CITY_TABLE = "city_table";
    public static String CITY_TABLE_ID = "city_table_id";
    public static String CITY_NAME = "city_name";
    /**
     * Is reused as a column in the block table, where it links each block row to its city.
     */
    public static String CITY_ID = "city_id";

    public static String BLOCK_ID = "block_id";
    public static String BLOCK_NAME = "block_name";
    public static String BLOCK_TABLE_ID = "block_table_id";
    public static String BLOCK_TABLE = "block_table";


    /**
     * Form column values mix "form_" and "from_" prefixes, and some are spelled unusually; any
     * query must use these exact strings.
     */
    public static String FORM_TEHSIL = "form_tehsil";
    public static String FORM_DISTICT = "form_district";
    public static String FROM_USERID = "form_user";
    public static String FORM_BLOCK = "form_block";
    public static String FROM_TABLE_ID = "from_table_id";
    public static String FROM_TXN_LATITUE = "from_txt_latitute";
    public static String FROM_TXN_LONGITUTE = "from_txt_longitute";
    public static String FROM_ADHAAR_NUMBER = "form_adhaar_number";
    public static String FROM_HOUSEHOLD_NAME = "form_household_name";
    public static String FROM_HOUSEHOLD_ADRESS = "form_household_adress";
    public static String FROM_HOUSEHOLD_FATHER_NAME = "form_household_father_name";
    public static String FROM_HOUSEHOLD_MOTHER_NAME = "form_household_mother_name";
    public static String FROM_HOUSEHOLD_AGE = "form_household_age";
    public static String FROM_PATIENT_NAME = "form_patient_name";
    public static String FROM_DESEASE_NAME = "form_desease_name";
    public static String FROM_BLOOD_GROUP = "form_blood_group";
    public static String FROM_HOUSEHOLD_PAN = "form_household_pan";
    public static String FROM_FAMILY_PROFILE = "form_family_profile";
    public static String FROM_HOUSEHOLD_SEX = "form_household_sex";
    public static String FROM_CONTACT = "form_contact";
    public static String FROM_IMAG_ADHAAR_FRONT = "from_imag_adhar_front";
    public static String FROM_IMAG_ADHAAR_BACK = "from_imag_adhar_back";
    public static String FROM_PRIMARY_KEY = "from_primary_key";
    public static String FROM_DATE = "from_date";
    public static String FROM_SURVEY_NU = "from_survey_nu";
    public static String FROM_UPLOAD_STATUS = "from_upload_status";

    public static String FORM_TABLE = "form_table";

}
