/*
 * Lists locally saved forms that have not been uploaded yet. onCreate wires a vertical
 * RecyclerView, opens MyDataBaseManager_PPU and calls setAdapter, which runs FillData. FillData
 * copies every row from getAllInsertData column by column into a ModelForm, keeps rows whose
 * from_upload_status is null or not above zero, and hands the kept list to a new AdapterUpload.
 * Both the refresh icon and the back button go to Desktop with FLAG_ACTIVITY_CLEAR_TOP and finish
 * this activity.
 */
package com.example.id.afc_india;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.id.afc_india.Database.MyDataBaseManager_PPU;
import com.example.id.afc_india.Util.ModelForm;

import java.util.ArrayList;

public class Upload_Activity extends AppCompatActivity {
    /**
     * Replaced by a new list on each FillData call. The adapter receives the list built during
     * that call.
     */
    ArrayList<ModelForm> list_form = new ArrayList<ModelForm>();
    private RecyclerView my_recycler_view;
    private ImageView explorer_refresh;
    private MyDataBaseManager_PPU dbhlper;
    Cursor show = null;
    /**
     * Created anew inside FillData, and only when the cursor has rows.
     */
    AdapterUpload mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        my_recycler_view = findViewById(R.id.my_recycler_view);
        explorer_refresh = findViewById(R.id.explorer_refresh);

        // LinearLayoutManager lays items out vertically by default; it is built with the
        // application context.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        my_recycler_view.setLayoutManager(mLayoutManager);
        my_recycler_view.setItemAnimator(new DefaultItemAnimator());

        // Must be opened before setAdapter runs, because FillData queries it.
        dbhlper = new MyDataBaseManager_PPU(this);

