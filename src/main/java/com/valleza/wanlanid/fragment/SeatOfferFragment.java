/*
 * Shows every member's open seat offers and loads them again each time the screen resumes or the
 * user pulls to refresh. initInstances runs from onCreateView, before the first onResume. It wires
 * the search images, the list and the refresh listener, and reads the member id from encrypted
 * preferences, so reloadData always has an id to send. reloadData opens a loading dialog, sends
 * the request and stores a successful reply in the shared OfferListManager. Both of its callbacks
 * stop the refresh spinner and close that same dialog. The row listener reads items back from that
 * manager by position and opens the offer with its id.
 */
package com.valleza.wanlanid.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.favre.lib.armadillo.Armadillo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.OfferDetailActivity;
import com.valleza.wanlanid.activity.SearchSeatFormActivity;
import com.valleza.wanlanid.adapter.SeatOfferListAdapter;
import com.valleza.wanlanid.dao.OfferListCollectionItemDao;
import com.valleza.wanlanid.dao.OfferListItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.OfferListManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The open seat offers of all members. Pull to refresh reloads, a row opens the offer, and the
 * search bar opens the search screen.
 */
public class SeatOfferFragment extends Fragment {

    private ListView listView;
    private SeatOfferListAdapter listAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read once in initInstances and sent with every list request; it is "" when no user_id has
     * been saved.
     */
    private String memberUserID;
    private PambaMethod pambaMethod;

    final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only positions inside the manager's current data are opened.
            if (OfferListManager.getInstance().getDao() != null
                    && OfferListManager.getInstance().getDao().getData() != null
                    && position < OfferListManager.getInstance().getDao().getData().size()) {
                // The item comes from the manager's data, not from the adapter.
                OfferListItemDao item = OfferListManager.getInstance().getDao().getData().get(position);
                Intent intent = new Intent(getContext(), OfferDetailActivity.class);
                intent.putExtra("tripID", item.getId());
                startActivity(intent);
            }
        }
    };

    /**
     * One listener is shared by the search background and the search icon, so a tap on either
     * opens the search screen.
     */
    final View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getContext(), SearchSeatFormActivity.class));
        }
    };

    /**
     * Takes no parameters, so the arguments bundle stays empty.
     */
    public static SeatOfferFragment newInstance() {
        SeatOfferFragment fragment = new SeatOfferFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the view itself.
        View rootView = inflater.inflate(R.layout.fragment_seat_request, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void initInstances(View rootView) {
        pambaMethod = new PambaMethod();

        ImageView searchBg = rootView.findViewById(R.id.search_bg);
        ImageView searchIcon = rootView.findViewById(R.id.search_icon);
        searchBg.setOnClickListener(searchClickListener);
        searchIcon.setOnClickListener(searchClickListener);

        listView = rootView.findViewById(R.id.listView);
        listAdapter = new SeatOfferListAdapter();
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(itemClickListener);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // A pull starts the same reload as onResume; the spinner is turned off in both request
        // callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        // Opens the encrypted "Login" preferences, with the key tied to a device fingerprint. A
        // stored value can only be read back with the same name and fingerprint setup used when it
        // was written.
        SharedPreferences pref = Armadillo.create(getContext(), "Login")
                .encryptionFingerprint(getContext())
                .build();
        memberUserID = pref.getString("user_id", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on the first show and again on return from an offer, whose seats may have changed.
        reloadData();
    }

    // Request API --------------- //
    private void reloadData() {
        // The dialog is kept in a final local so each callback closes the dialog of its own
        // request, even when a resume and a pull overlap.
        final SweetAlertDialog loadingDialog = pambaMethod.showLoadingWithNoDismiss(getActivity(), "Loading", "Wait For Loading...");
        // memberUserID is sent as the userId form field, unchecked, even when it is "".
        HttpManager.getInstance().getOfferListApiService().offerList(memberUserID).enqueue(new Callback<OfferListCollectionItemDao>() {
            @Override
            public void onResponse(Call<OfferListCollectionItemDao> call, Response<OfferListCollectionItemDao> response) {
                // Runs first and on every reply; calling it when no refresh is running has no
                // effect.
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    // Unlike the search screen, this does not check a status field. A successful
                    // body is stored as it is, and the click listener handles a null dao.
                    OfferListManager.getInstance().setDao(response.body());
                    listAdapter.notifyDataSetChanged();
                } else {
                    try {
                        // On a non-2xx reply the previously loaded list stays. If reading the
                        // error body fails, only a stack trace is printed.
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Placed after both branches, so the dialog closes whatever the reply was.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<OfferListCollectionItemDao> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                pambaMethod.showToast(t.toString());
                // Together with the spinner stop above, this keeps the screen from staying blocked
                // after a network or parse failure.
                loadingDialog.dismiss();
            }
        });
    }
}
