/*
 * Plain data holder for one form record: every value, including FROM_HOUSEHOLD_AGE,
 * FROM_TXN_LATITUE and FROM_DATE, is kept as a String. Each field is public and can also be
 * reached through a matching getter and setter, which read or write it directly with no check or
 * conversion.
 */
package com.example.id.afc_india.Util;

public class ModelForm {


		/**
		 * Every field starts as "" and not null, so a getter called before its setter returns "";
		 * only an explicit set with null makes a getter return null.
		 */
		public  String FORM_TABLE = "";
	public  String FROM_TABLE_ID = "";
	public  String FORM_DISTICT = "";
		public  String FORM_TEHSIL = "";

		public  String FORM_BLOCK = "";
	public  String FROM_HOUSEHOLD_FATHER_NAME = "";
		public  String FROM_HOUSEHOLD_MOTHER_NAME = "";

		/**
		 * Stored as text with no range check: "0", "-3" and "" are all kept unchanged.
		 */
		public  String FROM_HOUSEHOLD_AGE = "";
	public  String FROM_HOUSEHOLD_SEX = "";
		/**
		 * Kept as a String, so leading zeros survive: "0012" stays "0012", where an int would
		 * become 12.
		 */
		public  String FROM_ADHAAR_NUMBER = "";

		public  String FROM_HOUSEHOLD_NAME = "";
	public  String FROM_HOUSEHOLD_ADRESS = "";
	public  String FROM_HOUSEHOLD_PAN = "";

		public  String FROM_CONTACT = "";
	/**
	 * Nothing links these to the household fields; any combination of values may be stored
	 * together.
	 */
	public  String FROM_PATIENT_NAME = "";
	public  String FROM_DESEASE_NAME = "";

	public  String FROM_BLOOD_GROUP = "";
	/**
	 * Kept as text, so the caller's formatting, such as "28.610", is preserved exactly; nothing
	 * here parses the value, validates it or pairs it with FROM_TXN_LONGITUTE.
	 */
	public  String FROM_TXN_LATITUE = "";
		public  String FROM_TXN_LONGITUTE = "";

		/**
		 * Hold whatever string the caller supplies for each image; this class neither reads nor
		 * checks it.
		 */
		public  String FROM_IMAG_ADHAAR_FRONT = "";
	public  String FROM_IMAG_ADHAAR_BACK = "";
	/**
	 * Nothing here enforces uniqueness, so two instances may hold the same value.
	 */
	public  String FROM_PRIMARY_KEY = "";

		/**
		 * Any text is accepted; no date format is checked or applied.
		 */
		public  String FROM_DATE = "";
	public  String FROM_SURVEY_NU = "";
	public  String FROM_FAMILY_PROFILE = "";

		/**
		 * Any string is accepted, and this class enforces no order of status values.
		 */
		public  String FROM_UPLOAD_STATUS = "";
	public  String FROM_USERID = "";



	/**
	 * Accessors return and assign the field itself; because String is immutable, sharing the
	 * reference needs no copy.
	 */
	public String getFORM_TABLE() {
		return FORM_TABLE;
	}

	/**
	 * A setter and a direct assignment to the public field write the same storage, so the two are
	 * interchangeable.
	 */
	public void setFORM_TABLE(String FORM_TABLE) {
		this.FORM_TABLE = FORM_TABLE;
	}

	public String getFROM_TABLE_ID() {
		return FROM_TABLE_ID;
	}

	public void setFROM_TABLE_ID(String FROM_TABLE_ID) {
		this.FROM_TABLE_ID = FROM_TABLE_ID;
	}

	public String getFORM_DISTICT() {
		return FORM_DISTICT;
	}

	public void setFORM_DISTICT(String FORM_DISTICT) {
		this.FORM_DISTICT = FORM_DISTICT;
	}

	public String getFORM_TEHSIL() {
		return FORM_TEHSIL;
	}

	public void setFORM_TEHSIL(String FORM_TEHSIL) {
		this.FORM_TEHSIL = FORM_TEHSIL;
	}

	public String getFORM_BLOCK() {
		return FORM_BLOCK;
	}

	public void setFORM_BLOCK(String FORM_BLOCK) {
		this.FORM_BLOCK = FORM_BLOCK;
	}

	public String getFROM_HOUSEHOLD_FATHER_NAME() {
		return FROM_HOUSEHOLD_FATHER_NAME;
	}

	public void setFROM_HOUSEHOLD_FATHER_NAME(String FROM_HOUSEHOLD_FATHER_NAME) {
		this.FROM_HOUSEHOLD_FATHER_NAME = FROM_HOUSEHOLD_FATHER_NAME;
	}

	public String getFROM_HOUSEHOLD_MOTHER_NAME() {
		return FROM_HOUSEHOLD_MOTHER_NAME;
	}

	public void setFROM_HOUSEHOLD_MOTHER_NAME(String FROM_HOUSEHOLD_MOTHER_NAME) {
		this.FROM_HOUSEHOLD_MOTHER_NAME = FROM_HOUSEHOLD_MOTHER_NAME;
	}

	public String getFROM_HOUSEHOLD_AGE() {
		return FROM_HOUSEHOLD_AGE;
	}

	public void setFROM_HOUSEHOLD_AGE(String FROM_HOUSEHOLD_AGE) {
		this.FROM_HOUSEHOLD_AGE = FROM_HOUSEHOLD_AGE;
	}

	public String getFROM_HOUSEHOLD_SEX() {
		return FROM_HOUSEHOLD_SEX;
	}

