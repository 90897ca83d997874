/*
 * Shows the stored user profile: name, phone, email, user id and picture. All of it is read once
 * in onCreate from the MyPrefsFile shared preferences, and the header icon and the back button
 * both simply close the screen.
 */
package com.example.id.afc_india;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class MyProfile extends AppCompatActivity implements View.OnClickListener {

    TextView explorer_fName,explorer_UserId;
    TextView explorer_fMob;
    TextView explorer_fUpload;
    ImageView explorer_fIcon;

    SharedPreferences prefs;
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    Context context;
    private ImageView explorer_logout;
    ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile);
        IntView();
        Onclick();
    }

    private void Onclick() {
        explorer_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void IntView() {

        // Each key is read with a null default, so a missing entry gives the matching TextView
        // null text.
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        context = MyProfile.this;
        explorer_fIcon = findViewById(R.id.explorer_fIcon);
        explorer_fName = findViewById(R.id.explorer_fName);
        // The view with id explorer_refresh is bound to explorer_logout. Its click only finishes
        // the activity.
        explorer_logout = findViewById(R.id.explorer_refresh);
        explorer_fMob = findViewById(R.id.explorer_fMob);
        explorer_fUpload = findViewById(R.id.explorer_fUpload);
        explorer_UserId = findViewById(R.id.explorer_UserId);
        progress_bar = findViewById(R.id.progress_bar);

        String imgUrl = prefs.getString("img_url", null);

        explorer_fName.setText(prefs.getString("userName", null));

        explorer_fMob.setText(prefs.getString("phoneNo", null));

        explorer_fUpload.setText(prefs.getString("email", null));

        explorer_UserId.setText(prefs.getString("user_id", null));

        // Picasso loads the image asynchronously. The profilepic drawable shows while loading and
        // stays if the load fails.
        Picasso.with(context).load(imgUrl).
                placeholder(R.mipmap.profilepic).error(R.mipmap.profilepic).into(explorer_fIcon);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
