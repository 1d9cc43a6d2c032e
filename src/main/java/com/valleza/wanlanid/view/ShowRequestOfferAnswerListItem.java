package com.valleza.wanlanid.view;

import android.content.Context;
import android.widget.TextView;

import com.valleza.wanlanid.R;

/**
 * The reservation row with one more line for when the seat was reserved
 * (answer_item_request_date).
 */
public class ShowRequestOfferAnswerListItem extends ShowRequestOfferAnswerSCBListItem {

    private TextView requestSeatDateTextView;

    public ShowRequestOfferAnswerListItem(Context context) {
        super(context, R.layout.list_item_show_request_offer_answer);
        requestSeatDateTextView = findViewById(R.id.answer_item_request_date);
    }

    public void setRequestSeatDateDetail(String text) {
        requestSeatDateTextView.setText(text);
    }
}
