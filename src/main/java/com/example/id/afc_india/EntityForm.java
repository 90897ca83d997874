/*
 * Collects one household registration from the screen: applicant fields, a sex choice, a state,
 * district and block picked through three linked spinners, a chosen number of family-member rows,
 * two camera photos kept as Base64, and the device's GPS coordinates. Spinner lists are loaded
 * from the server on a background thread when a connection exists, and otherwise from the local
 * database through FetachDataByDataBase, which fills arrays on the shared Singleton that the
 * listeners then index by spinner position. Submitting validates the required fields and asks for
 * confirmation. It then posts the form as JSON, or stores it as a local row when offline or when
 * the server reply is unusable. Camera and location permission results lead into takePicture and
 * fetchLocation, which feed the images and coordinates that submission reads back from fields and
 * labels.
 */
package com.example.id.afc_india;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Database.DataBaseValues;
import com.example.id.afc_india.Database.FetachDataByDataBase;
import com.example.id.afc_india.Database.MyDataBaseManager_PPU;
import com.example.id.afc_india.Util.Check_Connection;
import com.example.id.afc_india.Util.Model_Block_Data;
import com.example.id.afc_india.Util.Model_CityData;
import com.example.id.afc_india.Util.Model_StateData;
import com.example.id.afc_india.Util.WebUtils;
import com.example.id.afc_india.location.GPSTracker;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also its own RadioGroup listener through onCheckedChanged. IntView registers it
 * on radioGroup1, but onCreate then replaces that registration with an anonymous listener that
 * sets householdSex, so the activity's own callback only runs for groups that still point at it.
 */