        // The click navigates to Desktop instead of re-querying the list. CLEAR_TOP removes any
        // activities above an existing Desktop in the task, and finish() also removes this one.
        explorer_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Upload_Activity.this,Desktop.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });
        setAdapter();

    }

    /**
     * Entry point for building the list. Each call rebuilds list_form and, when rows exist,
     * creates and attaches a new adapter.
     */
    public void setAdapter() {

        FillData();



    }


    private void FillData() {

        // A fresh list on every call, so repeated calls never append duplicates to an older list.
        list_form = new ArrayList<ModelForm>();
        // Declared outside the try so the finally block can close it even when the query or the
        // loop throws.
        Cursor show = null;
        try {
            getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

            // A null cursor makes getCount throw NullPointerException. That exception is caught
            // below, and no adapter is set.
            show = dbhlper.getAllInsertData();
            System.out.println("show.getCount() ++++=" + show.getCount());
            // With zero rows the adapter is left untouched, so on the first call the list stays
            // empty and has no adapter.
            if (show.getCount() > 0) {
                // moveToFirst followed by the isAfterLast loop visits each row exactly once.
                show.moveToFirst();
                while (show.isAfterLast() == false) {
                    ModelForm item = new ModelForm();

                    //adding district.............
                    String distict = show.getString(show.getColumnIndex("form_district"));
                    item.setFORM_DISTICT(distict);

                    //adding Tehsil.............
                    String tehsil = show.getString(show.getColumnIndex("form_tehsil"));
                    item.setFORM_TEHSIL(tehsil);

                    //adding Block.............
                    String block = show.getString(show.getColumnIndex("form_block"));
                    item.setFORM_BLOCK(block);

                    //adding Adhar Number.............
                    String aadhkarNumber = show.getString(show.getColumnIndex("form_adhaar_number"));
                    item.setFROM_ADHAAR_NUMBER(aadhkarNumber);

                    //adding Household Name.............
                    String houseHoldName = show.getString(show.getColumnIndex("form_household_name"));
                    item.setFROM_HOUSEHOLD_NAME(houseHoldName);

                    //adding Household Address.............
                    String houseHoldAddress = show.getString(show.getColumnIndex("form_household_adress"));
                    item.setFROM_HOUSEHOLD_ADRESS(houseHoldAddress);

                    //adding Household Father.............
                    String houseHoldFatherName = show.getString(show.getColumnIndex("form_household_father_name"));
                    item.setFROM_HOUSEHOLD_FATHER_NAME(houseHoldFatherName);

                    //adding Household Mother.............
                    String houseHoldMotherName = show.getString(show.getColumnIndex("form_household_mother_name"));
                    item.setFROM_HOUSEHOLD_MOTHER_NAME(houseHoldMotherName);

                    //adding Household AGE.............
                    String houseHoldAge = show.getString(show.getColumnIndex("form_household_age"));
                    item.setFROM_HOUSEHOLD_AGE(houseHoldAge);

                    //adding Household PAN.............
                    String houseHoldPan = show.getString(show.getColumnIndex("form_household_pan"));
                    item.setFROM_HOUSEHOLD_PAN(houseHoldPan);

                    //adding Patient name.............
                    String patientName = show.getString(show.getColumnIndex("form_patient_name"));
                    item.setFROM_PATIENT_NAME(patientName);

                    //adding Blood Group.............
                    String bloodGroup = show.getString(show.getColumnIndex("form_blood_group"));
                    item.setFROM_BLOOD_GROUP(bloodGroup);

                    //adding Desease Name.............
                    String houselHoldDeseaseName = show.getString(show.getColumnIndex("form_desease_name"));
                    item.setFROM_DESEASE_NAME(houselHoldDeseaseName);

                    //adding Household sex.............
                    String houseHoldSex = show.getString(show.getColumnIndex("form_household_sex"));
                    item.setFROM_HOUSEHOLD_SEX(houseHoldSex);

                    //adding Adhaar Number.............
                    String form_adhaar_number = show.getString(show.getColumnIndex("form_adhaar_number"));
                    item.setFROM_ADHAAR_NUMBER(form_adhaar_number);

                    //adding Family profile.............
                    String FamilyProfile = show.getString(show.getColumnIndex("form_family_profile"));
                    item.setFROM_FAMILY_PROFILE(FamilyProfile);

                    //adding User id.............
                    String UserId = show.getString(show.getColumnIndex("form_user"));
                    item.setFROM_USERID(UserId);

                    //adding txn_latitute
                    String txn_latitute = show.getString(show.getColumnIndex("from_txt_latitute"));
                    item.setFROM_TXN_LATITUE(txn_latitute);

                    //adding txn_longitute
                    String txn_longitute = show.getString(show.getColumnIndex("from_txt_longitute"));
                    item.setFROM_TXN_LONGITUTE(txn_longitute);

                    //adding Adhaar back image
                    String adhaarback = show.getString(show.getColumnIndex("from_imag_adhar_back"));
                    item.setFROM_IMAG_ADHAAR_BACK(adhaarback);

                    //adding Adhaar front image
                    String adhaarfront = show.getString(show.getColumnIndex("from_imag_adhar_front"));
                    item.setFROM_IMAG_ADHAAR_FRONT(adhaarfront);

                    //adding date
                    String date = show.getString(show.getColumnIndex("from_date"));
                    item.setFROM_DATE(date);

                    //adding survey number
                    String survey = show.getString(show.getColumnIndex("from_survey_nu"));
                    item.setFROM_SURVEY_NU(survey);

                    //adding upload status
                    String uploadStatus = show.getString(show.getColumnIndex("from_upload_status"));
                    item.setFROM_UPLOAD_STATUS(uploadStatus);

                    //adding primary key
                    String primaryKey = show.getString(show.getColumnIndex("from_primary_key"));
                    // Every column, including the primary key and the status, is read with
                    // getString, so the model holds them all as strings.
                    item.setFROM_PRIMARY_KEY(primaryKey);

                    String uploadstatus = show.getString(show.getColumnIndex("from_upload_status"));

                    // only forms not yet uploaded are listed
                    if (uploadstatus == null) {
                        list_form.add(item);

                    } else {
                        // The status is parsed as an int. For example, "0" or "-1" keeps the form
                        // in the list, while "1" skips it. A non-numeric value throws
                        // NumberFormatException, which the generic catch logs; this ends the loop
                        // before the adapter is set.
                        if (Integer.parseInt(uploadstatus) > 0) {

                        } else {
                            list_form.add(item);
                        }
                    }


                    // Advances the cursor. Without this step isAfterLast would never turn true and
                    // the loop would not end.
                    show.moveToNext();

                }


                // Built after the loop so the adapter receives the complete filtered list. The
                // list can be empty if every row has a status above zero.
                mAdapter = new AdapterUpload(this, list_form);


                my_recycler_view.setAdapter(mAdapter);
            }
        } catch (NullPointerException e) {
            System.out.println("FillData-" + e.getMessage());
            Log.e("Exception ", e.getMessage());
        } catch (Exception e) {

            // Errors are only logged, so the screen keeps whatever adapter it had before this
            // call.
            Log.w("saved error", e.getMessage());


        } finally {
            // Closes the cursor on every path, including after a caught exception.
            if (show != null) {
                show.close();
            }
        }
    }

        /**
         * Back goes to Desktop the same way as the refresh icon does, instead of returning to the
         * previous screen.
         */
        @Override
        public void onBackPressed() {
            Intent intent=new Intent(Upload_Activity.this,Desktop.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }
