package com.valleza.wanlanid.view;

import android.content.Context;
import android.widget.TextView;

import com.valleza.wanlanid.R;

/**
 * One search result offer with how closely it matches the search (trip_item_ratio).
 */
public class SearchListItem extends OfferTripListItem {

    private TextView tripRatioTextView;

    public SearchListItem(Context context) {
        super(context, R.layout.list_item_search);
        tripRatioTextView = findViewById(R.id.trip_item_ratio);
    }

    public void setTripRatioTextView(String text) {
        tripRatioTextView.setText(text);
    }
}
