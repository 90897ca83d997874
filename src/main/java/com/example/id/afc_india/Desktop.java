/*
 * Shows the logged-in user's dashboard: name, phone, email, picture and visit counts, plus buttons
 * for choosing a language, opening the profile, uploading, changing the password, refreshing and
 * logging out. Every value on screen is read from the shared preferences file MyPrefsFile. When
 * the network is up, RequestToServer fetches fresh values using the stored user_id, writes them
 * into that file in the background, and onPostExecute reads them back into the views. When
 * offline, the last cached values are shown instead. Logout sets the "logout" key to "0", which
 * the launch screen reads to choose between the login form and this screen.
 */
package com.example.id.afc_india;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Database.MyDataBaseManager_PPU;
import com.example.id.afc_india.Util.Check_Connection;
import com.example.id.afc_india.Util.HttpConnector;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Handles its own clicks in onClick. Views and prefs are bound in IntView, which must run before
 * anything reads them.
 */
public class Desktop extends AppCompatActivity implements View.OnClickListener {

    /**
     * Must match the name used by LoginForm and MainActivity, since all three share the keys
     * logout and user_id through this file.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    private TextView explorer_fName,explorer_Userid,textViewAppVersion,explorer_fMob;
    private TextView explorer_fUpload;

    private ImageView explorer_logout,explorer_refresh,explorer_fIcon;
    private TextView btn_survey;
    Context context;
    /**
     * Assigned in IntView and null until then, so onCreate calls IntView before any preference
     * read.
     */
    SharedPreferences prefs;
    private TextView btn_profile;
    private TextView txt_chnage_pass,txt_comleteed_task;
    private TextView txt_report;
    private TextView txt_today_task;
    private MyDataBaseManager_PPU dbhlper;
    /**
     * Made visible in onPreExecute and hidden in onPostExecute, so it shows while a
     * RequestToServer runs.
     */
    ProgressBar progress_bar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desktop);
        // Views and prefs must be bound first, because Onclick, the user id line and both branches
        // below dereference fields that IntView assigns.
        IntView();
        Onclick();
        // user_id is the value LoginForm stores on a successful login.
        explorer_Userid.setText(prefs.getString("user_id",null));
        // Online, the task refreshes the cache and fills the views when it finishes. Offline,
        // cached values fill the views now, with null defaults if nothing was ever cached.
        if(Check_Connection.checkingMyNetworkConncetion(context)) {
            new RequestToServer().execute();
        }
        else {
            explorer_fName.setText(prefs.getString("userName",null));
            explorer_fMob.setText(prefs.getString("phoneNo",null));
            explorer_fUpload.setText(prefs.getString("email",null));
            txt_comleteed_task.setText("Total Customer Visit: "+prefs.getString("total_customer_visit",null));
            // Unlike the online path, this path does not show the cached today_customer_visit; it
            // shows a fixed notice instead.
            txt_today_task.setText("Today Customer Visit: No Update!");

            // Picasso shows the logo while loading and profilepic if the load fails. The online
            // path uses the logo for both cases.
            Picasso.with(context).load(prefs.getString("img_url",null)).placeholder(R.mipmap.logo)
                    .error(R.mipmap.profilepic)                        .into(explorer_fIcon);

        }
        setVersion();
    }

    public void setVersion(){
        // The label is fixed text and is not read from the package info; it renders with a leading
        // space, as " Version 1.9".
        String show = " Version "+ "1.9";
        textViewAppVersion.setText(show);
    }


    /**
     * Index 0 selects Hindi ("hi") and any other value selects English ("en"). The locale is set
     * as the JVM default and on the app resources. EntityForm is then started and this activity
     * finished, so the next screen inflates its strings under the new locale.
     */
    public void changeLanguage(int languageIndex){

        if(languageIndex==0) {
            String languageToLoad = "hi";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        else{
            String languageToLoad = "en";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        Intent intent=new Intent(this, EntityForm.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void showOptions(){
        AlertDialog.Builder builder =  new AlertDialog.Builder(this);

        builder.setTitle("Choose Language");

        // Item order matters: which is 0 for Hindi and 1 for English, matching the indexes
        // changeLanguage expects.
        CharSequence[] items = {"Hindi","English"};
        builder.setItems(items,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){

                    case 0:
                        changeLanguage(0);
                        break;
                    case 1:
                        changeLanguage(1);
                        break;
                }
            }
        });

        builder.create().show();
    }

    /**
     * Runs the profile fetch off the main thread. status is written in doInBackground and read in
     * onPostExecute. AsyncTask runs these steps in order, so status is settled by the time the UI
     * picks a branch.
     */
    private class RequestToServer extends AsyncTask< String, Void, String> {

        String message = "";
        /**
         * Stays "" if the request or the JSON parsing throws before it is set, which sends
         * onPostExecute to the cached-values branch.
         */
        String status = "";
        @Override
        protected String doInBackground(String... params) {

            try
            {
               // The user id is appended without URL encoding, unlike in the login request; for
               // example, user_id 42 gives domain_name + "pt=2&us=42".
               String url = Singleton.getInstance ().domain_name + "pt=2&us=" +prefs.getString("user_id",null) ;
                System.out.println ("url:" + url);
                Log.d ("checkLogin","response desktop is "+url);
                HttpConnector h = new HttpConnector(url.trim ());
                String response = h.fetchData (context,"","");

                // Throws for a response that is not JSON. The empty catch below swallows it and
                // leaves status unchanged.
                JSONObject object = new JSONObject (response);
                Log.d ("checkLogin","response desktop is "+object.toString ());

                SharedPreferences.Editor editor = getSharedPreferences (MY_PREFS_NAME, MODE_PRIVATE).edit ();
                // optString returns "" for a missing key, so a response without status counts as a
                // failure.
                status  = object.optString ("status");

                // Only a status of "1", in any case, updates the cache. In a successful reply,
                // missing fields are stored as "" and overwrite older values.
                if (status != null && status.equalsIgnoreCase ("1")) {
                    editor.putString ("userName", object.optString ("name"));
                    editor.putString ("email",object.optString("email"));
                    editor.putString ("phoneNo",object.optString("phoneNo"));
                    editor.putString ("img_url",object.optString("img_url"));
                    editor.putString ("loginId",object.optString("userId"));
                    editor.putString ("total_customer_visit",object.optString("totalTask"));
                    editor.putString ("today_customer_visit",object.optString("todayTask"));
                    editor.apply ();
                    editor.commit ();



                }
                else{
                    Toast.makeText(Desktop.this,message,Toast.LENGTH_SHORT).show();
                }

            }
            catch (Exception e)
            {

            }
            return null;
        }
        @Override
        protected void onPreExecute() {

            // Runs on the main thread before doInBackground, so the bar is already visible when
            // the request starts.
            progress_bar.setVisibility(View.VISIBLE);
            super.onPreExecute ();
        }
        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            progress_bar.setVisibility(View.GONE);
            // Both branches fill the views from prefs with "" defaults. On success they hold the
            // values just saved; on failure they hold whatever an earlier session cached.
            if(status!=null&&status.equalsIgnoreCase("1")){
                explorer_fName.setText(prefs.getString("userName",""));
                explorer_fMob.setText(prefs.getString("phoneNo",""));
                explorer_fUpload.setText(prefs.getString("email",""));
                txt_comleteed_task.setText("Total Customer Visit: "+prefs.getString("total_customer_visit",""));
                txt_today_task.setText("Today Customer Visit: "+prefs.getString("today_customer_visit",""));
                Picasso.with(context).load(prefs.getString("img_url",null)).placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)                        .into(explorer_fIcon);
            }
            else{
                explorer_fName.setText(prefs.getString("userName",""));
                explorer_fMob.setText(prefs.getString("phoneNo",""));
                explorer_fUpload.setText(prefs.getString("email",""));
                txt_comleteed_task.setText("Total Customer Visit: "+prefs.getString("total_customer_visit",""));
                txt_today_task.setText("Today Customer Visit: "+prefs.getString("today_customer_visit",""));
                Picasso.with(context).load(prefs.getString("img_url",null)).placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)                        .into(explorer_fIcon);
            }
        }
    }

    /**
     * Each listed view goes to this activity's onClick, which switches on the view id.
     */
    private void Onclick() {
        btn_survey.setOnClickListener (this);
        btn_profile.setOnClickListener (this);
        explorer_logout.setOnClickListener (this);
        txt_chnage_pass.setOnClickListener (this);
        txt_report.setOnClickListener (this);
        explorer_refresh.setOnClickListener (this);
    }

    /**
     * Creates the database manager, opens MyPrefsFile and keeps this activity as context before
     * looking up views. All of these must be set before onCreate reads prefs or starts the task.
     */
    private void IntView() {
        dbhlper = new MyDataBaseManager_PPU(this);
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        context=this;

        explorer_logout=findViewById(R.id.explorer_logout);
        explorer_refresh=findViewById(R.id.explorer_refresh);
        explorer_fIcon=findViewById(R.id.explorer_fIcon);

        explorer_fName=findViewById(R.id.explorer_fName);
        explorer_Userid=findViewById(R.id.explorer_Userid);
        textViewAppVersion=findViewById(R.id.textViewAppVersion);

        explorer_fMob=findViewById(R.id.explorer_fMob);
        explorer_fUpload=findViewById(R.id.explorer_fUpload);
        txt_chnage_pass = findViewById (R.id.txt_chnage_pass);
        txt_report = findViewById (R.id.txt_report);
        btn_survey = findViewById (R.id.btn_survey);
        btn_profile = findViewById (R.id.btn_profile);
        txt_comleteed_task = findViewById (R.id.txt_comleteed_task);
        txt_today_task = findViewById (R.id.txt_today_task);
        progress_bar = findViewById (R.id.progress_bar);
    }

    @Override
    public void onClick(View v) {

        // Each case matches a view registered in Onclick.
        switch (v.getId ()) {

            // Whatever its id suggests, this button opens the language chooser.
            case R.id.btn_survey:
                showOptions();

                break;
            case R.id.btn_profile:
                Intent intent5=new Intent(Desktop.this, MyProfile.class);
                intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent5);
                break;

            case R.id.txt_report:
                Intent intent6=new Intent(Desktop.this, Upload_Activity.class);
                intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent6);
                break;

            case R.id.explorer_logout:
                // Logout happens only after the user confirms in the dialog.
                ConfimSubmit(1,"Are you sure want to Logout?");

                break;
            case R.id.explorer_refresh:
                // Refresh repeats the startup fetch. Without a network it only shows a toast and
                // leaves the views unchanged.
                if(Check_Connection.checkingMyNetworkConncetion(context)) {
                    new RequestToServer().execute();
                }
                else{
                    Toast.makeText(Desktop.this,"No Network Connection!",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.txt_chnage_pass:
               // Passes this activity and the stored user id. The created object is not kept in
               // any field.
               new ChngPassword (Desktop.this,prefs.getString ("user_id", null));
        }
    }
    /**
     * Builds a cancelable Yes/No dialog showing msg. Only Yes logs out.
     */
    public void ConfimSubmit(int id, String msg) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder (this);
        builder.setMessage (msg);
        builder.setCancelable (true);
        builder.setPositiveButton ("Yes",
                new DialogInterface.OnClickListener () {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel ();
                        SharedPreferences.Editor editor = getSharedPreferences (MY_PREFS_NAME, MODE_PRIVATE).edit ();
                        // Setting "logout" to "0" makes the splash screen send the user to
                        // LoginForm on the next launch. user_id and the cached profile are left in
                        // place.
                        editor.putString ("logout", "0");
                        editor.apply ();
                        editor.commit ();
                        Intent intent=new Intent(Desktop.this, LoginForm.class);
                        // finish removes this screen, so it is not left behind the login form.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
        builder.setNegativeButton ("No",
                new DialogInterface.OnClickListener () {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel ();
                    }
                });

        android.support.v7.app.AlertDialog alert = builder.create ();
        alert.show ();
    }

    @Override
    public void onBackPressed() {
        android.support.v7.app.AlertDialog.Builder builder =  new android.support.v7.app.AlertDialog.Builder (this);
        builder.setMessage ("Are you sure exit from app?");
        // The dialog is not cancelable, so the user must pick Yes or No. Yes finishes this
        // activity.
        builder.setCancelable (false);
        builder.setPositiveButton ("Yes",
                new DialogInterface.OnClickListener () {
                    public void onClick(DialogInterface dialog, int id) {
                        finish ();
                        dialog.dismiss ();
                    }
                });
        builder.setNegativeButton ("No",
                new DialogInterface.OnClickListener () {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss ();
                    }
                });

        android.support.v7.app.AlertDialog alert = builder.create ();
        alert.show ();
    }
}
