/*
 * Shows the signed-in member's offers in a pull-to-refresh list and opens an offer's detail screen
 * when a row is tapped. initInstances reads the member's user ID from the encrypted "Login"
 * preferences, wires the views, then calls reloadData, which fetches the offers asynchronously. A
 * "success" reply is stored in the ShowMemberOfferListManager singleton, and any other status
 * stores null and swaps the list for the not-found text. The click listener later indexes into
 * that same stored data, so the list redraw and the taps both depend on what reloadData last
 * stored.
 */
package com.valleza.wanlanid.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.OfferDetailActivity;
import com.valleza.wanlanid.adapter.ShowMemberOfferListWanlanidAdapter;
import com.valleza.wanlanid.dao.ShowMemberOfferCollectionItemDao;
import com.valleza.wanlanid.dao.ShowMemberOfferItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.ShowMemberOfferListManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowMemberOfferListWanlanidFragment extends Fragment {

    private ListView listView;
    private ShowMemberOfferListWanlanidAdapter listAdapter;
    private TextView not_found_alert_tv;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read once in initInstances and sent with every offer request; it is an empty string when no
     * "user_id" is stored.
     */
    private String memberUserID;
    private String memberEmail;
    private PambaMethod pambaMethod;

    /**
     * Must run after inflation because it looks up child views on rootView, and it must read the
     * user ID before its own reloadData call so the first request carries it.
     */
    private void initInstances(View rootView) {
        pambaMethod = new PambaMethod();
        // The same builder with the "Login" name and the context fingerprint is used by the other
        // screens here, so they all read and write one encrypted session store.
        SharedPreferences sharedPreferences = Armadillo.create(getContext(), "Login").encryptionFingerprint(getContext()).build();
        memberUserID = sharedPreferences.getString("user_id", "");
        memberEmail = sharedPreferences.getString("email", "");

        listView = rootView.findViewById(R.id.listView);
        listAdapter = new ShowMemberOfferListWanlanidAdapter();
        listView.setAdapter(listAdapter);
        // offerItemClickListener is a field initialiser, so it is already set when onCreateView
        // reaches this line.
        listView.setOnItemClickListener(offerItemClickListener);

        not_found_alert_tv = rootView.findViewById(R.id.not_found_alert_tv);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // A pull gesture refetches the list, and both callbacks in reloadData turn the spinner off
        // again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        // Created but never attached to the list
        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0);
            }
        };

        // The first fetch starts only after listView, the adapter and swipeRefreshLayout are
        // assigned, because the callbacks touch all three.
        pambaMethod.showLoading(getActivity(), "Loading", "Wait For Loading...");
        reloadData();
    }

    public static ShowMemberOfferListWanlanidFragment newInstance() {
        ShowMemberOfferListWanlanidFragment fragment = new ShowMemberOfferListWanlanidFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ShowMemberOfferListWanlanidFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Enqueues an asynchronous Retrofit call for memberUserID. On Android its callbacks run on the
     * main thread, so they can change views directly. Both callbacks stop the refresh spinner
     * first, so the spinner never stays on after a reply or a failure.
     */
    private void reloadData() {
        HttpManager.getInstance().getShowMemberOfferListApiService().offerData(memberUserID).enqueue(new Callback<ShowMemberOfferCollectionItemDao>() {
            @Override
            public void onResponse(Call<ShowMemberOfferCollectionItemDao> call, Response<ShowMemberOfferCollectionItemDao> response) {
                swipeRefreshLayout.setRefreshing(false);
                // isSuccessful covers HTTP 2xx only. A 2xx body whose status is not "success" is
                // treated as "no offers", while any other code shows the raw error body as a toast
                // and leaves the list as it was.
                if (response.isSuccessful()){
                    ShowMemberOfferCollectionItemDao dao = response.body();
                    if (dao.getStatus().equals("success")){
                        listView.setVisibility(View.VISIBLE);
                        not_found_alert_tv.setVisibility(View.GONE);

                        // The data is stored before notifyDataSetChanged, so the redraw and later
                        // taps see the new offers.
                        ShowMemberOfferListManager.getInstance().setDao(dao);
                        listAdapter.notifyDataSetChanged();

                    } else {
                        // Storing null replaces the previous result, so no stale offers survive an
                        // empty reply.
                        ShowMemberOfferListManager.getInstance().setDao(null);
                        listAdapter.notifyDataSetChanged();
                        listView.setVisibility(View.GONE);
                        not_found_alert_tv.setVisibility(View.VISIBLE);
                    }

                }else {
                    // Reading errorBody() as a string consumes its stream and can throw
                    // IOException, which is only logged.
                    try {
                        pambaMethod.showToast(response.errorBody().string());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ShowMemberOfferCollectionItemDao> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // Network and conversion errors show the throwable's toString, which is its class
                // name followed by its message.
                pambaMethod.showToast(t.toString());
            }
        });
    }


    /**
     * Position i is checked against the stored list size before it is used. With 3 stored offers,
     * i = 0..2 opens a detail screen and i = 3 does nothing.
     */
    final AdapterView.OnItemClickListener offerItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            ShowMemberOfferItemDao item;
            if (i < ShowMemberOfferListManager.getInstance().getDao().getData().size()){
                item = ShowMemberOfferListManager.getInstance().getDao().getData().get(i);
                Intent intent = new Intent(getContext(), OfferDetailActivity.class);
                // The detail screen gets only the offer id, under the extra key "tripID".
                intent.putExtra("tripID", item.getId());
                startActivity(intent);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_show_member_offer, container, false);

        initInstances(fragmentView);
        return fragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume, so the list is current again after returning from
        // OfferDetailActivity.
        reloadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart also refetches. With the call in initInstances, a newly created view can issue
        // three requests in a row.
        reloadData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
