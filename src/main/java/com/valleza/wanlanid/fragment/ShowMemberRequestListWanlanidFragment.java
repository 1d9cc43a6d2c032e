/*
 * Shows the signed-in member's requests in a pull-to-refresh list and opens OfferDetailActivity
 * for a tapped row. initInstances reads the user ID from the encrypted "Login" store, wires the
 * views and calls reloadData. A "success" reply is stored in the ShowMemberRequestListManager
 * singleton, and any other status stores null and shows the not-found text.
 * ShowMemberRequestListFragment writes the same singleton and inflates the same layout, so
 * whichever fetch finishes last decides the data this screen's taps index into.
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
import com.valleza.wanlanid.adapter.ShowMemberRequestListWanlanidAdapter;
import com.valleza.wanlanid.dao.ShowMemberRequestCollectionItemDao;
import com.valleza.wanlanid.dao.ShowMemberRequestItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.ShowMemberRequestListManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowMemberRequestListWanlanidFragment extends Fragment {

    private ListView listView;
    private ShowMemberRequestListWanlanidAdapter listAdapter;
    private TextView not_found_alert_tv;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Loaded in initInstances from the "Login" store, empty if no "user_id" is saved, and sent
     * with every request.
     */
    private String memberUserID;
    private String memberEmail;
    private PambaMethod pambaMethod;

    /**
     * Runs from onCreateView after inflation. It reads the user ID before the first reloadData so
     * that request carries it.
     */
    private void initInstances(View rootView) {
        pambaMethod = new PambaMethod();
        // Same store name and fingerprint as the other screens, so it reads the session they
        // write.
        SharedPreferences sharedPreferences = Armadillo.create(getContext(), "Login").encryptionFingerprint(getContext()).build();
        memberUserID = sharedPreferences.getString("user_id", "");
        memberEmail = sharedPreferences.getString("email", "");

        listView = rootView.findViewById(R.id.listView);
        listAdapter = new ShowMemberRequestListWanlanidAdapter();
        listView.setAdapter(listAdapter);
        // requestItemClickListener is a field initialiser, so it is already assigned when this
        // runs.
        listView.setOnItemClickListener(requestItemClickListener);

        not_found_alert_tv = rootView.findViewById(R.id.not_found_alert_tv);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // A pull gesture reruns reloadData, and both of its callbacks stop the spinner.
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

        // The first fetch starts only after every view the callbacks touch is assigned.
        pambaMethod.showLoading(getActivity(), "Loading", "Wait For Loading...");
        reloadData();
    }

    public static ShowMemberRequestListWanlanidFragment newInstance() {
        ShowMemberRequestListWanlanidFragment fragment = new ShowMemberRequestListWanlanidFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ShowMemberRequestListWanlanidFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Asynchronous Retrofit request for memberUserID, with callbacks on the main thread on
     * Android. Each callback first clears the refresh spinner, so a finished call always ends the
     * refresh.
     */
    private void reloadData() {
        HttpManager.getInstance().getShowMemberRequestListApiService().requestData(memberUserID).enqueue(new Callback<ShowMemberRequestCollectionItemDao>() {
            @Override
            public void onResponse(Call<ShowMemberRequestCollectionItemDao> call, Response<ShowMemberRequestCollectionItemDao> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Non-2xx codes only show a toast and leave the list unchanged. A 2xx reply is
                // then split on its status string.
                if (response.isSuccessful()){
                    ShowMemberRequestCollectionItemDao dao = response.body();
                    if (dao.getStatus().equals("success")){
                        listView.setVisibility(View.VISIBLE);
                        not_found_alert_tv.setVisibility(View.GONE);

                        // This replaces the shared singleton's data, which
                        // ShowMemberRequestListFragment also writes, then tells the adapter to
                        // redraw.
                        ShowMemberRequestListManager.getInstance().setDao(dao);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        // Storing null drops the previous result, so taps cannot index into stale
                        // requests.
                        ShowMemberRequestListManager.getInstance().setDao(null);
                        listAdapter.notifyDataSetChanged();
                        listView.setVisibility(View.GONE);
                        not_found_alert_tv.setVisibility(View.VISIBLE);
                    }

                }else {
                    try {
                        // errorBody().string() reads the error stream once and may throw
                        // IOException, which is only logged.
                        pambaMethod.showToast(response.errorBody().string());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ShowMemberRequestCollectionItemDao> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // Shows the failure's class name and message as a toast.
                pambaMethod.showToast(t.toString());
            }
        });
    }


    /**
     * The row position is checked against the stored list size. With 2 stored requests, positions
     * 0 and 1 open details and position 2 is ignored.
     */
    final AdapterView.OnItemClickListener requestItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            ShowMemberRequestItemDao item;
            if (i < ShowMemberRequestListManager.getInstance().getDao().getData().size()){
                item = ShowMemberRequestListManager.getInstance().getDao().getData().get(i);
                Intent intent = new Intent(getContext(), OfferDetailActivity.class);
                // The request id is passed under the same "tripID" key the offer list uses, into
                // the same OfferDetailActivity.
                intent.putExtra("tripID", item.getId());
                startActivity(intent);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as ShowMemberRequestListFragment, so the view ids it looks up
        // match.
        View fragmentView = inflater.inflate(R.layout.fragment_show_member_request, container, false);

        initInstances(fragmentView);
        return fragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume, for example after returning from the detail screen.
        reloadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Also refetches on start, so a new view triggers requests here, in onResume and in
        // initInstances.
        reloadData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
