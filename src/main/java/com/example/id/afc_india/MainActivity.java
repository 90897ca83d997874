/*
 * Shows a splash layout for three seconds, then opens the dashboard if MyPrefsFile has "logout"
 * set to "1" (as after a login) and the login form otherwise. It finishes itself in both cases, so
 * back does not return to the splash.
 */
package com.example.id.afc_india;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Database.MyDataBaseManager_PPU;
import com.example.id.afc_india.Util.Model_ServerData;

public class MainActivity extends AppCompatActivity {

    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Delay in milliseconds before the routing runs.
     */
    private static int SPLASH_TIME_OUT = 3000;
    MyDataBaseManager_PPU dbhlpr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dbhlpr=new MyDataBaseManager_PPU(this);

        // The Handler is created on the main thread, so the routing runs there after the delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run()
            {
                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                // The value is null on a fresh install and "0" after a logout; both send the user
                // to the login form.
                String admin=prefs.getString("logout",null);
                if(admin!=null&&admin.equalsIgnoreCase("1")) {
                    Intent intent = new Intent(MainActivity.this, Desktop.class);
                    startActivity(intent);
                    finish();
                }

                else {
                    Intent intent = new Intent(MainActivity.this, LoginForm.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Fetches data of type 1 for the stored user id on a background thread into
     * Singleton.value_state_name. It then applies the same routing as onCreate on the UI thread,
     * so the routing waits until the fetch finishes.
     */
    public void SyncData() {
        new Thread(new Runnable() {
            public void run()
            {

                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
               //State_Name
                Singleton.getInstance().value_state_name = new Model_ServerData().fetchcountryList(MainActivity.this, 1,"",   prefs.getString("user_id",null));

                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        String admin = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).getString("logout",null);
                        if(admin!=null&&admin.equalsIgnoreCase("1")){
                            Intent intent = new Intent(MainActivity.this,Desktop.class );
                            startActivity(intent);
                            finish();
                        }
                        else{
                            Intent intent = new Intent(MainActivity.this, LoginForm.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }).start();
    }
}
