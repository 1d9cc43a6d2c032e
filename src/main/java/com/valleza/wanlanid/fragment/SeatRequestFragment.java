/*
 * Shows the signed-in member's seat requests in a pull-to-refresh list and opens a detail screen
 * for a tapped row. onCreateView inflates the layout and calls initInstances, which wires the
 * list, the tap and refresh listeners, reads the user id from the encrypted "Login" preferences
 * and starts the first fetch. reloadData asks the request-list API for that member's requests and,
 * on success, stores the reply in the RequestListManager singleton before telling the adapter to
 * redraw. The tap handler reads rows back from that same singleton. onResume fetches again, so the
 * first display sends two requests: one from onCreateView and one from onResume.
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
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.RequestDetailActivity;
import com.valleza.wanlanid.adapter.SeatRequestListAdapter;
import com.valleza.wanlanid.dao.RequestListCollectionItemDao;
import com.valleza.wanlanid.dao.RequestListItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.RequestListManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeatRequestFragment extends Fragment {

  // Refs UI ------------ 
  private ListView listView;
  private SeatRequestListAdapter listAdapter;
  private SwipeRefreshLayout swipeRefreshLayout;

  private String memberUserID,memberEmail;
  private PambaMethod pambaMethod;


  /**
   * Opens RequestDetailActivity for the tapped row, taking the item at the same index in the
   * shared manager's data and passing its id as the "tripID" extra.
   */
  final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
      // Rows at or past the size of the held data are ignored; with 5 items loaded, a tap reported
      // at position 5 starts nothing.
      if (position < RequestListManager.getInstance().getDao().getData().size()) {
        RequestListItemDao item = RequestListManager.getInstance().getDao().getData().get(position);
        Intent intent = new Intent(getContext(), RequestDetailActivity.class);
        // The id is sent as a String, so the receiving screen has to read "tripID" as a String
        // extra.
        intent.putExtra("tripID", item.getId().toString());
        startActivity(intent);
      }
    }
  };

  final View.OnClickListener searchBgClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {

    }
  };
  final View.OnClickListener searchIconClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {

    }
  };
  /**
   * The order matters: reloadData reads swipeRefreshLayout and memberUserID, so both are assigned
   * before the fetch at the end.
   */
  private void initInstances(View rootView) {
    // Init 'View' instance(s) with rootView.findViewById here
    pambaMethod = new PambaMethod();


    ImageView search_bg = rootView.findViewById(R.id.search_bg);

    ImageView search_icon = rootView.findViewById(R.id.search_icon);


    listView = rootView.findViewById(R.id.listView);
    listAdapter = new SeatRequestListAdapter();
    // The adapter receives no list here; new rows appear only when reloadData calls
    // notifyDataSetChanged after replacing the manager's data.
    listView.setAdapter(listAdapter);
    listView.setOnItemClickListener(itemClickListener);
    search_bg.setOnClickListener(searchBgClickListener);
    search_icon.setOnClickListener(searchIconClickListener);


    // set SwipeRefreshLayout
    swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
    // A pull-down starts a fresh fetch, and both callbacks of that fetch turn the spinner off.
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        reloadData();
      }
    });

    // scroll listener (created but never attached to the list)
    final AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
      public void onScrollStateChanged(AbsListView view, int scrollState) {

      }
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                           int totalItemCount) {
        // enable refreshing only when the first item is visible
        swipeRefreshLayout.setEnabled(
                (firstVisibleItem == 0));
      }
    };
    // Armadillo gives an encrypted SharedPreferences for the "Login" store, keyed with a
    // fingerprint of this device's context.
    SharedPreferences pref = Armadillo.create(getContext(), "Login")
            .encryptionFingerprint(getContext())
            .build();
    // If the key is missing the id is the empty string, and the request is still sent with that
    // empty id.
    memberUserID = pref.getString("user_id", "");
    memberEmail = pref.getString("email", "");
    // get data from server
    reloadData();
  }


  /**
   * The arguments Bundle is empty; the fragment takes everything it needs from preferences and the
   * server.
   */
  public static SeatRequestFragment newInstance() {
    SeatRequestFragment fragment = new SeatRequestFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  // Request API --------------- //
  private void reloadData () {
    // The loading indicator goes up before the request is queued, so it covers the whole network
    // wait.
    pambaMethod.showLoading(getActivity(), "Loading", "Wait For Loading...");
    // enqueue sends the request in the background and returns at once; Retrofit on Android
    // delivers the callbacks on the main thread, so they can touch views.
    HttpManager.getInstance().getRequestListApiService().requestList(memberUserID).enqueue(new Callback<RequestListCollectionItemDao>() {
      @Override
      public void onFailure(Call<RequestListCollectionItemDao> call, Throwable t) {
        // handle failure
        swipeRefreshLayout.setRefreshing(false);
        // On a network or parsing failure the exception text itself is shown to the user as a
        // toast.
        pambaMethod.showToast(t.toString());

      }
      @Override
      public void onResponse(Call<RequestListCollectionItemDao> call, Response<RequestListCollectionItemDao> response) {
        // handle response

        swipeRefreshLayout.setRefreshing(false);
        // isSuccessful covers HTTP 2xx only; any other status goes to the error branch and leaves
        // the previously held list unchanged.
        if (response.isSuccessful()) {
          RequestListCollectionItemDao body = response.body();

          // update UI : populate dao and reload data to UI
          RequestListManager.getInstance().setDao(body);
          // The manager's data is replaced first, so when the adapter redraws it sees the new
          // list.
          listAdapter.notifyDataSetChanged();

        }
        else {
          // request not success
          try {
            // The raw error body from the server is shown as a toast; if reading it fails, the
            // IOException is only printed.
            pambaMethod.showToast(response.errorBody().string());
          } catch (IOException e) {
            e.printStackTrace();
          }

        }
      }
    });
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_seat_request, container, false);
    // Listeners and the fetch are set up here because the views only exist once the layout has
    // been inflated.
    initInstances(rootView);
    return rootView;
  }

  @Override
  public void onResume(){
    super.onResume();
    // This refetch runs on every return to the fragment, which keeps the list current after the
    // detail screen closes.
    reloadData();
  }

  @Override
  public void onStart(){
    super.onStart();
  }

  @Override
  public void onStop(){
    super.onStop();

  }
}
