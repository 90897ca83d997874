/*
 * Lists the current user's visit records fetched from the server, with a total count above the
 * list. onCreate binds the views and calls getAllNotification. That method builds the URL from the
 * shared domain name and the stored user id, fetches it with HttpConnector on a background thread,
 * and posts the result to the UI thread. A result_status of 1 maps each data element into a
 * NoificaionPojo and hands the list to setAdapter. Any other status, a parse failure or an empty
 * list brings up the error panel, whose button either retries or closes the screen.
 */
package com.example.id.afc_india;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Util.HttpConnector;
import com.example.id.afc_india.adapter.ReportAdapter;
import com.example.id.afc_india.pojo.NoificaionPojo;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends AppCompatActivity {

    /**
     * This list is recreated at the start of each fetch, so a retry starts from an empty list.
     */
    public List<NoificaionPojo> mList;
    private ReportAdapter reportAdapter;
    private RecyclerView mRecyclerView;
    private RelativeLayout parent_layout;

    public static final String MY_PREFS_NAME = "MyPrefsFile";
    private LinearLayout errorLinear;
    private AVLoadingIndicatorView mProgressBar;
    private TextView bugText, retryText,countText;
    private ImageView backView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        mRecyclerView = findViewById(R.id.mrecyclerview);
        parent_layout = findViewById(R.id.parent_layout);
        errorLinear = findViewById(R.id.errorLinear);
        mProgressBar = findViewById(R.id.mProgressBar);
        bugText = findViewById(R.id.bugText);
        retryText = findViewById(R.id.retryText);
        countText = findViewById(R.id.countText);

        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a label reading Retry, ignoring case, fetches again. Any other label,
                // including the Go Back set after a parse failure, closes the activity.
                if(retryText.getText().toString().equalsIgnoreCase("Retry")){
                    getAllNotification();
                }else {
                    finish();
                }
            }
        });

        /*** Initiate Back button function **/
        backView = findViewById(R.id.backView);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });


        getAllNotification();

    }

    public void showSnackBar(String msg) {
        final Snackbar snackBar = Snackbar.make(parent_layout, msg, Snackbar.LENGTH_LONG);
        snackBar.setAction("CLOSE", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackBar.dismiss();
            }
        }).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
    }
    /**
     * Returns true only when there is an active network that is connected or connecting.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public void setAdapter(List<NoificaionPojo> mList) {
        // The count is written before the size check, so an empty result shows "Total Visit: 0"
        // beside the No Records Found panel.
        countText.setText("Total Visit: "+mList.size());
        if (mList.size() > 0) {
            // Each call builds a new adapter and a new LinearLayoutManager, so the list always
            // reflects the latest fetch.
            reportAdapter = new ReportAdapter(this, mList);
            mRecyclerView.setAdapter(reportAdapter);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            errorLinear.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            errorLinear.setVisibility(View.VISIBLE);
            bugText.setText("No Records Found!");

        }
    }

    public void getAllNotification(){
        mList = new ArrayList<>();
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // A missing user_id gives null, and string concatenation turns it into the text null in
        // the URL.
        String userId = prefs.getString("user_id", null);


        final String url = Singleton.getInstance().domain_name + "mt_key=5&userId="+userId;
        Log.d("checkLog","url is "+url);

        // The loading state is set on the main thread before the worker thread starts.
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        errorLinear.setVisibility(View.GONE);

        // The network fetch runs off the main thread; all view changes are posted back through
        // runOnUiThread, and skipped once the activity is finishing or destroyed.
        Thread fetchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking network call stays on the worker thread. Only its string result
                // crosses to the UI thread.
                final String json_data = new HttpConnector(url.trim()).fetchData(ReportActivity.this, "","");
                Log.d("checkLog","json string is "+json_data);
                System.out.println("server_result" + json_data);
                ReportActivity.this.runOnUiThread(new Runnable() {
                    // These fields belong to the posted runnable and are filled in while it runs.
                    String status = "";
                    String message;
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            JSONObject jsonObject = new JSONObject(json_data);
                            status = jsonObject.optString("result_status");
                            message = jsonObject.optString("message");
                            // optString turns a numeric status into text, so status 1 matches
                            // whether the server sends it as a number or as a string.
                            if (status != null && status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null & jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Jackson re-serializes each element and binds it. An
                                        // IOException from any element leads to the Go Back error
                                        // panel.
                                        NoificaionPojo model = mapper.readValue(jsonArray.optJSONObject(i).toString(), NoificaionPojo.class);
                                        mList.add(model);
                                    }
                                }else {
                                    // An empty data array shows the server message in a dialog.
                                    // setAdapter still runs afterwards and shows No Records Found.
                                    okDialogue(message);
                                }
                                setAdapter(mList);
                                // The server message is shown as a toast on the success path too.
                                Toast.makeText(ReportActivity.this, message, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ReportActivity.this, message, Toast.LENGTH_LONG).show();
                                // This path shows the panel without changing bugText or retryText,
                                // so both keep whatever they held before.
                                mProgressBar.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                                errorLinear.setVisibility(View.VISIBLE);
                            }
                        }catch (JSONException e) {
                            // Covers text that is not valid JSON and a missing data array. Both
                            // end on the Go Back panel.
                            e.printStackTrace();
                            mProgressBar.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                            errorLinear.setVisibility(View.VISIBLE);
                            bugText.setText("No Record Found");
                            retryText.setText("Go Back");
                        }catch (IOException e1){
                            mProgressBar.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                            errorLinear.setVisibility(View.VISIBLE);
                            bugText.setText("No Record Found");
                            retryText.setText("Go Back");
                        }
                    }
                });
            }
        });
        fetchThread.start();
    }

    /**
     * Shows a dialog that cannot be cancelled. Only the exact message "Please Login First!"
     * (ignoring case) makes OK also start MainActivity.
     */
    void okDialogue(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        if(msg.equalsIgnoreCase("Please Login First!")){
                            Intent intent = new Intent(ReportActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });
        builder.create().show();
    }


}
