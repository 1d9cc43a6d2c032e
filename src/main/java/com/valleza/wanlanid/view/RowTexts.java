package com.valleza.wanlanid.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valleza.wanlanid.R;

/**
 * Labels and image loading shared by the list rows.
 */
final class RowTexts {

    private RowTexts() {

    }

    /**
     * Car type code "1" to "4" gives its label; any other code gives car_type_0.
     */
    static String carTypeLabel(Context context, String type) {
        int res;
        if ("1".equals(type)) {
            res = R.string.car_type_1;
        } else if ("2".equals(type)) {
            res = R.string.car_type_2;
        } else if ("3".equals(type)) {
            res = R.string.car_type_3;
        } else if ("4".equals(type)) {
            res = R.string.car_type_4;
        } else {
            res = R.string.car_type_0;
        }
        return context.getString(res);
    }

    /**
     * Reservation status 1 waiting, 2 accepted, 3 refused. Any other value is shown as it is.
     */
    static String reserveStatusLabel(Context context, String statusId) {
        if ("1".equals(statusId)) {
            return context.getString(R.string.view_reserve_status_waiting);
        } else if ("2".equals(statusId)) {
            return context.getString(R.string.view_reserve_status_accepted);
        } else if ("3".equals(statusId)) {
            return context.getString(R.string.view_reserve_status_refused);
        }
        return statusId == null ? "" : statusId;
    }

    /**
     * "120" gives "120 บาท"; null gives "".
     */
    static String priceText(Context context, String price) {
        return price == null ? "" : context.getString(R.string.view_price_unit, price);
    }

    /**
     * Loads a picture URL into the view. Animations are off because CircleImageView cannot draw
     * Glide's cross-fade.
     */
    static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).dontAnimate().into(imageView);
    }
}