public class EntityForm extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    private ImageView camera_img;
    /**
     * Selects which Base64 slot onActivityResult fills after a capture. Only the two camera image
     * listeners change it, to 3 or 4, so slots 1 and 2 stay empty in the shown flows; the default
     * 1 applies only if a capture returns before either image was tapped.
     */
    private int img_number = 1;

    private ProgressDialog dialog;
    String stateId;
    /**
     * Each slot holds a shrunken, rotated PNG photo as Base64, or the empty string until a capture
     * succeeds. Slots 3 and 4 are what both the local insert and the server post read, under the
     * Aadhaar front and back keys.
     */
    private String img_base64_1 = "", img_base64_2 = "", img_base64_3 = "", img_base64_4 = "";
    /**
     * Absolute path of the temp file the camera app writes into. createImageFile sets it, and
     * onActivityResult and ShrinkBitmap decode from it, so it must describe the same file as
     * photoFile.
     */
    private String mCurrentPhotoPath;
    /**
     * Request code matched in onRequestPermissionsResult for a location permission result.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Preferences file shared with other screens. This class reads "user_id" for the submitted
     * EmpID and the stored user id, and writes "logout" as "0" on logout.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Filled by fetch_state_data on a worker thread. When online, ddl_state's listener indexes it
     * by spinner position, so its order must match the adapter built from it by getState.
     */
    private ArrayList<Model_StateData> arr_state_name;
    /**
     * Filled by fetch_city_data, which also copies each entry's district id into
     * Singleton.value_district_id in the same order for the district listener.
     */
    private ArrayList<Model_CityData> arr_city_name;
    private ArrayList<Model_Block_Data> arr_block_name;
    /**
     * The camera's output file. takePicture creates it, and onActivityResult reads and then
     * deletes it once the photo has been encoded. After deletion the File object stays set, but
     * the file itself is gone.
     */
    private File photoFile = null;
    private LayoutInflater mInflater;
    private MyDataBaseManager_PPU dbhlper;
    private TextView lbl_Latitude2, lbl_logitutde2;
    private GPSTracker locationTrack;
    private String[] houseType = new String[]{"Select", "Owned", "Rented", "Contract"};
    private ImageView logout, camera_img_3, camera_img_4;
    private Button btn_final_submit;
    private Spinner ddl_block, ddl_Toilet_cons, ddl_state, ddl_district;
    private LinearLayout familyLinear;
    private ArrayAdapter<String> stateAdapter, cityAdapter, dataAdapter, blockAdapter;
    /**
     * Maps each RadioGroup to its own view id, written by onCheckedChanged.
     */
    private HashMap<RadioGroup, Integer> ids_radio_button = new HashMap<>();
    /**
     * Views checkditTextValue requires to be non-empty, tested in this order; the first empty one
     * stops validation, so reordering changes which alert the user sees first.
     */
    private int[] ids_edit_text = new int[]{R.id.householdnameText,R.id.contactText, R.id.ageText};
    private RadioGroup radioGroup1;
    /**
     * Spinners that must hold a selection other than the "Select" placeholder before submitting. A
     * spinner with no adapter yet also fails, because its selected item is null.
     */
    private int[] spinner_arr = new int[]{R.id.ddl_state, R.id.ddl_district, R.id.ddl_block};
    private EditText householdnameText, householdaddressText, contactText, householdadhaarText,
            bloodGroupText,panText,ageText,motherNameText,fatherNameText,deseaseText,patientNameText;

    /**
     * Labels for the family-count spinner. Position 0 is the placeholder and clears all rows;
     * positions 1 to 7 parse to 0 to 6 rows. For example, position 3 holds "2" and builds two
     * rows.
     */
    String[] familycount = new String[]{"Select", "0", "1", "2", "3", "4", "5", "6"};
    /**
     * Stays null until the radio group changes. It is then "1", "2" or "3" and goes to the server
     * and the local row as is, so an untouched group submits a null sex.
     */
    String householdSex = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // IntView must run before anything below, because every listener and both data paths use
        // the views and the progress dialog it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_form);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        IntView();
        // Online, the state list arrives later through fetch_state_data. Offline, FetchStateDetail
        // fills Singleton.value_state_name synchronously, so the adapter can be built right away
        // from that array.
        if (Check_Connection.checkingMyNetworkConncetion(EntityForm.this)) {
            fetch_state_data(ddl_state);
        } else {
            FetachDataByDataBase.FetchStateDetail(this);
            stateAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, Singleton.getInstance().value_state_name);
            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ddl_state.setAdapter(stateAdapter);
        }

        // The family-count spinner reuses the ddl_Toilet_cons view; its choice decides how many
        // member rows getFamilyData will later read.
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, familycount);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ddl_Toilet_cons.setAdapter(dataAdapter);

        ddl_Toilet_cons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select" label. Any other position is parsed from familycount,
                // so position 1 gives zero rows and only clears the list.
                if (position > 0) {
                    int familycount = Integer.parseInt(EntityForm.this.familycount[position]);
                    // Rows are rebuilt from scratch on every choice, so changing the count from 4
                    // to 2 leaves exactly two rows, and anything typed in the old rows is lost.
                    familyLinear.removeAllViews();
                    for(int i=0;i<familycount;i++) {
                        // The row is inflated without being attached to the spinner that fired the
                        // event. It is then added to familyLinear, whose children getFamilyData
                        // walks by index.
                        View item = mInflater.inflate(R.layout.family_item,parent,false);
                        LinearLayout parentLinear = item.findViewById(R.id.parentLinear);
                        familyLinear.addView(item);
                        TextView indexText = parentLinear.findViewById(R.id.indexText);
                        // Labels rows "01", "02" and so on. For i equal to 5 the label is "06",
                        // which is the largest count the spinner offers.
                        indexText.setText("0" + (i + 1));
                        // This local spinner shadows the ddl_district field and belongs only to
                        // this row. It is filled with state names from Singleton, and its
                        // selection is sent as the member's "District".
                        Spinner ddl_district = parentLinear.findViewById(R.id.ddl_district);
                        // The state list is reloaded from the database for each row, refreshing
                        // Singleton.value_state_name before the length test.
                        FetachDataByDataBase.FetchStateDetail(EntityForm.this);
                        // More than one entry is required before the stored list is used. With one
                        // entry or none, and a connection, the row spinner is filled by
                        // fetch_state_data instead, which also replaces arr_state_name and
                        // stateAdapter.
                        if (Singleton.getInstance().value_state_name.length > 1) {
                            ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(EntityForm.this,
                                    android.R.layout.simple_spinner_item, Singleton.getInstance().value_state_name);
                            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            ddl_district.setAdapter(stateAdapter);
                        } else {
                            if (Check_Connection.checkingMyNetworkConncetion(EntityForm.this)) {
                                fetch_state_data(ddl_district);

                            }
                        }
                    }
                }else{
                    // Choosing "Select" again removes every member row, so the submission carries
                    // an empty family array.
                    familyLinear.removeAllViews();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Position 0 is ignored, so picking the placeholder leaves the district list as it was.
        ddl_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    if (Check_Connection.checkingMyNetworkConncetion(EntityForm.this)) {
                        // The online path indexes arr_state_name, so it relies on fetch_state_data
                        // having finished and on its order matching the spinner.
                        stateId = arr_state_name.get(position).getStateId();
                        fetch_city_data(stateId);
                    } else {
                        // Offline, the id comes from Singleton.value_id at the same position, the
                        // parallel array FetchStateDetail fills next to the names.
                        stateId = Singleton.getInstance().value_id[position];
                        FetachDataByDataBase.FetchCityDetail(EntityForm.this, stateId);
                        cityAdapter = new ArrayAdapter<>(EntityForm.this,
                                android.R.layout.simple_spinner_item, Singleton.getInstance().value_district_name);
                        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // The city adapter is set synchronously here, while online it is set later
                        // from fetch_city_data's UI callback.
                        ddl_district.setAdapter(cityAdapter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ddl_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Both paths read the tehsil id from Singleton.value_district_id, which
                    // fetch_city_data fills online. Position i of the spinner must therefore match
                    // entry i of that array.
                    String tehsilId = Singleton.getInstance().value_district_id[position];
                    if (Check_Connection.checkingMyNetworkConncetion(EntityForm.this)) {
                        fetch_block_data(tehsilId);
                    } else {
                        FetachDataByDataBase.FetchBlockDetail(EntityForm.this, tehsilId);
                        blockAdapter = new ArrayAdapter<String>(EntityForm.this,
                                android.R.layout.simple_spinner_item, Singleton.getInstance().value_block_name);
                        blockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ddl_block.setAdapter(blockAdapter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Setting img_number and camera_img before the permission flow tells onActivityResult
        // which preview and which Base64 slot the coming capture belongs to.
        camera_img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_number = 3;
                camera_img = camera_img_3;
                int apiVersion = Build.VERSION.SDK_INT;
                Log.d("checkcamera ", "inside oncreate api version is " + apiVersion);
                // API 23 (M) and later need runtime permission prompts, handled through Dexter.
                // Older versions go through CheckPermission, where the permission is normally
                // already granted at install.
                if (apiVersion >= Build.VERSION_CODES.M) {
                    allowPermission();
                } else {
                    CheckPermission();
                }
            }
        });

        camera_img_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_number = 4;
                camera_img = camera_img_4;
                int apiVersion = Build.VERSION.SDK_INT;
                Log.d("checkcamera ", "inside oncreate api version is " + apiVersion);
                if (apiVersion >= Build.VERSION_CODES.M) {
                    allowPermission();
                } else {
                    CheckPermission();
                }
            }
        });

        btn_final_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmation dialog appears only after the required text fields and spinners
                // pass.
                if (checkditTextValue()) {
                    // Flag 2 selects the submit branch of ConfimSubmit, and its message argument
                    // is ignored.
                    ConfimSubmit(2, "");
                }
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 selects the logout branch and shows the given message.
                ConfimSubmit(1, "Are you sure want to Logout?");
            }
        });

        // Replaces the activity-level listener that IntView attached to radioGroup1. "Yes" maps to
        // "1", "No" to "2", and any other id, including -1 when the group is cleared, maps to "3".
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdb_pg_sign_yes) {
                    householdSex = "1";
                } else if (checkedId == R.id.rdb_pg_sign_no) {
                    householdSex = "2";
                } else {
                    householdSex = "3";
                }
            }
        });
        // Groups the typed Aadhaar digits in fours with spaces. The spaces stay in the text that
        // submission reads.
        householdadhaarText.addTextChangedListener(new FourDigitCardFormatWatcher());


        // Location is requested when the screen opens, so the latitude and longitude labels are
        // filled before submission reads them.
        int apiVersion = Build.VERSION.SDK_INT;
        Log.d("checkcamera ", "inside oncreate api version is " + apiVersion);
        if (apiVersion >= Build.VERSION_CODES.M) {
            allowLocationPermission();
        } else {
            fetchLocation();
        }
    }

    private void setTestData() {
        householdnameText.setText("Test Householder");
        householdaddressText.setText("12 Sample Street");
        householdadhaarText.setText("000011112222");
        motherNameText.setText("Test Mother");
        fatherNameText.setText("Test Father");
        ageText.setText("32");
        panText.setText("ABCDE1234F");
        patientNameText.setText("Test Patient");
        deseaseText.setText("Kidney Stone");
        bloodGroupText.setText("O+");
        contactText.setText("5550100000");
    }

    /**
     * Shows the wait dialog, loads the state list on a new thread, then builds and sets the
     * adapter on the UI thread, since views may only be touched there. The return runs right after
     * the thread starts, so it yields the field's earlier value (null on the first call), not the
     * freshly loaded list.
     */
    public ArrayList<Model_StateData> fetch_state_data(final Spinner ddl_state) {
        dialog.setMessage("Please wait.");
        dialog.show();
        Thread background_thread = new Thread(new Runnable() {
            public void run() {
                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                arr_state_name = new Model_StateData().fetchStateList(EntityForm.this);
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        // Uses the target spinner passed in, which is ddl_state at startup or a
                        // family row's spinner, so one loader serves both.
                        stateAdapter = new ArrayAdapter<>(EntityForm.this,
                                android.R.layout.simple_spinner_item, getState(arr_state_name));
                        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ddl_state.setAdapter(stateAdapter);
                    }
                });
            }
        });
        background_thread.start();

        return arr_state_name;
    }

    /**
     * Same pattern as fetch_state_data for districts of one state. The UI step also rebuilds
     * Singleton.value_district_id so the district listener can find the tehsil id by spinner
     * position.
     */
    public ArrayList<Model_CityData> fetch_city_data(final String stateId) {
        dialog.setMessage("Please wait.");
        dialog.show();
        Thread background_thread = new Thread(new Runnable() {
            public void run() {
                arr_city_name = new Model_CityData().fetchCityList(EntityForm.this, stateId);
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        // the ids of the listed tehsils, as FetchCityDetail keeps them offline
                        Singleton.getInstance().value_district_id = new String[arr_city_name.size()];
                        // The ids are copied in list order, which is the same order getCity uses
                        // for the names, so index i of the array matches position i of the
                        // spinner.
                        for (int i = 0; i < arr_city_name.size(); i++) {
                            Singleton.getInstance().value_district_id[i] = arr_city_name.get(i).getDistrictID();
                        }
                        cityAdapter = new ArrayAdapter<>(EntityForm.this,
                                android.R.layout.simple_spinner_item, getCity(arr_city_name));
                        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ddl_district.setAdapter(cityAdapter);
                    }
                });
            }
        });
        background_thread.start();
        return arr_city_name;
    }

    /**
     * Loads the blocks of one tehsil in the background and sets ddl_block's adapter on the UI
     * thread. As with the other loaders, the returned value is the list held before this call.
     */
    public ArrayList<Model_Block_Data> fetch_block_data(final String tehsilId) {
        dialog.setMessage("Please wait.");
        dialog.show();
        Thread background_thread = new Thread(new Runnable() {
            public void run() {
                arr_block_name = new Model_Block_Data().fetchBlockList(EntityForm.this, tehsilId);
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        blockAdapter = new ArrayAdapter<String>(EntityForm.this,
                                android.R.layout.simple_spinner_item, getBlock(arr_block_name));
                        blockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ddl_block.setAdapter(blockAdapter);
                    }
                });
            }
        });
        background_thread.start();
        return arr_block_name;
    }

    /**
     * Keeps the order of the input list, so adapter position i shows element i. The state, city
     * and block listeners depend on that to map positions back to ids.
     */
    private ArrayList<String> getCity(ArrayList<Model_CityData> cityList) {
        ArrayList<String> city = new ArrayList<String>();
        for (Model_CityData cobj : cityList) {
            city.add(cobj.getName());
        }
        return city;
    }

    private ArrayList<String> getBlock(ArrayList<Model_Block_Data> blockList) {
        ArrayList<String> block = new ArrayList<String>();
        for (Model_Block_Data cobj : blockList) {
            block.add(cobj.getName());
        }
        return block;
    }

    private ArrayList<String> getState(ArrayList<Model_StateData> stateList) {
        ArrayList<String> state = new ArrayList<String>();
        for (Model_StateData cobj : stateList) {
            state.add(cobj.getName());
        }
        return state;
    }

    private String getDateTime() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c);
        Log.d("checkDate", "date is " + formattedDate);
        return formattedDate;
    }

    /**
     * Creates the progress dialog and database helper, then binds every view field. Listeners set
     * in onCreate would fail if this ran later.
     */
    private void IntView() {
        dialog = new ProgressDialog(EntityForm.this);
        dbhlper = new MyDataBaseManager_PPU(EntityForm.this);
        logout = findViewById(R.id.logout);
        ddl_state = findViewById(R.id.ddl_state);
        ddl_block = findViewById(R.id.ddl_block);
        ddl_Toilet_cons = findViewById(R.id.ddl_Toilet_cons);
        ddl_district = findViewById(R.id.ddl_district);
        lbl_Latitude2 = findViewById(R.id.lbl_Latitude2);
        lbl_logitutde2 = findViewById(R.id.lbl_logitutde2);
        familyLinear = findViewById(R.id.familyLinear);
        radioGroup1 = findViewById(R.id.radioGroup1);
        camera_img_3 = findViewById(R.id.camera_img_3);
        camera_img_4 = findViewById(R.id.camera_img_4);
        btn_final_submit = findViewById(R.id.btn_final_submit);
        householdnameText = findViewById(R.id.householdnameText);
        householdaddressText = findViewById(R.id.householdaddressText);
        contactText = findViewById(R.id.contactText);
        householdadhaarText = findViewById(R.id.householdadhaarText);
        bloodGroupText = findViewById(R.id.bloodGroupText);
        panText = findViewById(R.id.panText);
        ageText = findViewById(R.id.ageText);
        motherNameText = findViewById(R.id.motherNameText);
        fatherNameText = findViewById(R.id.fatherNameText);
        deseaseText = findViewById(R.id.deseaseText);
        patientNameText = findViewById(R.id.patientNameText);

        // onCreate replaces this registration with an anonymous listener, so for radioGroup1 it
        // has no lasting effect.
        radioGroup1.setOnCheckedChangeListener(this);
    }

    /**
     * Reads each member row back by position inside the inflated family_item layout. The row root
     * is a HorizontalScrollView whose first child is a LinearLayout, and that layout's children 1
     * to 4 are name, mobile, age and district. No rows gives an empty array.
     */
    public JSONArray getFamilyData(){
        JSONArray familyList = new JSONArray();
        int childCount = familyLinear.getChildCount();
        for(int i=0;i<childCount;i++) {
            HorizontalScrollView scrollView = (HorizontalScrollView)familyLinear.getChildAt(i);
            LinearLayout parentLinear = (LinearLayout)scrollView.getChildAt(0);
            EditText memmberNameEdit = (EditText)parentLinear.getChildAt(1);
            EditText mobileNoEdit = (EditText)parentLinear.getChildAt(2);
            EditText ageEdit = (EditText)parentLinear.getChildAt(3);
            Spinner districtSpinner = (Spinner)parentLinear.getChildAt(4);
            JSONObject jsonObject = new JSONObject();
            // A JSONException only logs, and the row is still appended with whatever keys were set
            // before the failure.
            try {
                jsonObject.put("MemberName",memmberNameEdit.getText().toString());
                jsonObject.put("Age",ageEdit.getText().toString());
                jsonObject.put("MobileNo",mobileNoEdit.getText().toString());
                jsonObject.put("District",districtSpinner.getSelectedItem().toString());
            } catch (JSONException e) {
                Log.d("checkData","exception is " + e.toString());
            }
            familyList.put(jsonObject);
            Log.d("checkData","jsonobject is " + jsonObject.names());
        }
        return familyList;
    }


    /**
     * Asks for coarse and fine location together. Only a permanent denial leads to the settings
     * dialog; in every other case fetchLocation runs, including after an ordinary refusal.
     */
    private void allowLocationPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        } else {
                            fetchLocation();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token shows the system prompt again without any custom
                        // explanation screen.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Requests camera and storage permissions at once using dexter.
     * Takes a picture if all are granted, otherwise opens the settings dialog.
     */
    private void allowPermission() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            takePicture();
                        } else {
                            // This dialog is shared with the location flow, so pressing Cancel in
                            // it calls fetchLocation even when the camera request was the one
                            // refused.
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Offers the app's system settings page. Both buttons close the dialog; "Cancel" also retries
     * reading the location.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fetchLocation();
                dialog.cancel();
            }
        });
        builder.show();
    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 101 brings the return from the settings page to onActivityResult, which
        // re-runs the location permission check on API 23 and later or reads the location directly
        // below that.
        startActivityForResult(intent, 101);
    }

    /**
     * Used below API 23. If CAMERA is already granted the capture starts at once; otherwise both
     * permissions are requested with code 0, whose result onRequestPermissionsResult handles.
     */
    public void CheckPermission() {

        if (ContextCompat.checkSelfPermission(EntityForm.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(EntityForm.this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    0);

        } else {
            takePicture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        if (requestCode == 0) {

            // Indexes 0 and 1 follow the order of the array passed to requestPermissions, camera
            // then storage, and both must be granted before the capture starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                takePicture();
            }
        }

        // Only the first result in the array is checked before reading the location. An empty
        // result array, such as an interrupted request, goes to the superclass.
        if (requestCode == REQUEST_LOCATION) {
            if (grantResults.length > 0) {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    fetchLocation();
                }
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Must equal the code takePicture starts the camera with. The two local constants are kept
        // separately in each method.
        final int REQUEST_IMAGE_CAPTURE = 7;

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
                // Preview decoding happens in two passes. The first fills only the image size in
                // options and returns no bitmap; the second decodes at one eighth of each side, so
                // a 4000x3000 photo previews at 500x375.
                int scaleDivider = 8;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, options);
                int bitmapWidth = options.outWidth;
                int bitmapHeight = options.outHeight;
                options.inJustDecodeBounds = false;
                options.inSampleSize = scaleDivider;
                options.inPurgeable = true;
                Bitmap temp = BitmapFactory.decodeFile(mCurrentPhotoPath, options);
                // Applies the EXIF rotation to the preview. If reading EXIF fails, rotateBitmap
                // returns null: the preview is cleared and the file is deleted without filling any
                // Base64 slot.
                Bitmap bm1 = rotateBitmap(mCurrentPhotoPath, temp);
                camera_img.setImageBitmap(bm1);
                if (bm1 == null) {
                    photoFile.delete();
                    return;
                }
                // The stored image is produced separately by encodeFileToBase64Binary, which
                // re-reads the full file at a larger size than this preview. On an IOException the
                // slot keeps its previous value.
                if (img_number == 1) {
                    try {
                        img_base64_1 = encodeFileToBase64Binary(photoFile);
                        Log.d("checkimage ", "inside image 1 " + img_base64_1.length());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (img_number == 2) {
                    try {
                        img_base64_2 = encodeFileToBase64Binary(photoFile);
                        Log.d("checkimage ", "inside image 2 " + img_base64_2.length());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (img_number == 3) {
                    try {
                        img_base64_3 = encodeFileToBase64Binary(photoFile);
                        Log.d("checkimage ", "inside image 3 " + img_base64_3.length());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (img_number == 4) {
                    try {
                        img_base64_4 = encodeFileToBase64Binary(photoFile);
                        Log.d("checkimage ", "inside image 4 " + img_base64_4.length());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // the photo is kept as Base64 from here on
                photoFile.delete();
            }
        } else if (requestCode == 5005) {
            // Codes 5005 and 201 both lead back into the location flow: 5005 re-runs the
            // permission check, and 201 reads the location directly.
            Log.d("checklocation", "inside location requestcode." + requestCode);
            allowLocationPermission();
        } else if (requestCode == 101) {
            int apiVersion = Build.VERSION.SDK_INT;
            Log.d("checkcamera ", "inside oncreate api version is " + apiVersion);
            if (apiVersion >= Build.VERSION_CODES.M) {
                allowLocationPermission();
            } else {
                fetchLocation();
            }
        }else if(requestCode==201){
            fetchLocation();
        }
    }

    /**
     * Reads the EXIF orientation tag. For 90, 180 and 270 it returns a new rotated bitmap; any
     * other tag, including mirrored orientations, returns the input bitmap unchanged. An
     * IOException from reading EXIF yields null.
     */
    public Bitmap rotateBitmap(String photoPath, Bitmap bitmap) {
        ExifInterface ei;
        Bitmap rotatedBitmap = null;
        try {
            ei = new ExifInterface(photoPath);

            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            Log.d("checkCamera", "orientation is " + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = rotateImage(bitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = rotateImage(bitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = rotateImage(bitmap, 270);
                    break;

                default:
                    rotatedBitmap = bitmap;
            }
        } catch (IOException e) {
            rotatedBitmap = null;
        }

        return rotatedBitmap;
    }

    /**
     * Rotating by 90 or 270 swaps the output's width and height, so a 400x300 bitmap comes back as
     * 300x400. The true argument turns on filtering when the pixels are resampled.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Shrinks the photo toward 330 by 450, then encodes it with Base64.DEFAULT, which breaks the
     * output into lines with newline characters. That encoded text is what gets stored and posted.
     */
    private String encodeFileToBase64Binary(File imageFile) throws IOException {
        return Base64.encodeToString((ShrinkBitmap(imageFile.toString(), 330, 450)), Base64.DEFAULT);
    }

    /**
     * Picks a sample size from the larger of the two rounded-up ratios. A 3000x4000 file gives a
     * width ratio of ceil(9.09)=10 and a height ratio of ceil(8.89)=9, so 10 is used, and
     * BitmapFactory rounds that down to the power of two 8, decoding at 375x500. When both ratios
     * are 1 or less the file decodes at full size.
     */
    byte[] ShrinkBitmap(String file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        int heightRatio = (int) Math.ceil(options.outHeight / (float) height);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) width);
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        // The same EXIF rotation as the preview is applied, so the stored image is upright too.
        // This needs the original file, because the EXIF data lives there and not in the decoded
        // bitmap.
        Bitmap rotatedBitmap = rotateBitmap(file, bitmap);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 50 has no effect, and the byte size depends
        // only on the pixel count after sampling.
        rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
        byte[] b = baos.toByteArray();
        rotatedBitmap.recycle();
        return b;
    }


    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        long length = file.length();
        if (length > Integer.MAX_VALUE) {
            // File is too large
        }
        byte[] bytes = new byte[(int) length];

        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "
                    + file.getName());
        }

        is.close();
        return bytes;
    }

    /**
     * Starts the camera only if some activity can handle the capture intent. The request code 7
     * must match the one onActivityResult checks.
     */
    public void takePicture() {
        final int REQUEST_IMAGE_CAPTURE = 7;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            try {

                // Also sets mCurrentPhotoPath, which onActivityResult later decodes.
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();

            }
            if (photoFile != null) {
                // The camera writes the full-size image to this file instead of returning a
                // thumbnail, which is why onActivityResult reads the file rather than the returned
                // intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Flag 1 shows the caller's message and, on "Yes", logs out. Any other flag shows a fixed
     * submit question and, on "Yes", saves the form. "No" only closes the dialog.
     */
    public void ConfimSubmit(final int flag, String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EntityForm.this);
        if (flag == 1) {
            builder.setMessage(string);
        } else {
            builder.setMessage("Are you sure want to submit the detail?");
        }
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (flag == 1) {
                    SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Writes "0" under "logout" before leaving for the login screen.
                    editor.putString("logout", "0");
                    editor.apply();
                    editor.commit();

                    Intent intent = new Intent(EntityForm.this, LoginForm.class);
                    // CLEAR_TOP finishes any activities above an existing LoginForm in the task.
                    // This activity is not finished explicitly on this path.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // Online, the server post decides later whether to keep a local copy. Offline,
                    // the form is stored with upload status 0 and an empty survey number, then the
                    // upload screen opens and this one finishes.
                    if (Check_Connection.checkingMyNetworkConncetion(EntityForm.this)) {
                        SaveDataonServer();
                    } else {
                        Toast.makeText(EntityForm.this, "Network not available!Saved in Local Storage.", Toast.LENGTH_LONG).show();
                        Insert_EntityValue(0,"");
                        Intent i = new Intent(EntityForm.this, Upload_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }

                }
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Stores the coordinates both on the Singleton and in the two labels. Submission reads the
     * labels' text, so a failed or skipped fix submits whatever the labels showed before.
     */
    public void fetchLocation() {
        try {
            locationTrack = new GPSTracker(EntityForm.this);
            if (locationTrack.canGetLocation()) {

                Singleton.getInstance().longitude = locationTrack.getLongitude();
                Singleton.getInstance().latitude = locationTrack.getLatitude();
                lbl_Latitude2.setText("" + locationTrack.getLatitude());
                lbl_logitutde2.setText("" + locationTrack.getLongitude());
            } else {
                // When no location provider is available, GPSTracker shows its own settings prompt
                // instead of coordinates.
                locationTrack.showSettingsAlert(EntityForm.this);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup rg, int checkedId) {
        // Keys on the group itself, so each group holds one entry, and a later change to the same
        // group overwrites it.
        ids_radio_button.put(rg, rg.getId());
    }

    /**
     * Builds one local row from the current screen state. Upload status 0 is passed when the row
     * still needs uploading, and the survey number is the empty string in every call shown.
     */
    public void Insert_EntityValue(int uploadStatus,String surveyNumber) {
        try {
            ContentValues values = new ContentValues();
            values.put(DataBaseValues.FROM_HOUSEHOLD_NAME, householdnameText.getText().toString());
            values.put(DataBaseValues.FROM_HOUSEHOLD_FATHER_NAME, fatherNameText.getText().toString());
            values.put(DataBaseValues.FROM_HOUSEHOLD_MOTHER_NAME, motherNameText.getText().toString());
            values.put(DataBaseValues.FROM_HOUSEHOLD_AGE, ageText.getText().toString());
            values.put(DataBaseValues.FROM_HOUSEHOLD_SEX, householdSex);
            values.put(DataBaseValues.FROM_HOUSEHOLD_ADRESS, householdaddressText.getText().toString());
            // The state spinner's choice goes into the FORM_DISTICT column and the district
            // spinner's choice into FORM_TEHSIL, matching the "District" and "Tehsil" keys
            // SaveDataonServer sends.
            values.put(DataBaseValues.FORM_DISTICT, ddl_state.getSelectedItem().toString());
            values.put(DataBaseValues.FORM_TEHSIL, ddl_district.getSelectedItem().toString());
            values.put(DataBaseValues.FORM_BLOCK,ddl_block.getSelectedItem().toString());
            values.put(DataBaseValues.FROM_ADHAAR_NUMBER, householdadhaarText.getText().toString());
            values.put(DataBaseValues.FROM_CONTACT, contactText.getText().toString());
            values.put(DataBaseValues.FROM_HOUSEHOLD_PAN, panText.getText().toString());
            values.put(DataBaseValues.FROM_PATIENT_NAME, patientNameText.getText().toString());
            values.put(DataBaseValues.FROM_DESEASE_NAME, deseaseText.getText().toString());
            values.put(DataBaseValues.FROM_BLOOD_GROUP,bloodGroupText.getText().toString());
            // Family members are stored as the JSON array's text, in the same form the server post
            // sends as an array.
            values.put(DataBaseValues.FROM_FAMILY_PROFILE,getFamilyData().toString());
            values.put(DataBaseValues.FROM_IMAG_ADHAAR_FRONT, img_base64_3);
            values.put(DataBaseValues.FROM_IMAG_ADHAAR_BACK, img_base64_4);
            values.put(DataBaseValues.FROM_TXN_LATITUE, lbl_Latitude2.getText().toString());
            values.put(DataBaseValues.FROM_TXN_LONGITUTE, lbl_logitutde2.getText().toString());
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            String formattedDate = df.format(c);
            values.put(DataBaseValues.FROM_DATE, formattedDate);
            values.put(DataBaseValues.FROM_UPLOAD_STATUS, "" + uploadStatus);
            SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
            // Stores null when no user id was saved at login.
            values.put(DataBaseValues.FROM_USERID, prefs.getString("user_id", null));
            Random rand = new Random();
            // nextInt(9990) returns 0 to 9989, so the key falls between 10 and 9999, both
            // included.
            int n = rand.nextInt(9990) + 10;
            values.put(DataBaseValues.FROM_PRIMARY_KEY, n + "");
            values.put(DataBaseValues.FROM_SURVEY_NU, surveyNumber);
            dbhlper.Insert_EntityData(values);
        } catch (Exception e) {
            Log.d("checkData", "exception is " + e.toString());
        }
    }

    /**
     * The wait dialog is made non-cancellable so the user cannot leave while the post is running.
     * The JSON body is built and sent on a worker thread, and the reply is handled on the UI
     * thread.
     */
    public void SaveDataonServer() {
        dialog.setMessage("Please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Thread background_thread = new Thread(new Runnable() {
            public void run() {
                JSONObject jsonParams = new JSONObject();
                // An empty list is passed to WebUtils, so the JSON object carries all the data.
                ArrayList<String> nameValuePairs = new ArrayList<>();
                try {
                    SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                    jsonParams.put("ApplicantName", householdnameText.getText().toString());
                    jsonParams.put("Father_Husband_Name", fatherNameText.getText().toString());
                    jsonParams.put("Mother_Wife_Name", motherNameText.getText().toString());
                    jsonParams.put("Age", ageText.getText().toString());
                    jsonParams.put("Sex", householdSex);
                    jsonParams.put("Address", householdaddressText.getText().toString());
                    jsonParams.put("District", ddl_state.getSelectedItem().toString());
                    jsonParams.put("Tehsil", ddl_district.getSelectedItem().toString());
                    jsonParams.put("Blocks", ddl_block.getSelectedItem().toString());
                    jsonParams.put("MobleNo", contactText.getText().toString());
                    jsonParams.put("AAdharNo", householdadhaarText.getText().toString());
                    jsonParams.put("PANNo", panText.getText().toString());
                    jsonParams.put("PatientName", patientNameText.getText().toString());
                    jsonParams.put("DiseaseName", deseaseText.getText().toString());
                    jsonParams.put("BloodGroup", bloodGroupText.getText().toString());
                    jsonParams.put("BlockCo_OrdinatoreName","Sample Coordinator");
                    jsonParams.put("CO_MobileNo","");
                    jsonParams.put("Remarks","ssjdhjhdsjhfdjhdjf");
                    jsonParams.put("CO_Name", "Sample Operator");
                    jsonParams.put("CO_Father_Husband_Name", "Sample Guardian");
                    jsonParams.put("Co_Address", "Lucknow");
                    jsonParams.put("EmpID", prefs.getString("user_id", null));
                    jsonParams.put("Latitude", lbl_Latitude2.getText().toString());
                    jsonParams.put("Longitude", lbl_logitutde2.getText().toString());
                    // Member rows go in as a nested JSON array, unlike the local row, which stores
                    // its text.
                    jsonParams.put("OL_RegistrationMemberDetails", getFamilyData());
                    jsonParams.put("AadharCardFront", img_base64_3);
                    jsonParams.put("AadharCardBack", img_base64_4);

                    // Only whether each image string is non-null is logged, not its content.
                    Log.d("checkUserImage", "userimage is " + (img_base64_3 != null));
                    Log.d("checkUserImage", "userimage is " + (img_base64_4 != null));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jsonParams " + jsonParams.names());
                final String server_result = WebUtils.getPostResponse(EntityForm.this, nameValuePairs, jsonParams,
                        Singleton.getInstance().domain_name2, "", "");
                System.out.println("server_result" + server_result);
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        String status = "";
                        try {
                            // A reply that is not a JSON object saves the form locally with status
                            // 0, shows errorAlert, and after 2000 ms opens Desktop and finishes
                            // this screen.
                            JSONObject jObject = new JSONObject(server_result);
                            status = jObject.optString("RegStatus");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Insert_EntityValue(0,"");
                            Toast.makeText(EntityForm.this, getResources().getString(R.string.errorAlert), Toast.LENGTH_LONG).show();
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(EntityForm.this, Desktop.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 2000);
                            return;
                        }

                        // a missing or non-numeric status counts as a failed registration
                        int regStatus = -1;
                        try {
                            // A numeric status is parsed; for example "12" gives 12. An empty or
                            // non-numeric status keeps the default of -1.
                            regStatus = Integer.parseInt(status);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // Zero or more shows erroralertone and stores nothing locally. A negative
                        // status shows errorAlert and saves the form locally with status 0. Either
                        // way Desktop opens after 2000 ms and this screen finishes.
                        if (regStatus >= 0) {
                            Toast.makeText(EntityForm.this, getResources().getString(R.string.erroralertone), Toast.LENGTH_LONG).show();
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(EntityForm.this, Desktop.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 2000);
                        } else {
                            Toast.makeText(EntityForm.this, getResources().getString(R.string.errorAlert), Toast.LENGTH_LONG).show();
                            Insert_EntityValue(0,"");
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(EntityForm.this, Desktop.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 2000);
                        }
                    }
                });
            }
        });
        background_thread.start();
    }


    /**
     * Names the file with a timestamp prefix inside the app's external Pictures directory.
     * createTempFile inserts a unique part between the prefix and ".jpg", so two captures in the
     * same second do not collide.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        Log.e("Getpath", "Cool" + mCurrentPhotoPath);
        return image;
    }

    /**
     * Checks the text fields first and then the spinners, each in array order. The first failure
     * shows its alert and returns false, so at most one alert appears per tap.
     */
    public boolean checkditTextValue() {
        EditText inTxt = null;
        for (int currIndex : ids_edit_text) {
            inTxt = findViewById(currIndex);
            System.out.println(currIndex + "-" + inTxt.getText().length());
            if (!(inTxt.getText().toString().length() > 0)) {
                // setFocusable only makes the view able to take focus; it does not move focus to
                // it.
                inTxt.setFocusable(true);
                Toast.makeText(EntityForm.this, getResources().getString(R.string.editalert), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        Spinner spinner = null;
        for (int currIndex : spinner_arr) {
            spinner = findViewById(currIndex);
            // The "Select" placeholder is matched ignoring case. A spinner with no adapter has a
            // null selection and fails the same way.
            if (spinner.getSelectedItem() == null || spinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                spinner.setFocusable(true);
                Toast.makeText(EntityForm.this, getResources().getString(R.string.spinneralert), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always asks first. The dialog cannot be dismissed by tapping outside it, and super
        // is never called, so only "Yes" leaves the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.exitalert));

        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(EntityForm.this, Desktop.class);
                // CLEAR_TOP finishes any activities above an existing Desktop, and this screen is
                // then finished explicitly.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends one text through the default SmsManager without sent or delivery intents. The "Message
     * Sent" toast therefore only means the call returned without throwing, not that the message
     * was delivered.
     */
    public void sendSMS(String phoneNumber, String message)
    {
        try{
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phoneNumber, null, message, null, null);
            Toast.makeText(getApplicationContext(), "Message Sent",
                    Toast.LENGTH_LONG).show();
        }catch (Exception ex) {
            Toast.makeText(getApplicationContext(),ex.getMessage().toString(),
                    Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

    /**
     * Posts the given values, the current coordinates and image slots 3 and 4 to
     * Singleton.domain_name2 on a worker thread, behind a non-cancellable dialog. The reply's
     * "message" field is shown as a toast; a reply that is not JSON is only logged.
     */
    public void sendDataOnServer(final String contactName, final String ContactNumber,
                                 final String StateName, final String district, final String address)
    {
        dialog.setMessage("Please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Thread background_thread = new Thread(new Runnable() {
            public void run() {
                JSONObject jsonParams = new JSONObject();
                try {
                    jsonParams.put("ApplicantName", contactName);
                    jsonParams.put("Father_Husband_Name",ContactNumber);
                    jsonParams.put("Mother_Wife_Name", "Welcome to setlife");
                    jsonParams.put("Age", district);
                    jsonParams.put("Sex",StateName);
                    jsonParams.put("Address",address);
                    jsonParams.put("District", contactName);
                    jsonParams.put("Tehsil", ContactNumber);
                    jsonParams.put("Blocks", "Welcome to setlife");
                    jsonParams.put("MobleNo",district);
                    jsonParams.put("AAdharNo",StateName);
                    jsonParams.put("PANNo",address);
                    jsonParams.put("PatientName", contactName);
                    jsonParams.put("DiseaseName",ContactNumber);
                    jsonParams.put("BloodGroup", "Welcome to setlife");
                    jsonParams.put("BlockCo_OrdinatoreName",district);
                    jsonParams.put("EmpID",StateName);
                    jsonParams.put("CO_MobileNo",address);
                    jsonParams.put("Latitude", lbl_Latitude2.getText().toString());
                    jsonParams.put("Longitude", lbl_logitutde2.getText().toString());
                    jsonParams.put("AadharCardFront", img_base64_3);
                    jsonParams.put("AadharCardBack", img_base64_4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jsonParams " + jsonParams.names());
                final String server_result = WebUtils.getPostResponse(EntityForm.this, null, jsonParams,
                        Singleton.getInstance().domain_name2, "", "");
                System.out.println("server_result" + server_result);
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        try {
                            JSONObject jObject = new JSONObject(server_result);
                            String result_status = jObject.optString("result_status");
                            String message = jObject.optString("message");

                            if (result_status != null && result_status.equalsIgnoreCase("1")) {
                                Toast.makeText(EntityForm.this, message, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(EntityForm.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        background_thread.start();
    }

    /*** call xml dialog*/
    private void callDialogue() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup's etComments field is read when OK is pressed, and that text goes to
        // sendDataOnServer as its second argument, next to the current name, state, district and
        // address.
        final View popupView = layoutInflater.inflate(R.layout.xml_file_created_above, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(EntityForm.this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Enter details please!");
        final EditText etComments = popupView.findViewById(R.id.etComments);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        final String comments = etComments.getText().toString();
                        final String contactName = householdnameText.getText().toString();
                        final String district = ddl_district.getSelectedItem().toString();
                        final String state = ddl_state.getSelectedItem().toString();
                        final String  address = householdaddressText.getText().toString();
                        sendDataOnServer(contactName,comments,state,district,address);
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the popup and sends nothing.
                        alertDialog.dismiss();
                    }
                });
        alertDialog.setView(popupView);
        alertDialog.show();

    }

    /**
     * Formats the Aadhaar number as groups of four digits separated by spaces while typing. Typing
     * a fifth digit turns "12345" into "1234 5". Deleting back to "1234 " removes the trailing
     * space. Only the last character is examined, so edits in the middle are not reformatted.
     */
    public static class FourDigitCardFormatWatcher implements TextWatcher {

        // Change this to what you want... ' ', '-' etc..
        private static final char space = ' ';

        @Override
        public void afterTextChanged(Editable s) {
            // Remove spacing char
            if (s.length() > 0 && (s.length() % 5) == 0) {
                final char c = s.charAt(s.length() - 1);
                if (space == c) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            // Insert char where needed.
            if (s.length() > 0 && (s.length() % 5) == 0) {
                char c = s.charAt(s.length() - 1);
                // Only if its a digit where there should be a space we insert a space
                if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(space)).length <= 3) {
                    // Inserting the space changes the text and triggers this callback again. The
                    // new length is no longer a multiple of 5, so the nested call changes nothing.
                    s.insert(s.length() - 1, String.valueOf(space));
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
