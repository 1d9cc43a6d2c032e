package com.valleza.wanlanid.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.wanlanid.R;

/**
 * One of the member's own offers: route, price, date and time, seats left, status, car type,
 * post date and a red dot when the offer has something new.
 */
public class ShowMemberOfferSCBListItem extends LinearLayout {

    private TextView startCellTextView;
    private TextView endCellTextView;
    private TextView priceOfferTextView;
    private TextView tripDateTextView;
    private TextView tripTimeTextView;
    private TextView tripSeatTextView;
    private TextView statusTextView;
    private TextView carTypeTextView;
    private TextView postDateTextView;
    private ImageView notificationImageView;

    private String tripID;

    public ShowMemberOfferSCBListItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.list_item_show_member_offer_scb, this);

        startCellTextView = findViewById(R.id.member_offer_item_start_cell);
        endCellTextView = findViewById(R.id.member_offer_item_end_cell);
        priceOfferTextView = findViewById(R.id.member_offer_item_price);
        tripDateTextView = findViewById(R.id.member_offer_item_date);
        tripTimeTextView = findViewById(R.id.member_offer_item_time);
        tripSeatTextView = findViewById(R.id.member_offer_item_seat);
        statusTextView = findViewById(R.id.member_offer_item_status);
        carTypeTextView = findViewById(R.id.member_offer_item_car_type);
        postDateTextView = findViewById(R.id.member_offer_item_post_date);
        notificationImageView = findViewById(R.id.member_offer_item_notification);
    }

    public void setStartCellTextView(String text) {
        startCellTextView.setText(text);
    }

    public void setEndCellTextView(String text) {
        endCellTextView.setText(text);
    }

    /**
     * "120" shows as "120 บาท".
     */
    public void setPriceOfferTextView(String price) {
        priceOfferTextView.setText(RowTexts.priceText(getContext(), price));
    }

    public void setTripDateTextView(String text) {
        tripDateTextView.setText(text);
    }

    public void setTripSeatTextView(String text) {
        tripSeatTextView.setText(text);
    }

    public void setTripID(String tripID) {
        this.tripID = tripID;
    }

    public String getTripID() {
        return tripID;
    }

    /**
     * Status "1" is open for booking, anything else closed, followed by seats left over all
     * seats, e.g. ("1", "4", "2") gives "เปิดรับจอง 2/4".
     */
    public void setStatus(String statusId, String seats, String nowSeat) {
        String label = getContext().getString("1".equals(statusId)
                ? R.string.view_offer_status_open : R.string.view_offer_status_closed);
        statusTextView.setText(label + " " + nowSeat + "/" + seats);
    }

    /**
     * The departure time, e.g. "7:05" shows as "เวลา 7:05 น.".
     */
    public void setTripTime(String time) {
        tripTimeTextView.setText(getContext().getString(R.string.view_trip_time, time));
    }

    /**
     * The day the offer was posted.
     */
    public void setPostDate(String date) {
        postDateTextView.setText(getContext().getString(R.string.view_post_date, date));
    }

    /**
     * The red dot shows unless the value is null, empty or "0".
     */
    public void setNotificationImageView(String notification) {
        boolean show = notification != null && !notification.isEmpty() && !notification.equals("0");
        notificationImageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCarTypeSelect(String type) {
        carTypeTextView.setText(RowTexts.carTypeLabel(getContext(), type));
    }
}
