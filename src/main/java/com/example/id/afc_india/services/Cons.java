/*
 * Holds app-wide constants: two API base addresses, MIME types for email and plain text, a name
 * length and two broadcast names.
 */
package com.example.id.afc_india.services;

public class Cons {



    /**
     * This is not final, so any code can reassign it at runtime.
     */
    public static String BASE_URL="https://app.busapp.example/v1";

    /**
     * Unlike BASE_URL, this one ends with a slash.
     */
    public static String BASE_URL_V2="https://YOUR_API_ID.execute-api.ap-south-1.amazonaws.com/api/v2/";
   public  static final String TYPE_OF_EMAIL="message/rfc822";
    public  static final String TYPE_OF_SMS="text/plain";
    public  static final int NAMELENGTH=5;

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";


}
