/*
 * Shows NoificaionPojo visit records in a RecyclerView as noti_view cards. Each card holds the
 * customer's name, email and contact, the project, the visit date and visit number, a two-digit
 * serial number and two thumbnails. A thumbnail is loaded with Picasso when its URL is non-empty
 * and set to the app logo otherwise. Tapping a thumbnail opens showProfileFullImage with the URL
 * of the row stored in the view's tag. That dialog is kept in public fields and closes when its
 * root layout is tapped.
 */
package com.example.id.afc_india.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.id.afc_india.R;
import com.example.id.afc_india.pojo.NoificaionPojo;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_NORMAL = 0;
    private final int VIEW_TYPE_IMAGE = 1;
    private List<NoificaionPojo> visitList;
    private Activity activity;
    /**
     * This field, dialog_image_view and alertDialog are overwritten on each showProfileFullImage
     * call and refer to the latest dialog only.
     */
    private RelativeLayout image_view_dialog;
    public ImageView dialog_image_view;
    public Dialog alertDialog;

    /**
     * Set by showMessage so that its OK handler can dismiss the dialog.
     */
    AlertDialog alert;

    public ReportAdapter(Activity activity, List<NoificaionPojo> visitList) {
        this.visitList = visitList;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_NORMAL) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.noti_view, parent, false);
            return new MyViewHolder(v);

        }

        return new MyViewHolder(null);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, emailText, dateText, contactText, projectNameText, serialNoText, visitingText;
        private ImageView imageViewOne, imageViewTwo;
        private CardView parentrelative;

        public MyViewHolder(View v) {
            super(v);
            emailText = v.findViewById(R.id.emailText);
            imageViewOne = v.findViewById(R.id.imageViewOne);
            imageViewTwo = v.findViewById(R.id.imageViewTwo);
            nameText = v.findViewById(R.id.nameText);
            contactText = v.findViewById(R.id.contactText);
            projectNameText = v.findViewById(R.id.projectNameText);
            dateText = v.findViewById(R.id.dateText);
            visitingText = v.findViewById(R.id.visitingText);
            serialNoText = v.findViewById(R.id.serialNoText);
            parentrelative = v.findViewById(R.id.parent);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final NoificaionPojo visit = visitList.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.parentrelative.setTag(position);
        myViewHolder.nameText.setText(visit.getCustomer_name());
        myViewHolder.emailText.setText(visit.getCustomer_email());
        myViewHolder.dateText.setText(visit.getVisit_date());
        myViewHolder.contactText.setText(visit.getCustomer_contact());
        myViewHolder.projectNameText.setText(visit.getProject_name());
        // Positions 0 to 8 get a leading zero: position 0 shows "01. ", position 9 shows "10. ",
        // and position 99 shows "100. ".
        if (position < 9) {
            myViewHolder.serialNoText.setText("0" + String.valueOf(position + 1) + ". ");

        } else {
            myViewHolder.serialNoText.setText(String.valueOf(position + 1) + ". ");

        }

        myViewHolder.visitingText.setText(visit.getVisting_no());
        // The tags are rewritten on every bind, so a recycled holder's listener reads the position
        // the holder now shows rather than the one it was first bound to.
        myViewHolder.imageViewOne.setTag(position);
        myViewHolder.imageViewTwo.setTag(position);
        // A null or empty URL takes the else branch, which shows the logo instead.
        if (visit.getImg1() != null && visit.getImg1().length() > 0) {
            // Picasso shows no_image while loading and on error; the callback does nothing for
            // either outcome.
            Picasso.with(activity)
                    .load(visit.getImg1())
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .into(myViewHolder.imageViewOne, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });

            myViewHolder.imageViewOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is looked up again in visitList at click time, so the URL comes from
                    // the list as it is then.
                    int value = (int) view.getTag();
                    NoificaionPojo visit = visitList.get(value);
                    showProfileFullImage(activity, visit.getImg1());
                }
            });
        } else {
            myViewHolder.imageViewOne.setImageResource(R.mipmap.logo);
            // This replaces the listener set by an earlier bind, so a recycled holder does not
            // open the previous row's URL.
            myViewHolder.imageViewOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProfileFullImage(activity, null);
                }
            });
        }
        if (visit.getImg2() != null && visit.getImg2().length() > 0) {
            Picasso.with(activity)
                    .load(visit.getImg2())
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .into(myViewHolder.imageViewTwo, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
            myViewHolder.imageViewTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same tag lookup as for the first image, here reading the second URL.
                    int value = (int) view.getTag();
                    NoificaionPojo visit = visitList.get(value);
                    showProfileFullImage(activity, visit.getImg2());
                }
            });
        } else {
            myViewHolder.imageViewTwo.setImageResource(R.mipmap.logo);

            // Replaces any earlier listener on this recycled view, as for the first image.
            myViewHolder.imageViewTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProfileFullImage(activity, null);
                }
            });
        }
    }

    public void showProfileFullImage(Activity activity, String imageUrl) {

        // A new Dialog is built on every call, with no title and a transparent window background,
        // so only the image_view layout is visible.
        alertDialog = new Dialog(activity);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.image_view);

        dialog_image_view = alertDialog.findViewById(R.id.dialog_imageview);
        image_view_dialog = alertDialog.findViewById(R.id.image_view_dialog);
        if (imageUrl != null && imageUrl.length() > 0) {
            Picasso.with(activity)
                    .load(imageUrl)
                    .placeholder(R.drawable.user_image)
                    .into(dialog_image_view);
            alertDialog.show();
        } else {
            dialog_image_view.setImageResource(R.mipmap.logo);
        }

        // Tapping the root layout is the dialog's only close action set up here.
        image_view_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();

            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the shared list's current size, which matches the indices used in binding.
        return visitList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    void shareAdd(String string) {

    }

    private void showMessage(String message) {

        // setCancelable(false) leaves the OK button as the only way to close this dialog.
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

        // Always the normal type, so onCreateViewHolder always inflates noti_view.
        return VIEW_TYPE_NORMAL;
    }
}
