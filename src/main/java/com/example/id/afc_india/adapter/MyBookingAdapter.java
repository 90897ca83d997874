/*
 * Shows DashboardPojo entries in a RecyclerView, one booking_view card per entry. getItemViewType
 * returns the normal type for every position, so onCreateViewHolder inflates the card layout.
 * onBindViewHolder then writes the entry's name, refer id, total earning and upgrade status into
 * four of the card's text views. The list is held by reference, so callers change what is shown by
 * changing that list and notifying the adapter. getDate is a separate static helper that formats a
 * millisecond time.
 */
package com.example.id.afc_india.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.id.afc_india.R;
import com.example.id.afc_india.font.CustomTypeFace;
import com.example.id.afc_india.pojo.DashboardPojo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MyBookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns only VIEW_TYPE_NORMAL, so VIEW_TYPE_IMAGE never reaches
     * onCreateViewHolder.
     */
    private final int VIEW_TYPE_NORMAL = 0;
    private final int VIEW_TYPE_IMAGE = 1;
    private List<DashboardPojo> bookingList;
    private Activity activity;
    private CustomTypeFace typeFace;
    /**
     * Set by showMessage so that its OK handler can dismiss the dialog; each call replaces it.
     */
    AlertDialog alert;

    public MyBookingAdapter(Activity activity, List<DashboardPojo> bookingList) {
        this.bookingList = bookingList;
        this.activity = activity;
        typeFace = new CustomTypeFace(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_NORMAL) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.booking_view, parent, false);
            return new MyViewHolder(v);

        }

        return new MyViewHolder(null);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder so that binding does not repeat findViewById for
         * every row.
         */
        private TextView titleText, dateText, boardDestText, amountText, seatNumberText, statusText;
        private ImageView shareview, notiView;
        private Button cancelButton;
        private CardView parentrelative;

        public MyViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.titleText);
            notiView = v.findViewById(R.id.adimage);
            boardDestText = v.findViewById(R.id.boardDestText);
            dateText = v.findViewById(R.id.dateText);
            amountText = v.findViewById(R.id.amountText);
            seatNumberText = v.findViewById(R.id.seatNumberText);
            statusText = v.findViewById(R.id.statusText);
            cancelButton = v.findViewById(R.id.cancelButton);
            parentrelative = v.findViewById(R.id.parent);



        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // position stays below bookingList.size(), the value getItemCount reports, so the list
        // must be changed only together with a notify call.
        DashboardPojo booking = bookingList.get(position);
        // The cast holds because onCreateViewHolder creates only MyViewHolder instances.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.titleText.setText(booking.getName());
        // The refer id is shown in the boardDestText view.
        myViewHolder.boardDestText.setText(booking.getRefer_id());
        myViewHolder.amountText.setText(booking.getTotal_earning());
        myViewHolder.statusText.setText(booking.getUpgrade_status());
    }

    /**
     * Uses the default locale and time zone; for example, in a UTC+05:30 zone, 0 with "dd/MM/yyyy
     * HH:mm" gives "01/01/1970 05:30".
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so it matches the indices that onBindViewHolder uses.
        return bookingList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    void shareAdd(String string) {

    }

    private void showMessage(String message) {

        // setCancelable(false) blocks both back-button and outside-tap dismissal, so only the OK
        // button closes the dialog, through the alert field.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Content");
        builder.setMessage(message).setCancelable(
                false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        alert.dismiss();
                    }
                });
        alert = builder.create();
        alert.show();

    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_TYPE_NORMAL;
    }
}
