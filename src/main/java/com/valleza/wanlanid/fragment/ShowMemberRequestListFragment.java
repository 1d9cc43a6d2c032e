/*
 * Shows the signed-in member's requests in a pull-to-refresh list with no item click handling.
 * initInstances reads the user ID from the encrypted "Login" preferences, wires the views and
 * starts reloadData. A "success" reply is stored in the ShowMemberRequestListManager singleton.
 * Any other status detaches the adapter from the ListView and shows the not-found text instead.
 * The next successful load reattaches the adapter before storing the new data.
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
import com.valleza.wanlanid.adapter.ShowMemberRequestListAdapter;
import com.valleza.wanlanid.dao.ShowMemberRequestCollectionItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.ShowMemberRequestListManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowMemberRequestListFragment extends Fragment {
    private ListView listView;
    private ShowMemberRequestListAdapter listAdapter;
    private TextView not_found_alert_tv;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read once from the "Login" store and passed to every request; it is empty when no "user_id"
     * is stored.
     */
    private String memberUserID;
    private String memberEmail;
    private PambaMethod pambaMethod;

    /**
     * Needs the inflated rootView to find its children, and it sets the user ID before the first
     * reloadData so the request carries it.
     */
    private void initInstances(View rootView) {
        pambaMethod = new PambaMethod();
        pambaMethod.showLoading(getActivity(), "Loading", "Wait For Loading...");
        // Opens the same encrypted "Login" store, by name and context fingerprint, that the other
        // screens use.
        SharedPreferences sharedPreferences = Armadillo.create(getContext(), "Login").encryptionFingerprint(getContext()).build();
        memberUserID = sharedPreferences.getString("user_id", "");
        memberEmail = sharedPreferences.getString("email", "");

        listView = rootView.findViewById(R.id.listView);
        listAdapter = new ShowMemberRequestListAdapter();
        listView.setAdapter(listAdapter);
        not_found_alert_tv = rootView.findViewById(R.id.not_found_alert_tv);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh reruns the same fetch, and both callbacks stop the spinner.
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

        // Starts the first fetch only after all the views are assigned, because the callbacks use
        // listView, listAdapter, not_found_alert_tv and swipeRefreshLayout.
        pambaMethod.showLoading(getActivity(), "Loading", "Wait For Loading...");
        reloadData();
    }

    public static ShowMemberRequestListFragment newInstance() {
        ShowMemberRequestListFragment fragment = new ShowMemberRequestListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ShowMemberRequestListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Asynchronous Retrofit fetch for memberUserID, whose callbacks run on the main thread on
     * Android. The spinner is stopped before any branch, so a reply or a failure always ends the
     * refresh.
     */
    private void reloadData() {
        HttpManager.getInstance().getShowMemberRequestListApiService().requestData(memberUserID).enqueue(new Callback<ShowMemberRequestCollectionItemDao>() {
            @Override
            public void onResponse(Call<ShowMemberRequestCollectionItemDao> call, Response<ShowMemberRequestCollectionItemDao> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Only HTTP 2xx reaches the status check. A 2xx reply whose status is not
                // "success" shows the empty state, and non-2xx codes only show a toast, so the
                // list keeps its previous state.
                if (response.isSuccessful()){
                    ShowMemberRequestCollectionItemDao dao = response.body();
                    if (dao.getStatus().equals("success")){
                        // Reattach the adapter if an earlier empty result removed it
                        if (listView.getAdapter() == null) {
                            listView.setAdapter(listAdapter);
                        }
                        listView.setVisibility(View.VISIBLE);
                        not_found_alert_tv.setVisibility(View.GONE);

                        // The data is stored before notifyDataSetChanged, so the redraw reads the
                        // new requests.
                        ShowMemberRequestListManager.getInstance().setDao(dao);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        // Detaching the adapter blanks the list display but leaves
                        // ShowMemberRequestListManager holding the last successful result.
                        listView.setAdapter(null);
                        listAdapter.notifyDataSetChanged();
                        listView.setVisibility(View.GONE);
                        not_found_alert_tv.setVisibility(View.VISIBLE);
                    }

                }else {
                    try {
                        // errorBody().string() consumes the error stream and may throw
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
                // Failures such as no network show the throwable's class name and message as a
                // toast.
                pambaMethod.showToast(t.toString());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_show_member_request, container, false);

        initInstances(fragmentView);
        return fragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refetches each time the fragment resumes.
        reloadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Also refetches on start, so a fresh view issues a request here, in onResume and in
        // initInstances.
        reloadData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
