/*
 * Collects a login id and password, checks them against the server on a background thread, and on
 * success marks the session as logged in before opening the dashboard. A successful login writes
 * "logout" = "1" and "user_id" into MyPrefsFile, and both the splash screen and the dashboard
 * depend on those two keys. The progress dialog is created once in onCreate and shared by both
 * login methods. It is shown before the thread starts and dismissed on the UI thread once a result
 * arrives. There are two request styles: a GET with URL-encoded query parameters, which the button
 * uses, and a JSON POST.
 */
package com.example.id.afc_india;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Util.ModelUserLogin;
import com.example.id.afc_india.Util.WebUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginForm extends AppCompatActivity {

    /**
     * Uses the same file name as the other activities, so they can read the keys written here.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Created in onCreate; both login methods assume it already exists.
     */
    private ProgressDialog dialog;

    TextView txt_loginid,txt_password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_start);
        dialog=new ProgressDialog(LoginForm.this);

        Button mButton = findViewById(R.id.btn_login);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSecondActivity();

            }
        });
    }

    public void launchSecondActivity()
    {
        // The views are looked up on each click, so these fields stay null until the first click.
        txt_loginid = findViewById(R.id.txt_loginid);
        txt_password = findViewById(R.id.txt_password);

        // The checks run in order, so if both fields are blank only the login id message appears.
        // Values are trimmed, so input of only spaces counts as empty, and the trimmed values are
        // what get sent.
        if (txt_loginid.getText ().toString ().trim ().equals (""))
        {
            alertDialogDemo("Login Id is Required");
        }
        else if (txt_password.getText ().toString ().trim ().equals (""))
        {
            alertDialogDemo("Password is Required");
        }
        else
        {

            perforLOginTask(txt_loginid.getText ().toString ().trim (),txt_password.getText ().toString ().trim ());
        }


    }



    /**
     * Shows a cancelable alert titled "Alert!" with msg; the Ok button only closes it.
     */
    private void alertDialogDemo(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder (this);

        //setting the title of the alert dialog
        builder.setTitle ("Alert!");

        //set the message to display
        builder.setMessage (msg);
        //a single neutral "Ok" button just closes the dialog

        builder.setCancelable (true);
        builder.setNeutralButton ("Ok",
                new DialogInterface.OnClickListener () {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog dialog = builder.create ();
        dialog.show ();
    }
    /**
     * The network call runs on a new thread so it does not block the main thread. Dialog and view
     * updates go back through runOnUiThread.
     */
    public void perforLOginTask(final String usernme, final String pass){
        dialog.setMessage("Please wait.");
        dialog.show();
        new Thread(new Runnable() {
            public void run()
            {

                // Both values are URL-encoded so they cannot break the query string; for example,
                // a login of "a b&c" is sent as "a+b%26c".
                String url=Singleton.getInstance().domain_name+"pt=1&us="+encodeParam(usernme)+"&p="+encodeParam(pass);

                // The logged URL leaves out the password parameter.
                Log.d("checkLogin","login url is "+Singleton.getInstance().domain_name+"pt=1&us="+encodeParam(usernme));
                String result=new ModelUserLogin().fetchLogin(LoginForm.this,url);
                Log.d("checklog","login result is "+result);

                LoginForm.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();


                            // Only a result of "1", ignoring case, counts as success. Any other
                            // result shows the error toast and leaves the fields filled for
                            // another try.
                            if (result.equalsIgnoreCase("1")) {
                                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                                editor.putString("logout", "1");
                                // The stored user id is read from the Singleton, not from the text
                                // the user entered.
                                editor.putString ("user_id", Singleton.getInstance().userid);
                                editor.apply();
                                editor.commit();
                                txt_loginid.setText("");
                                txt_password.setText("");
                                // The dashboard is started and this screen finished, so pressing
                                // back on the dashboard does not return to the login form.
                                Intent intent=new Intent(LoginForm.this,Desktop.class);
                                startActivity(intent);
                                finish();

                            } else {
                                Toast.makeText(LoginForm.this, "Please enter correct login id and password", Toast.LENGTH_LONG).show();
                            }

                    }
                });

            }
        }).start();
    }
    /**
     * Encodes with UTF-8. Every Java platform must support UTF-8, so the fallback that returns the
     * raw value is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
    /**
     * POST variant: sends mt_key 1 and the credentials as JSON to domain_name, then reads
     * result_status and userId from the reply. Here the user cannot dismiss the dialog.
     */
    public void perforLOginTaskOne(final String usernme, final String pass){
        dialog.setMessage("Please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        new Thread(new Runnable() {
            public void run(){
                JSONObject jsonParams=new JSONObject();
                try {
                    jsonParams.put("mt_key",1);
                    jsonParams.put("loginId",usernme);
                    jsonParams.put ("passwrd ",pass);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jsonParams loginId "+ usernme);
                final String server_result=WebUtils.getPostResponse(LoginForm.this, null, jsonParams ,Singleton.getInstance().domain_name, "", "");
                System.out.println("server_result"+server_result);
                LoginForm.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        String status=new String();
                        String userId=new String();
                        // A reply that is not JSON leaves status empty and leads to the failure
                        // toast. Because status is read before userId, a reply with result_status
                        // "1" but no userId still succeeds and stores an empty user_id.
                        try {
                            JSONObject json =new JSONObject(server_result);
                            status=json.getString("result_status");
                            userId=json.getString("userId");
                        } catch (JSONException e1) {
                        }
                        if (status!=null&&status.equalsIgnoreCase("1")){
                            SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                            editor.putString ("logout", "1");
                            editor.putString ("user_id",userId);
                            editor.apply ();
                            editor.commit ();
                            txt_loginid.setText("");
                            txt_password.setText("");
                           Intent intent=new Intent(LoginForm.this,Desktop.class);
                            startActivity(intent);
                            finish();

                        }
                        else{
                            Toast.makeText(LoginForm.this, "Please enter correct login id and password", Toast.LENGTH_LONG).show();
                        }

                    }
                });

            }}).start();

    }
    @Override
    public void onBackPressed() {
        // The dialog is not cancelable. Yes finishes this activity; No only closes the dialog.
        android.support.v7.app.AlertDialog.Builder builder =  new android.support.v7.app.AlertDialog.Builder (this);
        builder.setMessage ("Are you sure exit from app?");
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