	public void setFROM_HOUSEHOLD_SEX(String FROM_HOUSEHOLD_SEX) {
		this.FROM_HOUSEHOLD_SEX = FROM_HOUSEHOLD_SEX;
	}

	public String getFROM_ADHAAR_NUMBER() {
		return FROM_ADHAAR_NUMBER;
	}

	public void setFROM_ADHAAR_NUMBER(String FROM_ADHAAR_NUMBER) {
		this.FROM_ADHAAR_NUMBER = FROM_ADHAAR_NUMBER;
	}

	public String getFROM_HOUSEHOLD_NAME() {
		return FROM_HOUSEHOLD_NAME;
	}

	public void setFROM_HOUSEHOLD_NAME(String FROM_HOUSEHOLD_NAME) {
		this.FROM_HOUSEHOLD_NAME = FROM_HOUSEHOLD_NAME;
	}

	public String getFROM_HOUSEHOLD_ADRESS() {
		return FROM_HOUSEHOLD_ADRESS;
	}

	public void setFROM_HOUSEHOLD_ADRESS(String FROM_HOUSEHOLD_ADRESS) {
		this.FROM_HOUSEHOLD_ADRESS = FROM_HOUSEHOLD_ADRESS;
	}

	public String getFROM_HOUSEHOLD_PAN() {
		return FROM_HOUSEHOLD_PAN;
	}

	public void setFROM_HOUSEHOLD_PAN(String FROM_HOUSEHOLD_PAN) {
		this.FROM_HOUSEHOLD_PAN = FROM_HOUSEHOLD_PAN;
	}

	public String getFROM_CONTACT() {
		return FROM_CONTACT;
	}

	public void setFROM_CONTACT(String FROM_CONTACT) {
		this.FROM_CONTACT = FROM_CONTACT;
	}

	public String getFROM_PATIENT_NAME() {
		return FROM_PATIENT_NAME;
	}

	public void setFROM_PATIENT_NAME(String FROM_PATIENT_NAME) {
		this.FROM_PATIENT_NAME = FROM_PATIENT_NAME;
	}

	public String getFROM_DESEASE_NAME() {
		return FROM_DESEASE_NAME;
	}

	public void setFROM_DESEASE_NAME(String FROM_DESEASE_NAME) {
		this.FROM_DESEASE_NAME = FROM_DESEASE_NAME;
	}

	public String getFROM_BLOOD_GROUP() {
		return FROM_BLOOD_GROUP;
	}

	public void setFROM_BLOOD_GROUP(String FROM_BLOOD_GROUP) {
		this.FROM_BLOOD_GROUP = FROM_BLOOD_GROUP;
	}

	public String getFROM_TXN_LATITUE() {
		return FROM_TXN_LATITUE;
	}

	public void setFROM_TXN_LATITUE(String FROM_TXN_LATITUE) {
		this.FROM_TXN_LATITUE = FROM_TXN_LATITUE;
	}

	public String getFROM_TXN_LONGITUTE() {
		return FROM_TXN_LONGITUTE;
	}

	public void setFROM_TXN_LONGITUTE(String FROM_TXN_LONGITUTE) {
		this.FROM_TXN_LONGITUTE = FROM_TXN_LONGITUTE;
	}

	public String getFROM_IMAG_ADHAAR_FRONT() {
		return FROM_IMAG_ADHAAR_FRONT;
	}

	public void setFROM_IMAG_ADHAAR_FRONT(String FROM_IMAG_ADHAAR_FRONT) {
		this.FROM_IMAG_ADHAAR_FRONT = FROM_IMAG_ADHAAR_FRONT;
	}

	public String getFROM_IMAG_ADHAAR_BACK() {
		return FROM_IMAG_ADHAAR_BACK;
	}

	public void setFROM_IMAG_ADHAAR_BACK(String FROM_IMAG_ADHAAR_BACK) {
		this.FROM_IMAG_ADHAAR_BACK = FROM_IMAG_ADHAAR_BACK;
	}

	public String getFROM_PRIMARY_KEY() {
		return FROM_PRIMARY_KEY;
	}

	public void setFROM_PRIMARY_KEY(String FROM_PRIMARY_KEY) {
		this.FROM_PRIMARY_KEY = FROM_PRIMARY_KEY;
	}

	public String getFROM_DATE() {
		return FROM_DATE;
	}

	public void setFROM_DATE(String FROM_DATE) {
		this.FROM_DATE = FROM_DATE;
	}

	public String getFROM_SURVEY_NU() {
		return FROM_SURVEY_NU;
	}

	public void setFROM_SURVEY_NU(String FROM_SURVEY_NU) {
		this.FROM_SURVEY_NU = FROM_SURVEY_NU;
	}

	public String getFROM_FAMILY_PROFILE() {
		return FROM_FAMILY_PROFILE;
	}

	public void setFROM_FAMILY_PROFILE(String FROM_FAMILY_PROFILE) {
		this.FROM_FAMILY_PROFILE = FROM_FAMILY_PROFILE;
	}

	public String getFROM_UPLOAD_STATUS() {
		return FROM_UPLOAD_STATUS;
	}

	public void setFROM_UPLOAD_STATUS(String FROM_UPLOAD_STATUS) {
		this.FROM_UPLOAD_STATUS = FROM_UPLOAD_STATUS;
	}

	public String getFROM_USERID() {
		return FROM_USERID;
	}

	public void setFROM_USERID(String FROM_USERID) {
		this.FROM_USERID = FROM_USERID;
	}
}
