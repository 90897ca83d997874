/*
 * Shows the activity_upload layout and adds no behaviour beyond the base AppCompatActivity.
 */
package com.example.id.afc_india;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class UploadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
    }
}
