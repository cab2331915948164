/*
 * Binds the details screen of one life club: it finds the views, wires the book and cancel buttons
 * to the listeners given at construction, and offers setters and visibility toggles for a
 * presenter to call. Each toggle maps true to VISIBLE and false to GONE. The two credit setters
 * fill separate views, one for the credits the club needs and one for the credits the user has.
 */
package com.ef.parents.presenters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class LifeClubDetailsViewHolder {
    protected View root;
    protected ImageView image;
    protected TextView title;
    protected TextView date;
    protected TextView seats;
    protected TextView creditsNeeded;
    protected TextView creditsHave;
    protected TextView contentText;
    protected Button book;
    protected Button cancel;
    protected View statusLayout;
    protected TextView statusInfo;

    protected View progressBar;

    /**
     * The button listeners are set once here; there is no setter to change them later.
     */
    public LifeClubDetailsViewHolder(View view, View.OnClickListener bookListener, View.OnClickListener cancelListener) {
        root = view.findViewById(R.id.root_main);
        image = (ImageView) view.findViewById(R.id.lc_image);
        title = (TextView) view.findViewById(R.id.lc_title);
        date = (TextView) view.findViewById(R.id.date);
        seats = (TextView) view.findViewById(R.id.seats);
        creditsNeeded = (TextView) view.findViewById(R.id.credits_needed);
        creditsHave = (TextView) view.findViewById(R.id.credits_have);
        contentText = (TextView) view.findViewById(R.id.content_text);
        book = (Button) view.findViewById(R.id.book);
        cancel = (Button) view.findViewById(R.id.cancel);
        statusLayout = view.findViewById(R.id.status_layout);
        statusInfo = (TextView) view.findViewById(R.id.status_info);

		progressBar = view.findViewById(R.id.placeholder_no_items);

        book.setOnClickListener(bookListener);
        cancel.setOnClickListener(cancelListener);
    }

    public void showRootContainer(boolean show) {
        root.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads through the Picasso wrapper; while loading and on failure the image shows Android's
     * dark gray color resource.
     */
    public void showLifeClubImage(PicassoImageLoader imageLoader, String imageUrl) {
        imageLoader.load(imageUrl).withPlaceholder(android.R.color.darker_gray)
                .withErrorImage(android.R.color.darker_gray).into(image);

    }

    public void updateTitle(String string) {
        title.setText(string);
    }

    public void updateDate(String dateString) {
        date.setText(dateString);
    }

    public void updateSeats(String seatsString) {
        seats.setText(seatsString);
    }

    public void updateCredits(CharSequence credits) {
        creditsNeeded.setText(credits);
    }

    public void updateContent(CharSequence contentTextString) {
        contentText.setText(contentTextString);
    }

    public void showBookBtn(boolean show) {
        book.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showCancelBtn(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The text is set even when show is false, so the hidden view still carries the latest
     * wording: onWaitingList true gives the waiting-list string, otherwise the booked string.
     */
    public void showStatus(boolean show, boolean onWaitingList) {
        statusLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (onWaitingList) {
            statusInfo.setText(R.string.on_waiting_list_status);
        } else {
            statusInfo.setText(R.string.life_club_booked);
        }
    }

    public void updateUserCredits(CharSequence credits) {
        creditsHave.setText(credits);
    }


	/**
	 * Toggles the placeholder_no_items view independently of showRootContainer, so the caller
	 * pairs the two as needed.
	 */
	public void showPlaceHolder(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
