package com.valleza.wanlanid.view;

import android.content.Context;

import com.valleza.wanlanid.R;

/**
 * One search result offer; its adapter sets no car type.
 */
public class SearchWanlanidListItem extends OfferTripListItem {

    public SearchWanlanidListItem(Context context) {
        super(context, R.layout.list_item_search_wanlanid);
    }
}
