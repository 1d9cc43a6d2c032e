/*
 * Shows one trip's summary and the list of answers to its offer, with pull-to-refresh. The trip ID
 * (oid) and the summary values are read once from the host activity's intent extras and written
 * straight into text views. reloadData fetches the answers for oid. A successful reply goes into
 * the shared RequestOfferAnswerListManager instance before the adapter is told to redraw.
 * reloadData runs from initInstances and again from onResume, so the first display sends two
 * requests, and each pull sends one more.
 */
package com.valleza.wanlanid.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.adapter.RequestOfferAnswerListAdapter;
import com.valleza.wanlanid.dao.RequestOfferAnswerCollectionItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.RequestOfferAnswerListManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestOfferAnswerListFragment extends Fragment {

    private PambaMethod pambaMethod;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private RequestOfferAnswerListAdapter listAdapter;

    private String memberUserID;
    private String memberEmail;
    /**
     * Trip ID used by every reloadData call; it is "" when the extra is missing and is sent as-is,
     * since reloadData does no empty check.
     */
    private String oid;
    private String tripDetailFrom;
    private String tripDetailTo;
    private String tripDetailPrice;
    private String tripDetailGoDate;
    private String tripDetailRemainSeat;
    private String tripDetailCarType;


    public static RequestOfferAnswerListFragment newInstance() {
        RequestOfferAnswerListFragment fragment = new RequestOfferAnswerListFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_request_offer_answer_scb, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        // Init Find View by id
        pambaMethod = new PambaMethod();

        // SharedPreferences Setup
        SharedPreferences sharedPreferences = Armadillo.create(getContext(), "Login")
                .encryptionFingerprint(getContext())
                .build();
        memberUserID = sharedPreferences.getString("user_id","");
        memberEmail = sharedPreferences.getString("email","");

        // Get Bundle From Intent
        Bundle extras = getActivity().getIntent().getExtras();

        // Init Values
        oid = extras.getString("tripID", "");
        tripDetailFrom = extras.getString("tripFrom", "");
        tripDetailTo = extras.getString("tripTo", "");
        tripDetailPrice = extras.getString("tripPrice", "");
        tripDetailGoDate = extras.getString("tripGoDate", "");
        tripDetailRemainSeat = extras.getString("tripRemainSeat", "");
        tripDetailCarType = extras.getString("tripCarType", "");


        // Bind Value to View
        TextView startCellTextView = rootView.findViewById(R.id.start_cell_textview);
        TextView endCellTextView = rootView.findViewById(R.id.end_cell_textview);
        TextView tripPriceTextView = rootView.findViewById(R.id.price_tv);
        TextView tripGoDateTextView = rootView.findViewById(R.id.trip_date_textview);
        TextView tripRemainSeatTextView = rootView.findViewById(R.id.trip_seat_textview);
        TextView carTypeTextView = rootView.findViewById(R.id.car_type_select_tv);

        // Applies the font named by scb_font_main_light at the scb_size_for_price size; dropping
        // the font padding removes the extra space above and below the large price text.
        pambaMethod.setFontSCB(tripPriceTextView , getResources().getString(R.string.scb_font_main_light), getResources().getDimension(R.dimen.scb_size_for_price));
        tripPriceTextView.setIncludeFontPadding(false);

        startCellTextView.setText(tripDetailFrom);
        endCellTextView.setText(tripDetailTo);
        tripPriceTextView.setText(tripDetailPrice);
        tripGoDateTextView.setText(tripDetailGoDate);
        tripRemainSeatTextView.setText(tripDetailRemainSeat);
        carTypeTextView.setText(tripDetailCarType);

        // Init Adapter
        listView = rootView.findViewById(R.id.listView);
        // Starts with no data of its own; rows appear after reloadData stores a reply via setDao
        // and calls notifyDataSetChanged.
        listAdapter = new RequestOfferAnswerListAdapter();
        listView.setAdapter(listAdapter);

        // Init PullToRefresh Layout
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // A pull starts reloadData; both callbacks clear the spinner, so it stops on success,
        // error and failure alike.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        // Created but never attached to the list
        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // None
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Enables pull-to-refresh only while firstVisibleItem is 0, meaning the first row
                // is the topmost one on screen.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0);
            }
        };

        // Initial Loading Dialog
        pambaMethod.showLoading(getActivity(),"Loading", "Wait For Loading...");
        // Reload API Data
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows the very first creation, so this request overlaps the one from
        // initInstances. Returning to this screen later loads fresh answers.
        reloadData();
    }

    public void reloadData() {
        // Overlapping calls all write to the same shared manager, so whichever reply arrives last
        // decides what the list shows.
        Call<RequestOfferAnswerCollectionItemDao> showRequestOfferCallApi = HttpManager.getInstance().getRequestOfferAnswerApiService().showRequestOffer(oid);
        showRequestOfferCallApi.enqueue(new Callback<RequestOfferAnswerCollectionItemDao>() {
            @Override
            public void onResponse(Call<RequestOfferAnswerCollectionItemDao> call, Response<RequestOfferAnswerCollectionItemDao> response) {
                // A reply that arrives after the screen has closed is dropped.
                if (!isAdded()) {
                    return;
                }
                // Update UI By CallApi Response
                swipeRefreshLayout.setRefreshing(false); // Hide refresh indicator

                if (response.isSuccessful()) {
                    RequestOfferAnswerCollectionItemDao answerDao = response.body();
                    // Only a status of "success" counts; getStatus() must be
                    // non-null. Any other status clears the shared data so old rows are not left
                    // showing.
                    if (answerDao.getStatus().equals("success")) {
                        RequestOfferAnswerListManager.getInstance().setDao(answerDao);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        RequestOfferAnswerListManager.getInstance().setDao(null);
                        listAdapter.notifyDataSetChanged();

                        // Alert with an empty title and the not-found text, shown after the list
                        // has been emptied.
                        pambaMethod.showAlertOK(getActivity(),"", getResources().getString(R.string.offer_seat_list_not_found_text));
                    }
                } else {
                    try {
                        // On a non-2xx reply the shared data is not touched, so rows from an
                        // earlier load stay visible behind the toast.
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestOfferAnswerCollectionItemDao> call, Throwable t) {
                // Update UI By CallApi Failure
                swipeRefreshLayout.setRefreshing(false); // Hide refresh indicator
                pambaMethod.showToast(t.toString());
            }
        });
    }

}
