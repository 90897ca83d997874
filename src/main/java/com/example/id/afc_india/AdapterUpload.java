/*
 * Lists locally saved household forms and lets the user upload the ones not yet sent.
 * onBindViewHolder fills each row and stores the row position as the upload icon's tag. The icon's
 * click listener reads that tag, checks connectivity and calls ConfimSubmit, which asks for
 * confirmation before calling SaveDataonServer. SaveDataonServer reads the record from the local
 * database on a background thread, builds a JSON body and posts it. Back on the UI thread it saves
 * the returned registration number and asks the hosting Upload_Activity to rebuild the list. The
 * Context must be an Activity because results are delivered through runOnUiThread.
 */
package com.example.id.afc_india;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Database.MyDataBaseManager_PPU;
import com.example.id.afc_india.Util.Check_Connection;
import com.example.id.afc_india.Util.ModelForm;
import com.example.id.afc_india.Util.WebUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterUpload extends RecyclerView.Adapter<AdapterUpload.MyViewHolder> {


    Context cn;
    ArrayList<ModelForm>list_form=new ArrayList<>();
    /**
     * One progress dialog per adapter, reused by every upload and bound to the Context given to
     * the constructor.
     */
    private ProgressDialog dialog;
    private MyDataBaseManager_PPU dbhlper;
    /**
     * Preferences file from which SaveDataonServer reads "user_id"; ChngPassword writes to a file
     * with the same name.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Keeps the list object it is given, so position-based lookups in ConfimSubmit read the same
     * entries the rows display.
     */
    public AdapterUpload(Context cn, ArrayList<ModelForm> list_form) {
        this.cn=cn;
        this.list_form=list_form;
        dialog = new ProgressDialog(cn);
        dbhlper=new MyDataBaseManager_PPU(cn);
    }
    @Override
    public AdapterUpload.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.inflt_upload, viewGroup, false);
        return new AdapterUpload.MyViewHolder(view);
    }

    /**
     * The click listener is attached once per holder and reads the position from the tag set on
     * each bind, so a recycled holder uploads the row it currently shows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_serial_nu,scholl_code,txt_form_nu,txt_date,txt_upload_nu;
        ImageView img_upload_status,img_upload;

        public MyViewHolder(View view) {
            super(view);
            txt_serial_nu = view.findViewById(R.id.txt_serial_nu);
            scholl_code = view.findViewById(R.id.scholl_code);
            txt_date = view.findViewById(R.id.txt_date);
            txt_form_nu = view.findViewById(R.id.txt_form_nu);
            txt_upload_nu = view.findViewById(R.id.txt_upload_nu);
            img_upload_status = view.findViewById(R.id.img_upload_status);
            img_upload = view.findViewById(R.id.img_upload);
            img_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isConnected = Check_Connection.checkingMyNetworkConncetion(cn);
                    if (isConnected) {
                        // The tag is the Integer position set in onBindViewHolder, turned back
                        // into an int through its string form.
                        int iTag = Integer.valueOf(view.getTag().toString());
                        // An empty key is passed; ConfimSubmit looks up the primary key from the
                        // position instead.
                        ConfimSubmit(iTag,"",img_upload,img_upload_status,txt_upload_nu);
                    } else {
                        Toast.makeText(cn, "Please check your internet connection!", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }
    @Override
    public void onBindViewHolder(final AdapterUpload.MyViewHolder holder, final int i) {
        holder.scholl_code.setText(list_form.get(i).getFROM_HOUSEHOLD_NAME());
        // Serial numbers are 1-based: position 0 shows "1".
        holder.txt_serial_nu.setText(""+(i+1));
        holder.txt_form_nu.setText(list_form.get(i).getFROM_ADHAAR_NUMBER());
        holder.txt_date.setText(list_form.get(i).getFROM_DATE());

        // An upload status of "0" marks a pending form, which gets the upload button and the wrong
        // icon; any other value, including null, shows the survey number and the check icon.
        if(list_form.get(i).getFROM_UPLOAD_STATUS()!=null&&list_form.get(i).getFROM_UPLOAD_STATUS().equals("0"))
        {
            holder.img_upload.setVisibility(View.VISIBLE);
            holder.txt_upload_nu.setVisibility(View.GONE);
            holder.img_upload_status.setImageResource(R.drawable.wrong);
        }
        else
        {
            holder.img_upload.setVisibility(View.GONE);
            holder.txt_upload_nu.setVisibility(View.VISIBLE);
            holder.txt_upload_nu.setText(list_form.get(i).getFROM_SURVEY_NU());
            holder.img_upload_status.setImageResource(R.drawable.check);
        }
        // Must be set on every bind because holders are recycled across positions.
        holder.img_upload.setTag(i);

    }

    @Override
    public int getItemCount() {
        return list_form.size();
    }

    /**
     * key is the local primary key of the form; the three view arguments are not read here, and
     * the row changes only when the activity rebuilds the adapter.
     */
    public void SaveDataonServer(final String key,final ImageView img_upload, final ImageView img_upload_status,final TextView txt_upload_nu) {
        dialog.setMessage("Please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The database read and the network post run off the main thread; dialogs, toasts and the
        // adapter refresh are reached only through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonParams = new JSONObject();
                String error = null;
                Cursor show = null;
                try {

                    // If getSingleRawData returns null, the getCount call below throws and is
                    // caught by the NullPointerException handler.
                    show = dbhlper.getSingleRawData(key);
                    System.out.println("show.getCount() ++++="+show.getCount());
                    // With no matching row nothing is added, no error is set, and the empty object
                    // is still posted.
                    if (show.getCount() > 0) {
                        show.moveToFirst();
                        // Every pass writes the same keys, so if several rows match, the values
                        // from the last row remain.
                        while (!show.isAfterLast()) {
                            jsonParams.put("ApplicantName", show.getString(show.getColumnIndex("form_household_name")));
                            jsonParams.put("Father_Husband_Name", show.getString(show.getColumnIndex("form_household_father_name")));
                            jsonParams.put("Mother_Wife_Name", show.getString(show.getColumnIndex("form_household_mother_name")));
                            jsonParams.put("Address", show.getString(show.getColumnIndex("form_household_adress")));

                            jsonParams.put("Age", show.getString(show.getColumnIndex("form_household_age")));
                            jsonParams.put("Sex", show.getString(show.getColumnIndex("form_household_sex")));


                            jsonParams.put("district", show.getString(show.getColumnIndex("form_district")));
                            jsonParams.put("Tehsil", show.getString(show.getColumnIndex("form_tehsil")));
                            jsonParams.put("Blocks", show.getString(show.getColumnIndex("form_block")));
                            jsonParams.put("AAdharNo", show.getString(show.getColumnIndex("form_adhaar_number")));
                            jsonParams.put("PANNo", show.getString(show.getColumnIndex("form_household_pan")));
                            jsonParams.put("MobleNo", show.getString(show.getColumnIndex("form_contact")));
                            jsonParams.put("PatientName", show.getString(show.getColumnIndex("form_patient_name")));
                            jsonParams.put("DiseaseName", show.getString(show.getColumnIndex("form_desease_name")));
                            jsonParams.put("BloodGroup", show.getString(show.getColumnIndex("form_blood_group")));
                            jsonParams.put("BlockCo_OrdinatoreName", "Sample Coordinator");
                            jsonParams.put("CO_MobileNo", "");
                            jsonParams.put("Remarks", "ssjdhjhdsjhfdjhdjf");
                            jsonParams.put("CO_Name", "Sample Name");
                            jsonParams.put("CO_Father_Husband_Name", "Sample Parent");
                            jsonParams.put("Co_Address", "Lucknow");
                            // The family profile column holds JSON array text; if it does not
                            // parse, the generic catch reports an error and nothing is posted.
                            JSONArray jsonArray = new JSONArray(show.getString(show.getColumnIndex("form_family_profile")));

                            jsonParams.put("OL_RegistrationMemberDetails", jsonArray);

                            SharedPreferences prefs = cn.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                            String user_id = prefs.getString("user_id", null);
                            // A missing user id stops the loop, and the error set here makes the
                            // code below skip the post.
                            if (user_id == null) {
                                error = "User id is Null";
                                break;
                            }
                            jsonParams.put("EmpID", user_id);
                            jsonParams.put("Longitude", show.getString(show.getColumnIndex("from_txt_longitute")));
                            jsonParams.put("Latitude", show.getString(show.getColumnIndex("from_txt_latitute")));
                            jsonParams.put("AadharCardFront", show.getString(show.getColumnIndex("from_imag_adhar_front")));
                            jsonParams.put("AadharCardBack", show.getString(show.getColumnIndex("from_imag_adhar_back")));
                            show.moveToNext();
                        }
                    }
                } catch (NullPointerException e) {
                    System.out.println("FillData-" + e.getMessage());
                    error = cn.getResources().getString(R.string.errorAlertthree);
                } catch (Exception e) {
                    Log.w("saved error", e.getMessage());
                    error = cn.getResources().getString(R.string.errorAlertthree);
                } finally {
                    // Runs on every path, including the break for a missing user id, so the cursor
                    // is always released.
                    if (show != null) {
                        show.close();
                    }
                }
                // Errors are shown on the UI thread and the method returns before any network
                // call.
                if (error != null) {
                    final String message = error;
                    ((Activity)cn).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(cn, message, Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
                System.out.println("jsonParams "+jsonParams.names());
                // Blocking post to domain_name2, safe here only because this runs on the worker
                // thread.
                final String server_result = WebUtils.getPostResponse(cn, null, jsonParams, Singleton.getInstance().domain_name2,"","");
                System.out.println("server_result" + server_result);
                ((Activity)cn).runOnUiThread(new Runnable() {
                    // Stays null if the response does not parse, which sends control to the
                    // failure toast.
                    String status;

                    @Override
                    public void run() {
                        try {
                            JSONObject jobj;
                            jobj = new JSONObject(server_result);
                            status = jobj.optString("RegStatus");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        // Success needs RegStatus to be all digits and above zero: "1234"
                        // succeeds, while "0", "" or "Error" fall to the failure toast.
                        if (status != null && status.matches("[0-9]+") && Integer.parseInt(status) > 0) {
                            Toast.makeText(cn, cn.getResources().getString(R.string.errorAlerttwo) + status, Toast.LENGTH_LONG).show();
                            // Passes the key and the returned number to the database helper, then
                            // has the hosting activity set the adapter again; cn must be an
                            // Upload_Activity at this point.
                            dbhlper.update_IsUserUpdate(key, status);
                            ((Upload_Activity)cn).setAdapter();
                        } else {
                            Toast.makeText(cn, cn.getResources().getString(R.string.errorAlertthree), Toast.LENGTH_LONG).show();
                        }

                    }


                });
            }
        }).start();
    }

    /**
     * flag is the row position, and the primary key is read from list_form when the user confirms;
     * the key argument is not used.
     */
    public void ConfimSubmit(final int flag, String key, final ImageView img_upload, final ImageView img_upload_status,final TextView txt_upload_nu) {
        AlertDialog.Builder alert = new AlertDialog.Builder(cn);
        alert.setMessage(cn.getResources().getString(R.string.submitdetails));
        alert.setCancelable(true);
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        // This dialog parameter hides the progress dialog field, so cancel closes
                        // only the confirmation alert.
                        dialog.cancel();
                        SaveDataonServer(list_form.get(flag).getFROM_PRIMARY_KEY(),img_upload,img_upload_status,txt_upload_nu);

                    }
                });
        alert.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }
}
