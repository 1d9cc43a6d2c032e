package com.valleza.wanlanid.view;

import android.content.Context;

import com.valleza.wanlanid.R;

/**
 * Another member's open offer, shown in the offer lists.
 */
public class SeatListItem extends OfferTripListItem {

    public SeatListItem(Context context) {
        super(context, R.layout.list_item_seat);
    }
}
