/*
 * Vertical row that inflates list_item_show_member_request into itself and keeps five text views
 * by id. The route and date setters copy text as given; price and status go through RowTexts, so a
 * null price shows empty and an unknown status code shows as its raw text.
 */
package com.valleza.wanlanid.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.wanlanid.R;

/**
 * One of the member's own seat reservations: route, date and time, price and the reservation
 * status.
 */
public class ShowMemberRequestListItem extends LinearLayout {

    private TextView startCellTextView;
    private TextView endCellTextView;
    private TextView tripDateTextView;
    private TextView priceOfferTextView;
    private TextView statusTextView;

    public ShowMemberRequestListItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12 dp in pixels, e.g. 36 px at density 3.0.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // The views must exist before the findViewById calls below, which would otherwise return
        // null.
        inflate(context, R.layout.list_item_show_member_request, this);

        startCellTextView = findViewById(R.id.member_request_item_start_cell);
        endCellTextView = findViewById(R.id.member_request_item_end_cell);
        tripDateTextView = findViewById(R.id.member_request_item_date);
        priceOfferTextView = findViewById(R.id.member_request_item_price);
        statusTextView = findViewById(R.id.member_request_item_status);
    }

    public void setStartCellTextView(String text) {
        startCellTextView.setText(text);
    }

    public void setEndCellTextView(String text) {
        endCellTextView.setText(text);
    }

    public void setTripDateTextView(String text) {
        tripDateTextView.setText(text);
    }

    /**
     * "120" shows as "120 บาท".
     */
    public void setPriceOfferTextView(String price) {
        priceOfferTextView.setText(RowTexts.priceText(getContext(), price));
    }

    /**
     * Reservation status "1" waiting, "2" accepted, "3" refused.
     */
    public void setStatus(String statusId) {
        // A null status shows empty, and "2" shows the accepted label.
        statusTextView.setText(RowTexts.reserveStatusLabel(getContext(), statusId));
    }
}
