package com.valleza.wanlanid.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valleza.wanlanid.R;

/**
 * Trip row of an offer: adds the price, the seat text and the car type label (trip_item_price,
 * trip_item_seat, trip_item_car_type).
 */
public abstract class OfferTripListItem extends TripListItem {

    private TextView priceOfferTextView;
    private TextView tripSeatTextView;
    private TextView carTypeTextView;

    protected OfferTripListItem(Context context, int layoutRes) {
        super(context, layoutRes);
        priceOfferTextView = findViewById(R.id.trip_item_price);
        tripSeatTextView = findViewById(R.id.trip_item_seat);
        carTypeTextView = findViewById(R.id.trip_item_car_type);
    }

    /**
     * "120" shows as "120 บาท".
     */
    public void setPriceOfferTextView(String price) {
        priceOfferTextView.setText(RowTexts.priceText(getContext(), price));
    }

    public void setTripSeatTextView(String text) {
        tripSeatTextView.setText(text);
    }

    /**
     * Shows the car type label of the offer's type code ("1" to "4", anything else car_type_0);
     * null hides it, as on a new row.
     */
    public void setCarType(String type) {
        carTypeTextView.setText(RowTexts.carTypeLabel(getContext(), type));
        carTypeTextView.setVisibility(type == null ? View.GONE : View.VISIBLE);
    }
}
