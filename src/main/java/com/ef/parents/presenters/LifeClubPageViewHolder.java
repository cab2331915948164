/*
 * Holds the views of one life club entry (image, title, date, time, seats and three status signs)
 * and lets a caller set texts and show or hide each part. Each toggle works on one view alone,
 * mapping true to VISIBLE and false to GONE. Keeping the book, waiting and booked signs consistent
 * with each other is therefore up to the caller.
 */
package com.ef.parents.presenters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class LifeClubPageViewHolder {
    protected ImageView lcImage;
    protected TextView title;
    protected TextView date;
    protected TextView lc_time;
    protected TextView seats;

    protected View bookSign;
    protected View waitingSign;
    protected View bookedSign;

    public LifeClubPageViewHolder(View view) {
        lcImage = (ImageView) view.findViewById(R.id.lc_image);
        title = (TextView) view.findViewById(R.id.lc_title);
        date = (TextView) view.findViewById(R.id.date);
        lc_time = (TextView) view.findViewById(R.id.lc_time);
        seats = (TextView) view.findViewById(R.id.seats);


        bookSign = view.findViewById(R.id.book_sign);
        waitingSign = view.findViewById(R.id.waiting_sign);
        bookedSign = view.findViewById(R.id.booked_sign);
    }

    /**
     * Loads the image URL through the Picasso wrapper into the club image, with dark gray as both
     * the placeholder and the error image.
     */
    public void updateLifeClub(PicassoImageLoader imageLoader, String imageUrl) {
        imageLoader.load(imageUrl).withPlaceholder(android.R.color.darker_gray)
                .withErrorImage(android.R.color.darker_gray).into(lcImage);
    }

    /**
     * Only sets the text; showLifeClubTime decides whether the time view is visible at all.
     */
    public void updateLifeClubTime(String timeString) {
        lc_time.setText(timeString);
    }


    public void updateTitle(String text) {
        title.setText(text);
    }

    public void updateDate(String dateString) {
        date.setText(dateString);
    }

    public void updateSeats(String seatsString) {
        seats.setText(seatsString);
    }


    public void showLifeClubTime(boolean show) {
        lc_time.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showSeats(boolean show) {
        seats.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBookSign(boolean show) {
        bookSign.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showWaitingStatus(boolean show) {
        waitingSign.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBookingStatus(boolean show) {
        bookedSign.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
