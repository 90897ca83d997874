/*
 * Stores the app's login state, user profile fields, tokens and many one-shot UI flags as
 * key/value pairs in one private SharedPreferences file named by PREF_NAME. A single Editor,
 * created in the constructor, backs every setter: each setter puts its value and calls commit(),
 * so the write reaches disk before the setter returns. Getters read straight from pref with a
 * per-key default, and several profile getters go through getUserDetails, which copies twelve keys
 * into a fresh HashMap. getSessionmanager caches one instance for the process, while the public
 * constructor can still build others over the same file. clearSession wipes every key in the file
 * at once.
 */
package com.example.id.afc_india;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    /**
     * Context used to open the preference file and, in checkLogin, to start LoginForm. The cached
     * instance keeps whichever context first created it.
     */
    Context _context;

    /**
     * MODE_PRIVATE makes the file readable and writable only by this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Name of the SharedPreferences file. Every key below lives in this one file, so changing the
     * name would leave all previously stored values unreachable.
     */
    public static final String PREF_NAME = "YoloBus";
    public static final String LOGIN_TYPE = "logintype";
    public static final String FROM_BUS = "frombus";
    public static final String TO_BUS = "tobus";
    /**
     * The private keys can only be reached through this class's setters and getters. The public
     * ones can also be read directly through pref.
     */
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_UPDATE_CONTACT = "IsContactUpdate";
    private static final String IS_FIRST_LOGIN = "IsFirstLoggedIn";
    private static final String IS_INSTALLED = "IsInstalled";
    public static final String KEY_ISSMSREAD = "smsread";
    public static final String KEY_ISPINENABLED = "pinenabled";
    public static final String KEY_ISBANKCALLOUT = "bankcallout";
    public static final String KEY_ISPENDINGCALLOUT = "pendingcallout";
    public static final String KEY_ISGSTCALLOUT = "gstcallout";
    public static final String KEY_ISHISTORYCALLOUT = "historycallout";
    public static final String KEY_ISSHOWDIALOGUE= "showdialogue";
    public static final String KEY_ISPAYCALLOUT = "paycallout";
    public static final String KEY_ISLANGUAGECALLOUT = "languagecallout";
    public static final String KEY_SIGNUP = "issignup";
    public static final String KEY_PINSETUP = "pinsetup";
    public static final String KEY_ISAGENT="isagent";
    public static final String KEY_ISUSERCALLOUT= "usercallout";
    public static final String KEY_CALLOUTFIRST = "calloutfirst";
    public static final String KEY_USER_CALLOUT_FIRST_TIME = "usercalloutfirsttime";
    public static final String KEY_TOOLTIPCOUNT = "tooltipcount";
    public static final String KEY_LOGIN="islogin";

    /**
     * Holds the same string as PASSWORD, so both constants address a single entry. setPassword,
     * getPassword and getUserDetails all use this one.
     */
    public static final String KEY_PASSWORD="password";

    public static final String REFERRAL_ID="referalId";
    public static final String INVITECODE="invitecode";

    /**
     * These three strings match the literal keys written by setShowTime, setShowCurTime and
     * setShowPopup, so a read through either the constant or the literal reaches the same entry.
     */
    public static final String SHOW_TIME = "ShowTime";
    public static final String SHOW_CUR_DATE = "ShowCurTime";
    public static final String SHOW_POPUP = "ShowPopup";

    public static final String KEY_ID = "userId";
    public static final String PASSWORD = "password";
    public static final String KEY_FIRST_NAME = "userName";
    public static final String KEY_EMAIL = "userEmail";
    public static final String KEY_GENDER = "userGender";
    public static final String KEY_DOB = "userDob";
    /**
     * The stored key for the phone number is userLogin. setMobileNo writes it, and
     * getUserMobileNumber and getMobileNo both read it back.
     */
    public static final String KEY_PHONE = "userLogin";
    /**
     * Refresh token key, written together with the access token in one commit by createToken.
     */
    public static final String KEY_REFERSH_TOKEN = "refresh_token";
    public static final String KEY_PROMO_CODE = "promoCode";
    public static final String KEY_CONTACT_US = "contactUs";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_DEVICE_ID = "device_id";
    /**
     * Two separate expiry values, both stored as longs that default to 0. KEY_EXPIRES_IN goes
     * through setTokenExpires and getTokenExpires; KEY_CITY_EXPIRES_IN goes through
     * setCityTokenExpires and getCityTokenExpires.
     */
    public static final String KEY_CITY_EXPIRES_IN = "city_expires_in";
    public static final String KEY_EXPIRES_IN = "expires_in";
    /**
     * KEY_PENDING and KEY_ACHIEVED are read by both getUserDetails and getTransactionDetails, so
     * the two maps report the same stored values for them.
     */
    public static final String KEY_PENDING = "pending";
    public static final String KEY_ACHIEVED = "achieved";
    public static final String KEY_CALLOUTSPROFILECOUNT = "calloutprofilecount";
    public static final String KEY_BLOB_ID = "blobId";
    public static final String KEY_TARGET = "target";
    public static final String KEY_REMAINING = "remaining";
    public static final String KEY_DATE = "date";
    public static final String KEY_FCMID = "fcmid";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_GST = "gst";
    public static final String CURRENT_DATE = "currentDate";
    public static final String KEY_EXPIRY = "expiry";

    /**
     * One Editor is reused for every write. Puts accumulate in it until commit(), so each setter
     * commits right after its put and no change is left pending past the call.
     */
    SharedPreferences.Editor editor;

    /**
     * Public, so callers can read any key directly, for example pref.getBoolean(KEY_ISAGENT,
     * false), supplying their own default instead of the getter's.
     */
    public SharedPreferences pref;

    /**
     * Process-wide instance returned by getSessionmanager; null until the first call.
     */
    private static SessionManager sessionManager;

    /**
     * Creates the shared instance on the first call only. Later calls ignore their context
     * argument and return the same object, so the first caller's context is the one kept in it.
     */
    public static SessionManager getSessionmanager(Context context) {
        if (sessionManager == null) {
            sessionManager = new SessionManager(context);
        }
        return sessionManager;
    }


    /**
     * Opens or creates the preference file and takes one Editor from it. Separate instances built
     * here use the same named file as the singleton, so values committed through one are visible
     * to the others.
     */
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Sets the logged-in flag and records whether this is the first login. Both values go into one
     * commit, so neither flag is written without the other.
     */
    public void createLoginSession(boolean isFirstTime) {

        editor.putBoolean(IS_LOGIN, true);
        editor.putBoolean(IS_FIRST_LOGIN, isFirstTime);

        editor.commit();
    }

    /**
     * Overwrites only IS_LOGIN and leaves IS_FIRST_LOGIN as createLoginSession last set it.
     * isLoggedIn reads this flag.
     */
    public void setLogin(boolean isLoggedIn) {
        editor.putBoolean(IS_LOGIN, isLoggedIn);
        editor.commit();
    }

    public void setIsAgent(boolean isAgent) {
        editor.putBoolean(KEY_ISAGENT, isAgent);
        editor.commit();
    }
    public boolean getIsAgent() {
        return (pref.getBoolean(KEY_ISAGENT, false));
    }
    /**
     * Stores both tokens in one commit; getAccessToken and getRefreshToken read them back through
     * getUserDetails. Passing null to putString removes that key, so the matching getter then
     * returns null.
     */
    public void createToken(String accessToken, String refreshToken) {
        editor.putString(KEY_ACCESS_TOKEN, accessToken);
        editor.putString(KEY_REFERSH_TOKEN, refreshToken);
        editor.commit();
    }

    /**
     * IS_INSTALLED flag, read by getAppExistence with a default of false. It is separate from the
     * installedStatus key used by setAppInstalStatus.
     */
    public void setAppExistence(boolean isInstalled) {
        editor.putBoolean(IS_INSTALLED, isInstalled);
        editor.commit();
    }

    public void setIspinSetup(boolean pinsetup) {
        editor.putBoolean(KEY_PINSETUP, pinsetup);
        editor.commit();
    }

    public boolean getIspinEnabled(){
        return pref.getBoolean(KEY_ISPINENABLED,false);
    }

    public void setIsfirstTimeUser(boolean isfirstTimeUser) {
        editor.putBoolean(KEY_USER_CALLOUT_FIRST_TIME, isfirstTimeUser);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install or a cleared session reports true until
     * setIsfirstTimeUser(false) has been stored.
     */
    public boolean getIsfirstTimeUser(){
        return pref.getBoolean(KEY_USER_CALLOUT_FIRST_TIME,true);
    }

    public void setShowTime(boolean showTime) {
        editor.putBoolean("ShowTime", showTime);
        editor.commit();
    }

    /**
     * Defaults to true, unlike getShowCurTime and getShowPopup, which both default to false.
     */
    public boolean getShowTime(){
        return pref.getBoolean("ShowTime", true);
    }

    public void setShowCurTime(boolean showCurTime) {
        editor.putBoolean("ShowCurTime", showCurTime);
        editor.commit();
    }

    public boolean getShowCurTime(){
        return pref.getBoolean("ShowCurTime", false);
    }

    public void setShowPopup(boolean showpopup) {
        editor.putBoolean("ShowPopup", showpopup);
        editor.commit();
    }

    public boolean getShowPopup(){
        return pref.getBoolean("ShowPopup", false);
    }

    public boolean getIsSmsRead(){
        return pref.getBoolean(KEY_ISSMSREAD,false);
    }

    public void setIspinEnabled(boolean isPinEnabled){
        editor.putBoolean(KEY_ISPINENABLED,isPinEnabled);
        editor.commit();
    }

    public void setIsSmsRead(boolean isSmsRead) {
        editor.putBoolean(KEY_ISSMSREAD, isSmsRead);
        editor.commit();
    }

    public boolean getIsSignup(){
        return pref.getBoolean(KEY_SIGNUP,false);
    }

    public void setIsSignup(boolean isSignup){
        editor.putBoolean(KEY_SIGNUP,isSignup);
        editor.commit();
    }
    public boolean getIspShowDialogue(){
        return pref.getBoolean(KEY_ISSHOWDIALOGUE,false);
    }

    public void setIsShowDialogue(boolean isShowDialogue){
        editor.putBoolean(KEY_ISSHOWDIALOGUE,isShowDialogue);
        editor.commit();
    }

    public boolean getIspinSetup(){
        return pref.getBoolean(KEY_PINSETUP,false);
    }

    /**
     * Each callout flag from here on has its own key, and each getter returns false until its
     * setter has stored true. A flag can be reset by storing false or by clearSession.
     */
    public void setIscalloutfirst(boolean bool) {
        editor.putBoolean(KEY_CALLOUTFIRST, bool);
        editor.commit();
    }

    public boolean getIscalloutfirst(){
        return pref.getBoolean(KEY_CALLOUTFIRST,false);
    }

    public void setIsBankcalloutfirst(boolean bool) {
        editor.putBoolean(KEY_ISBANKCALLOUT, bool);
        editor.commit();
    }

    public boolean getIsBankcalloutfirst(){
        return pref.getBoolean(KEY_ISBANKCALLOUT,false);
    }

    public void setIsPaycalloutfirst(boolean bool) {
        editor.putBoolean(KEY_ISPAYCALLOUT, bool);
        editor.commit();
    }

    public boolean getIsPaycalloutfirst(){
        return pref.getBoolean(KEY_ISPAYCALLOUT,false);
    }

    public void setIsLanguageoutfirst(boolean bool) {
        editor.putBoolean(KEY_ISLANGUAGECALLOUT, bool);
        editor.commit();
    }

    public boolean getIsLanguageoutfirst(){
        return pref.getBoolean(KEY_ISLANGUAGECALLOUT,false);
    }

    public void setIsPendingcalloutfirst(boolean bool) {
        editor.putBoolean(KEY_ISPENDINGCALLOUT, bool);
        editor.commit();
    }

    public boolean getIsPendingcalloutfirst(){
        return pref.getBoolean(KEY_ISPENDINGCALLOUT,false);
    }

    public void setIsHistorycalloutfirst(boolean bool) {
        editor.putBoolean(KEY_ISHISTORYCALLOUT, bool);
        editor.commit();
    }

    public boolean getIsHistorycalloutfirst(){
        return pref.getBoolean(KEY_ISHISTORYCALLOUT,false);
    }

    public void setIsUsercalloutfirst(boolean bool) {
        editor.putBoolean(KEY_ISUSERCALLOUT, bool);
        editor.commit();
    }

    public boolean getIsUsercalloutfirst(){
        return pref.getBoolean(KEY_ISUSERCALLOUT,false);
    }

    public void setIsGstcalloutfirst(boolean bool) {
        editor.putBoolean(KEY_ISGSTCALLOUT, bool);
        editor.commit();
    }

    public boolean getIsGstcalloutfirst(){
        return pref.getBoolean(KEY_ISGSTCALLOUT,false);
    }

    public void setLanguage(String language) {
        editor.putString(KEY_LANGUAGE, language);
        editor.commit();
    }

    /**
     * Falls back to en when no language has been saved, including right after clearSession.
     */
    public String getLanguage() {
        return pref.getString(KEY_LANGUAGE, "en");
    }

    public void setToBus(String toBus) {
        editor.putString(TO_BUS, toBus);
        editor.commit();
    }

    /**
     * Both route endpoints return null until they are set. setFromBus and setToBus each commit on
     * their own, so the two values can be stored at different times.
     */
    public String getFromBus() {
        return pref.getString(FROM_BUS, null);
    }

    public void setFromBus(String fromBus) {
        editor.putString(FROM_BUS, fromBus);
        editor.commit();
    }

    public String getToBus() {
        return pref.getString(TO_BUS, null);
    }

    public void setLoginType(int type) {
        editor.putInt(LOGIN_TYPE, type);
        editor.commit();
    }

    /**
     * Returns 0 when no login type has ever been stored or after clearSession.
     */
    public int getLoginType() {
        return pref.getInt(LOGIN_TYPE, 0);
    }

    public void setGst(int gst) {
        editor.putInt(KEY_GST, gst);
        editor.commit();
    }

    public int getGst() {
        return pref.getInt(KEY_GST, 0);
    }

    public void setTokenExpires(long expires) {
        editor.putLong(KEY_EXPIRES_IN, expires);
        editor.commit();
    }

    public long getCityTokenExpires() {
        return pref.getLong(KEY_CITY_EXPIRES_IN,0);
    }

    public void setCityTokenExpires(long expires) {
        editor.putLong(KEY_CITY_EXPIRES_IN, expires);
        editor.commit();
    }

    /**
     * Returns 0 when no expiry has been stored, the same default as getCityTokenExpires.
     */
    public long getTokenExpires() {
        return pref.getLong(KEY_EXPIRES_IN,0);
    }
    public void setCurrentDate(String currentdate) {
        editor.putString(CURRENT_DATE, currentdate);
        editor.commit();
    }
    /**
     * Returns the stored string or, when none is stored, en, the same fallback value that
     * getLanguage uses.
     */
    public String getCurrentDate() {
        return pref.getString(CURRENT_DATE, "en");
    }

    public void setIsUpdateContact(boolean isUpdateContact) {
        editor.putBoolean(IS_UPDATE_CONTACT, isUpdateContact);
        editor.commit();
    }

    /**
     * Defaults to true, so it reports true until setIsUpdateContact(false) is stored.
     */
    public boolean getIsUpdateContact() {
        return pref.getBoolean(IS_UPDATE_CONTACT,true);
    }

    /**
     * Reads installedStatus with a default of true, so it reports true until
     * setAppInstalStatus(false) is stored. This key is independent of IS_INSTALLED and
     * getAppExistence.
     */
    public boolean getetAppInstalStatus() {
        return pref.getBoolean("installedStatus",true);
    }
    public void setAppInstalStatus(boolean installed) {
        editor.putBoolean("installedStatus", installed);
        editor.commit();
    }

    public void setBlobId(String blobId){
        editor.putString(KEY_BLOB_ID, blobId);
        editor.commit();
    }

    public void setDeviceId(String deviceId) {
        editor.putString(KEY_DEVICE_ID, deviceId);
        editor.commit();
    }

    public String getDeviceId() {
        return pref.getString(KEY_DEVICE_ID, null);
    }

    public void setTransactionType(String type) {
        editor.putString("transactionType", type);
        editor.commit();
    }

    /**
     * Falls back to Business when no transaction type has been stored.
     */
    public String getTransactionType() {
        return pref.getString("transactionType", "Business");
    }
    public boolean getAppExistence() {
        return pref.getBoolean(IS_INSTALLED, false);
    }

    /**
     * Builds a new map on every call. A key that was never written maps to null instead of being
     * absent, so the map always holds twelve entries. Changes made to the returned map are not
     * written back to the file.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();

        user.put(KEY_PHONE, pref.getString(KEY_PHONE, null));
        user.put(KEY_FIRST_NAME, pref.getString(KEY_FIRST_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_BLOB_ID, pref.getString(KEY_BLOB_ID, null));
        user.put(KEY_PROMO_CODE, pref.getString(KEY_PROMO_CODE, null));
        user.put(KEY_CONTACT_US, pref.getString(KEY_CONTACT_US, null));
        user.put(KEY_PENDING, pref.getString(KEY_PENDING, null));
        user.put(KEY_ACHIEVED, pref.getString(KEY_ACHIEVED, null));
        user.put(KEY_ACCESS_TOKEN, pref.getString(KEY_ACCESS_TOKEN, null));
        user.put(KEY_REFERSH_TOKEN, pref.getString(KEY_REFERSH_TOKEN, null));
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
        user.put(KEY_ID, pref.getString(KEY_ID, null));

        return user;
    }

    /**
     * Five entries built the same way as getUserDetails. The pending and achieved values come from
     * the same keys used there.
     */
    public HashMap<String, String> getTransactionDetails() {
        HashMap<String, String> transaction = new HashMap<String, String>();
        transaction.put(KEY_TARGET, pref.getString(KEY_TARGET, null));
        transaction.put(KEY_REMAINING, pref.getString(KEY_REMAINING, null));
        transaction.put(KEY_PENDING, pref.getString(KEY_PENDING, null));
        transaction.put(KEY_ACHIEVED, pref.getString(KEY_ACHIEVED, null));
        transaction.put(KEY_DATE, pref.getString(KEY_DATE, null));

        return transaction;
    }

    /**
     * Starts LoginForm unconditionally, without reading IS_LOGIN. FLAG_ACTIVITY_NEW_TASK is
     * required when _context is not an Activity, for example the application context.
     */
    public void checkLogin(){
        Intent i = new Intent(_context, LoginForm.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }

    /**
     * False when the flag was never set or after clearSession.
     */
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Removes every key in the file, not just login data. Callout flags, language, device id, FCM
     * id and the rest all return to their getter defaults afterwards.
     */
    public  void clearSession(){
        editor.clear();
        editor.commit();
    }
    public String getUserId() {
        return (pref.getString(KEY_ID, null));
    }
    /**
     * Reads KEY_PHONE through getUserDetails. Because that map always holds twelve entries the
     * size check passes, and the result is the stored number or null. getUserName, getMobileNo,
     * getPromoCode, getContactSupport, getAchieved, getPending, getAccessToken and getRefreshToken
     * follow the same pattern with their own keys.
     */
    public String getUserMobileNumber() {
        String mobile = null;
        HashMap<String, String> user = getUserDetails();
        if (user.size() > 0) {
            mobile = user.get(KEY_PHONE);
        }
        return mobile;
    }
    public String getUserName() {
        String username = null;
        HashMap<String, String> user = getUserDetails();
        if (user.size() > 0) {
            username = user.get(KEY_FIRST_NAME);
        }
        return username;
    }
    public String getMobileNo() {
        String mobileNo = null;
        HashMap<String, String> user = getUserDetails();
        if (user.size() > 0) {
            mobileNo = user.get(KEY_PHONE);
        }
        return mobileNo;
    }

    public void setFirstName(String fname) {
        editor.putString(KEY_FIRST_NAME, fname);
        editor.commit();
    }

    public void setEmail(String email) {
        editor.putString(KEY_EMAIL, email);
        editor.commit();
    }

    public String getEmail() {
        return pref.getString(KEY_EMAIL, null);
    }

    public void setGender(String gender) {
        editor.putString(KEY_GENDER, gender);
        editor.commit();
    }

    public String getGender() {
        return pref.getString(KEY_GENDER, null);
    }

    public void setDob(String dob) {
        editor.putString(KEY_DOB, dob);
        editor.commit();
    }

    public String getDob() {
        return pref.getString(KEY_DOB, null);
    }

    public void setMobileNo(String mobileNo) {
        editor.putString(KEY_PHONE, mobileNo);
        editor.commit();
    }

    /**
     * Stores the count exactly as passed; no incrementing happens here. getToolTipCount returns 0
     * until a count is stored.
     */
    public void setToolTipCount(int count) {
        editor.putInt(KEY_TOOLTIPCOUNT, count);
        editor.commit();
    }

    public int getToolTipCount() {
        return pref.getInt(KEY_TOOLTIPCOUNT,0);
    }

    /**
     * The FCM id and the token use separate keys (fcmid and token), and each is null until set.
     */
    public void setFcmId(String fcmid) {
        editor.putString(KEY_FCMID, fcmid);
        editor.commit();
    }
    public String getToken() {
        return pref.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        editor.putString(KEY_TOKEN, token);
        editor.commit();
    }
    public String getFcmId() {
        return pref.getString(KEY_FCMID, null);
    }

    public String getPromoCode() {
        String promoCode = null;
        HashMap<String, String> user = getUserDetails();
        if (user.size() > 0) {
            promoCode = user.get(KEY_PROMO_CODE);
        }
        return promoCode;
    }

    public String getContactSupport() {
        String contactSupport = null;
        HashMap<String, String> user = getUserDetails();
        if (user.size() > 0) {
            contactSupport = user.get(KEY_CONTACT_US);
        }
        return contactSupport;
    }

    /**
     * Reads through the map even though setBlobId writes the key directly. Both use KEY_BLOB_ID,
     * so the value round-trips.
     */
    public String getBlobId() {
        String id = null;
        HashMap<String, String> user = getUserDetails();
        if (user.size() > 0) {
            id = user.get(KEY_BLOB_ID);
        }
        return id;
    }

    public String getAchieved() {
        String achieved = null;
        HashMap<String, String> user = getUserDetails();
        if (user.size() > 0) {
            achieved = user.get(KEY_ACHIEVED);
        }
        return achieved;
    }

    public String getPending() {
        String pending = null;
        HashMap<String, String> user = getUserDetails();
        if (user.size() > 0) {
            pending = user.get(KEY_PENDING);
        }
        return pending;
    }
    public String getAccessToken() {
        String token = null;
        HashMap<String, String> user = getUserDetails();
        if (user.size() > 0) {
            token = user.get(KEY_ACCESS_TOKEN);
        }
        return token;
    }
    public String getRefreshToken() {
        String token = null;
        HashMap<String, String> user = getUserDetails();
        if (user.size() > 0) {
            token = user.get(KEY_REFERSH_TOKEN);
        }
        return token;
    }
    public String getPassword() {
        return pref.getString(KEY_PASSWORD, null);
    }

    public void setPassword(String pass) {
        editor.putString(KEY_PASSWORD, pass);
        editor.commit();
    }

    public long getKeyExpiresIn() {
        HashMap<String, String> user = getUserDetails();
        long expire = 0;
        if (user.size() > 0) {
            expire = Long.parseLong(user.get(KEY_EXPIRES_IN));
        }
        return expire;
    }

    /**
     * Referral and invite codes are plain strings under referalId and invitecode, each null until
     * set.
     */
    public void setReferralCode(String code) {
        editor.putString(REFERRAL_ID, code);
        editor.commit();
    }
    public String getRefferalCode() {
        return pref.getString(REFERRAL_ID, null);
    }
    public void setInviteCode(String code) {
        editor.putString(INVITECODE, code);
        editor.commit();
    }
    public String getInviteCode() {
        return pref.getString(INVITECODE, null);
    }

    public void setUserId(String id) {
        editor.putString(KEY_ID, id);
        editor.commit();
    }

    /**
     * Uncaught error text stored under the literal key error, null until set. Like every key in
     * this file, it persists across restarts until it is overwritten or cleared.
     */
    public String getUncaughtError() {
        return (pref.getString("error", null));
    }

    public void setUncaughtError(String error) {
        editor.putString("error",error);
        editor.commit();
    }

}
