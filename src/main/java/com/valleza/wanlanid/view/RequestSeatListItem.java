package com.valleza.wanlanid.view;

import android.content.Context;

import com.valleza.wanlanid.R;

/**
 * Another member's seat request: picture, name, stars, route and date, no price or seats.
 */
public class RequestSeatListItem extends TripListItem {

    public RequestSeatListItem(Context context) {
        super(context, R.layout.list_item_request_seat);
    }
}
