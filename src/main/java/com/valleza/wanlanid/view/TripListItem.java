/*
 * A horizontal row view that inflates the layout its subclass passes in and looks up the seven
 * trip_item_* child views. Its setters then write the member's picture, name, stars, review text,
 * route ends and date into those views. It also holds a trip id that callers set and read back;
 * the row itself never displays it. Every id must exist in the subclass layout, because the
 * constructor looks all of them up right after inflating.
 */
package com.valleza.wanlanid.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valleza.wanlanid.R;

/**
 * Base of the trip rows (offers and requests of other members): the member's picture, name,
 * stars and review text, the route and the date. Each row class inflates its own layout, which
 * uses the trip_item_* ids.
 */
public abstract class TripListItem extends LinearLayout {

    private ImageView userImageView;
    private TextView userNameTextView;
    private RatingBar rateStarBar;
    private TextView reviewTextView;
    private TextView startCellTextView;
    private TextView endCellTextView;
    private TextView tripDateTextView;

    private String tripID;

    protected TripListItem(Context context, int layoutRes) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 dp to pixels for all four sides; at density 2.0 this gives round(24.0) = 24
        // px.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Inflating with this row as the root attaches the layout's children here. That is why it
        // must run before the findViewById lookups below, which search only this row's children.
        inflate(context, layoutRes, this);

        userImageView = findViewById(R.id.trip_item_user_image);
        userNameTextView = findViewById(R.id.trip_item_user_name);
        rateStarBar = findViewById(R.id.trip_item_rate_star);
        reviewTextView = findViewById(R.id.trip_item_review);
        startCellTextView = findViewById(R.id.trip_item_start_cell);
        endCellTextView = findViewById(R.id.trip_item_end_cell);
        tripDateTextView = findViewById(R.id.trip_item_date);
    }

    /**
     * Image loading is left entirely to RowTexts.loadImage; this row keeps no copy of the url.
     */
    public void setImageUrl(String url) {
        RowTexts.loadImage(userImageView, url);
    }

    public void setReviewTextView(String text) {
        reviewTextView.setText(text);
    }

    public void setUserNameTextView(String text) {
        userNameTextView.setText(text);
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
     * 0 to 5 stars; null shows none.
     */
    public void setRateStar(Double rate) {
        // A null rate becomes 0 stars; 4.5 is passed on as 4.5f.
        rateStarBar.setRating(rate == null ? 0f : rate.floatValue());
    }

    /**
     * Kept only on the view, so whoever handles the row can tell which trip it stands for.
     */
    public void setTripID(String tripID) {
        this.tripID = tripID;
    }

    public String getTripID() {
        return tripID;
    }
}
