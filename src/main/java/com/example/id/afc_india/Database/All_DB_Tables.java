/*
 * Builds SQL CREATE TABLE statements for five tables from the names in DataBaseValues. Each table
 * has an autoincrement integer primary key, and every other column is text. The strings are
 * package-private statics, so only code in this package can read them. They are built once when
 * the class initializes, using the DataBaseValues values current at that moment.
 */
package com.example.id.afc_india.Database;

public class All_DB_Tables {

    /**
     * Creates the school table; its columns mirror the Model_school fields, and the school-code
     * column is actually named "c_student_code".
     */
    static String tab_class = "create table "
            + DataBaseValues.STUDENT_TABLE + " ( "
            + DataBaseValues.STUDENT_TABLE_ID + " integer primary key autoincrement, "
            + DataBaseValues.C_STUDENT_ID + " text, "
            + DataBaseValues.C_SCHOOL_CODE + " text, "
            + DataBaseValues.C_SCHOOL_NAME + " text, "
            + DataBaseValues.C_STATE_NAME + " text, "
            + DataBaseValues.C_DISTRICT_NAME + " text, "
            + DataBaseValues.C_BLOCK_NAME + " text, "
            + DataBaseValues.C_VILLAGE_NAME + " text, "
            + DataBaseValues.C_TOILET_TYPE + " text, "
            + DataBaseValues.C_DISTRICT_ID + " text, "
            + DataBaseValues.C_BLOCKID + " text, "
            + DataBaseValues.C_VILLAGE_ID + " text )";

    /**
     * Creates the state table, which stores an id and a name per row alongside the local key.
     */
    static String state_class = "create table "
            + DataBaseValues.STATE_TABLE + " ( "
            + DataBaseValues.STATE_TABLE_ID + " integer primary key autoincrement, "
            + DataBaseValues.STATE_ID + " text, "
            + DataBaseValues.STATE_NAME + " text )";

    /**
     * Creates the city table. It repeats the STATE_ID column name so that its rows can be filtered
     * by the state they belong to.
     */
    static String city_class = "create table "
            + DataBaseValues.CITY_TABLE + " ( "
            + DataBaseValues.CITY_TABLE_ID + " integer primary key autoincrement, "
            + DataBaseValues.CITY_ID + " text, "
            + DataBaseValues.STATE_ID + " text, "
            + DataBaseValues.CITY_NAME + " text )";

    /**
     * Creates the block table, which links to a city through the shared CITY_ID column name.
     */
    static String block_class = "create table "
            + DataBaseValues.BLOCK_TABLE + " ( "
            + DataBaseValues.BLOCK_TABLE_ID + " integer primary key autoincrement, "
            + DataBaseValues.BLOCK_ID + " text, "
            + DataBaseValues.CITY_ID + " text, "
            + DataBaseValues.BLOCK_NAME + " text )";

    /**
     * Creates the survey form table. It stores one filled form per row, including location,
     * household and identity fields, image references, a date and an upload-status marker, all as
     * text.
     */
    static String tab_entity = "create table "
            + DataBaseValues.FORM_TABLE + " ( "
            + DataBaseValues.FROM_TABLE_ID + " integer primary key autoincrement, "
            + DataBaseValues.FROM_USERID + " text, "
            + DataBaseValues.FORM_DISTICT + " text, "
            + DataBaseValues.FORM_TEHSIL + " text, "
            + DataBaseValues.FORM_BLOCK + " text, "
            + DataBaseValues.FROM_TXN_LATITUE + " text, "
            + DataBaseValues.FROM_TXN_LONGITUTE + " text, "
            + DataBaseValues.FROM_ADHAAR_NUMBER + " text, "
            + DataBaseValues.FROM_HOUSEHOLD_NAME + " text, "
            + DataBaseValues.FROM_HOUSEHOLD_ADRESS + " text, "
            + DataBaseValues.FROM_HOUSEHOLD_FATHER_NAME + " text, "
            + DataBaseValues.FROM_HOUSEHOLD_MOTHER_NAME + " text, "
            + DataBaseValues.FROM_HOUSEHOLD_AGE + " text, "
            + DataBaseValues.FROM_HOUSEHOLD_PAN + " text, "
            + DataBaseValues.FROM_BLOOD_GROUP + " text, "
            + DataBaseValues.FROM_DESEASE_NAME + " text, "
            + DataBaseValues.FROM_PATIENT_NAME + " text, "
            + DataBaseValues.FROM_HOUSEHOLD_SEX + " text, "
            + DataBaseValues.FROM_FAMILY_PROFILE + " text, "
            + DataBaseValues.FROM_CONTACT + " text, "
            + DataBaseValues.FROM_IMAG_ADHAAR_BACK + " text, "
            + DataBaseValues.FROM_IMAG_ADHAAR_FRONT + " text, "
            + DataBaseValues.FROM_PRIMARY_KEY + " text, "
            + DataBaseValues.FROM_DATE + " text, "
            + DataBaseValues.FROM_SURVEY_NU + " text, "
            + DataBaseValues.FROM_UPLOAD_STATUS + " text )";
}
