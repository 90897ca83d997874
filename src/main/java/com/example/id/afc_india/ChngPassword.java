/*
 * Shows a dialog without a title bar that collects the old and new passwords and sends them to the
 * server to change the password. Building the object shows the dialog. The submit label checks
 * connectivity and isFill before starting RequestToServer, which calls the server in the
 * background and keeps the result in its fields. onPostExecute closes the dialog and shows the
 * server message. On status 1 it writes "logout" = "0" to the preferences, opens LoginForm and
 * finishes the caller, which must then be a Desktop activity.
 */
package com.example.id.afc_india;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Util.Check_Connection;
import com.example.id.afc_india.Util.HttpConnector;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

public class ChngPassword {
    Context context;
    Dialog dialog;
    EditText edt_old,edt_new;
    ProgressBar progress;
    String user_id="";
    public ChngPassword(Context context,String user_id) {
        this.context=context;
        this.user_id=user_id;
        dialog=new Dialog(context);
        // Window features must be requested before content is set, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.chng_password);
        edt_old=dialog.findViewById(R.id.edt_old);
        edt_new=dialog.findViewById(R.id.edt_new);
        progress=dialog.findViewById(R.id.progress_bar);
        TextView txt_submit=dialog.findViewById(R.id.txt_submit);
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isConnected = Check_Connection.checkingMyNetworkConncetion(context);
                if(isConnected) {
                    if(isFill())
                    new RequestToServer().execute();
                }
                else
                {
                    Toast.makeText(context,"Please check your internet connection!",Toast.LENGTH_LONG).show();
                }

            }
        });
        if(!dialog.isShowing())
        {
            dialog.show();
        }
    }
    /**
     * Values are trimmed, so whitespace-only input counts as empty; the old password is checked
     * first, so only one toast shows at a time.
     */
    public boolean isFill()
    {
        if(edt_old.getText().toString().trim().length()<=0)
        {
            Toast.makeText(context,"Please enter your old password first.",Toast.LENGTH_LONG).show();
            return false;
        }
        if(edt_new.getText().toString().trim().length()<=0)
        {
            Toast.makeText(context,"Please enter your new password first.",Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private class RequestToServer extends AsyncTask<String, Void, String> {
        /**
         * Defaults used when the request fails: status stays 0 and message becomes the exception
         * text shown to the user.
         */
        String message="";int status=0;
        @Override
        protected String doInBackground(String... strings) {
            try{
                // Each value is URL-encoded as UTF-8, and the trimmed values are sent, matching
                // what isFill checked.
                String url=Singleton.getInstance().domain_name+"pt=3&us="+URLEncoder.encode(user_id,"UTF-8")+"&op="+URLEncoder.encode(edt_old.getText().toString().trim(),"UTF-8")+"&np="+URLEncoder.encode(edt_new.getText().toString().trim(),"UTF-8");
                HttpConnector httpClient = new HttpConnector(
                        url.trim());
                String xml = httpClient.fetchData(context, "","");
                // Expects a response like {"parentRow":[{"status":1,"msg":"..."}]}; optInt gives 0
                // when status is missing.
                JSONArray jsonArray=new JSONObject(xml).getJSONArray("parentRow");
                JSONObject jsonObject=jsonArray.getJSONObject(0);
                status=jsonObject.optInt("status");
                message=jsonObject.optString("msg");
            }
            catch (Exception e)
            {
                message=e.toString();
            }
            // The result travels through the status and message fields rather than the return
            // value.
            return null;
        }

        @Override
        protected void onPreExecute() {
            progress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.setVisibility(View.GONE);
            dialog.dismiss();
            Toast.makeText(context,message,Toast.LENGTH_LONG).show();
            // Only status 1 logs the user out; any other value just shows the message.
            if(status==1)
            {
                SharedPreferences.Editor editor = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
                editor.putString("logout", "0");
                editor.apply();
                editor.commit();
                Intent intent=new Intent(context,LoginForm.class);
                // Clears activities above an existing LoginForm before the Desktop activity is
                // finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                ((Desktop)context).finish();
            }

        }
    }
}
