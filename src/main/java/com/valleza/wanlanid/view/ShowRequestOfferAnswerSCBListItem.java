/*
 * Binds one reservation to a row and sends the offer owner's answer for it. Setters fill the views
 * and store the reservation id and the chat id; the accept and refuse buttons call answer, which
 * disables both buttons, posts the id with "1" or "0" through HttpManager, and on a "success"
 * status writes the new status into the shared RequestOfferAnswerListManager list and, if the row
 * still holds that id, into its own views. A subclass may pass another layout, which needs every
 * answer_item_* id, since the buttons are used without a null check.
 */
package com.valleza.wanlanid.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.ChatBoxActivity;
import com.valleza.wanlanid.dao.RequestOfferAnswerItemDao;
import com.valleza.wanlanid.dao.UserRoleSettingWanlanidCollectionItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.RequestOfferAnswerListManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One member's reservation on the member's own offer: picture, name, stars, reviews, status, and
 * buttons to accept or refuse it and to chat with the member. The layout uses the answer_item_*
 * ids.
 */
public class ShowRequestOfferAnswerSCBListItem extends LinearLayout {

    private ImageView userImageView;
    private TextView userNameTextView;
    private RatingBar rateStarBar;
    private TextView reviewTextView;
    private TextView statusTextView;
    private Button acceptButton;
    private Button refuseButton;

    /** The reservation id, sent with the answer. */
    private String tripID;
    /**
     * Null until setChatEmail is called, in which case the chat screen gets a null contactEmail
     * extra.
     */
    private String chatEmail;

    public ShowRequestOfferAnswerSCBListItem(Context context) {
        // The public constructor uses the SCB layout; subclasses pick their own through the
        // protected one.
        this(context, R.layout.list_item_show_request_offer_answer_scb);
    }

