/*
 * Offer search row that only picks its layout; its fields and setters all come from
 * OfferTripListItem.
 */
package com.valleza.wanlanid.view;

import android.content.Context;

import com.valleza.wanlanid.R;

/**
 * One search result offer.
 */
public class SearchOfferResultSCBListItem extends OfferTripListItem {

    public SearchOfferResultSCBListItem(Context context) {
        super(context, R.layout.list_item_search_offer_result_scb);
    }
}