    protected ShowRequestOfferAnswerSCBListItem(Context context, int layoutRes) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, layoutRes, this);

        userImageView = findViewById(R.id.answer_item_user_image);
        userNameTextView = findViewById(R.id.answer_item_user_name);
        rateStarBar = findViewById(R.id.answer_item_rate_star);
        reviewTextView = findViewById(R.id.answer_item_review);
        statusTextView = findViewById(R.id.answer_item_status);
        acceptButton = findViewById(R.id.answer_item_accept_btn);
        refuseButton = findViewById(R.id.answer_item_refuse_btn);
        // No field holds the chat button, because only its listener uses it.
        Button chatButton = findViewById(R.id.answer_item_chat_btn);

        acceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" asks the server to accept; answer turns it into status "2".
                answer("1");
            }
        });
        refuseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" refuses; answer turns it into status "3".
                answer("0");
            }
        });
        chatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChatBoxActivity.class);
                intent.putExtra("contactEmail", chatEmail);
                // The name is read from the text view at click time, so it is whatever
                // setUserNameTextView last set.
                intent.putExtra("contactName", userNameTextView.getText().toString());
                getContext().startActivity(intent);
            }
        });
    }

    public void setImageUrl(String url) {
        RowTexts.loadImage(userImageView, url);
    }

    public void setReviewTextView(String text) {
        reviewTextView.setText(text);
    }

    public void setUserNameTextView(String text) {
        userNameTextView.setText(text);
    }

    /**
     * The rate as text, e.g. "4.0". Text that is not a number shows no stars.
     */
    public void setRateStar(String rate) {
        float stars = 0f;
        // Float.parseFloat throws NullPointerException on null and NumberFormatException on text
        // like "abc"; both leave stars at 0, while "4.0" gives four.
        try {
            stars = Float.parseFloat(rate);
        } catch (NullPointerException | NumberFormatException e) {
            // No stars.
        }
        rateStarBar.setRating(stars);
    }

    /**
     * The member's user id, passed to the chat screen as "contactEmail".
     */
    public void setChatEmail(String chatEmail) {
        this.chatEmail = chatEmail;
    }

    /**
     * "1" shows the accept button, anything else hides it.
     */
    public void setAcceptBtn(String show) {
        acceptButton.setVisibility("1".equals(show) ? View.VISIBLE : View.GONE);
        // Re-enabled here because a reused row can still carry the disabled state left by an
        // answer sent for an earlier reservation.
        acceptButton.setEnabled(true);
    }

    /**
     * "1" shows the refuse button, anything else hides it.
     */
    public void setRefuseBtn(String show) {
        refuseButton.setVisibility("1".equals(show) ? View.VISIBLE : View.GONE);
        refuseButton.setEnabled(true);
    }

    /**
     * 1 waiting, 2 accepted, 3 refused.
     */
    public void setStatusID(Integer statusID) {
        // A null id maps to an empty status; Integer 2 becomes "2" and shows the accepted label.
        statusTextView.setText(RowTexts.reserveStatusLabel(getContext(),
                statusID == null ? null : statusID.toString()));
    }

    public void setTripID(String tripID) {
        this.tripID = tripID;
    }

    /**
     * Sends the answer for this row's reservation ("1" accept, "0" refuse). On success the status
     * changes and both buttons go; on failure the buttons work again and a toast tells why.
     */
    private void answer(final String accept) {
        // The id is copied now, so the callback handles the reservation that was clicked even if
        // setTripID rebinds the row meanwhile.
        final String reserveId = tripID;
        // A row whose id was never set sends nothing and keeps its buttons enabled.
        if (reserveId == null) {
            return;
        }
        // Both buttons stay disabled until the reply, so repeated taps cannot send a second
        // answer.
        acceptButton.setEnabled(false);
        refuseButton.setEnabled(false);
        // Retrofit on Android delivers these callbacks on the main thread, so the views are
        // changed directly inside them.
        HttpManager.getInstance().getAcceptRequestOfferApiService().answer(reserveId, accept).enqueue(new Callback<UserRoleSettingWanlanidCollectionItemDao>() {
            @Override
            public void onResponse(Call<UserRoleSettingWanlanidCollectionItemDao> call, Response<UserRoleSettingWanlanidCollectionItemDao> response) {
                UserRoleSettingWanlanidCollectionItemDao dao = response.body();
                // Success needs all three: a 2xx code, a parsed body and the status text
                // "success"; anything else falls to the error path.
                if (response.isSuccessful() && dao != null && "success".equals(dao.getStatus())) {
                    // Accept "1" becomes status 2 (accepted), refuse "0" becomes 3 (refused).
                    String newStatus = "1".equals(accept) ? "2" : "3";
                    // The shared list is updated whether or not this row still shows the
                    // reservation.
                    storeAnswer(reserveId, newStatus);
                    // The row may show another reservation by now.
                    if (reserveId.equals(tripID)) {
                        setStatusID(Integer.valueOf(newStatus));
                        // The buttons stay disabled as well as hidden; setAcceptBtn and
                        // setRefuseBtn enable them again when the row is bound anew.
                        acceptButton.setVisibility(View.GONE);
                        refuseButton.setVisibility(View.GONE);
                    }
                    return;
                }
                // Reached on an HTTP error, a missing body or any status other than "success"; the
                // buttons are enabled again even if the row now shows another reservation.
                acceptButton.setEnabled(true);
                refuseButton.setEnabled(true);
                // Default message, replaced below by the error body text or the dao's data text
                // when there is one.
                String message = getContext().getString(R.string.view_answer_failed);
                if (!response.isSuccessful()) {
                    try {
                        // For a non-2xx reply the raw error body becomes the toast; an IOException
                        // while reading it keeps the default message.
                        message = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (dao != null && dao.getData() != null && !dao.getData().isEmpty()) {
                    // On a 2xx reply whose status is not "success", a non-empty data text is shown
                    // instead of the default.
                    message = dao.getData();
                }
                new PambaMethod().showToast(message);
            }

            @Override
            public void onFailure(Call<UserRoleSettingWanlanidCollectionItemDao> call, Throwable t) {
                acceptButton.setEnabled(true);
                refuseButton.setEnabled(true);
                // Network or parsing failures show the throwable's class and message as they are.
                new PambaMethod().showToast(t.toString());
            }
        });
    }

    /**
     * Writes the answer into the shared list too, so a recycled row shows it as well.
     */
    private static void storeAnswer(String reserveId, String newStatus) {
        // Without a loaded list there is nothing to update.
        if (RequestOfferAnswerListManager.getInstance().getDao() == null
                || RequestOfferAnswerListManager.getInstance().getDao().getData() == null) {
            return;
        }
        // Every item whose id equals the reservation id is updated, not only the first one.
        for (RequestOfferAnswerItemDao item : RequestOfferAnswerListManager.getInstance().getDao().getData()) {
            if (reserveId.equals(item.getOid())) {
                item.setStatus(newStatus);
                // "0" in both flags means that when a row is next bound to this item, setAcceptBtn
                // and setRefuseBtn hide its buttons.
                item.setAcceptBt("0");
                item.setRefuseBt("0");
            }
        }
    }
}
