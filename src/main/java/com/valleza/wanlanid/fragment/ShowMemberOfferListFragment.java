/*
 * Lists the offers belonging to the signed-in member and opens an answer-list screen for the
 * tapped offer. initInstances reads the user id from encrypted preferences, binds the list, the
 * not-found label and pull-to-refresh, shows a loading indicator once and fetches. reloadData
 * stores a reply marked "success" in the ShowMemberOfferListManager singleton, which the tap
 * handler also reads from. Any other status clears that data and swaps the list for the not-found
 * label. Fetches also run in onStart and onResume, so a first display sends three requests
 * (onCreateView, onStart, onResume) but shows the loading indicator only for the first.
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
import com.valleza.wanlanid.activity.RequestOfferAnswerListActivity;
import com.valleza.wanlanid.adapter.ShowMemberOfferListAdapter;
import com.valleza.wanlanid.dao.ShowMemberOfferCollectionItemDao;
import com.valleza.wanlanid.dao.ShowMemberOfferItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.ShowMemberOfferListManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowMemberOfferListFragment extends Fragment {

  /*
   *
   *
   * Private View Variable
   *
   *
   * */

  // Refs UI ------------ 
  private ListView listView;
  private ShowMemberOfferListAdapter listAdapter;
  private SwipeRefreshLayout swipeRefreshLayout;

  private String memberUserID,memberEmail;
  private PambaMethod pambaMethod;
  private TextView not_found_alert_tv;

  


  // Set ClickListener for ListView
  final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent,
                              View view, int position, long id) {
        // Taps at or beyond the number of held offers do nothing; with 4 offers, position 4 is
        // skipped.
        if (position < ShowMemberOfferListManager.getInstance().getDao().getData().size()) {
          ShowMemberOfferItemDao item = ShowMemberOfferListManager.getInstance().getDao().getData().get(position);
          Intent intent = new Intent(getContext(), RequestOfferAnswerListActivity.class);
          intent.putExtra("tripID",item.getId());
          // The list position is passed along with the id so the next screen can refer back to the
          // same row in the shared data.
          intent.putExtra("dataSelectPosition",position);
          intent.putExtra("tripFrom",item.getFrom());
          intent.putExtra("tripTo",item.getTo());
          intent.putExtra("tripPrice",item.getPrice());
          intent.putExtra("tripGoDate",item.getGoDate());
          // The seat line is built here from localized resources, e.g. a now-seat of 3 becomes
          // remain_text, " 3 ", then the seat suffix string.
          intent.putExtra("tripRemainSeat", getResources().getString(R.string.remain_text)+" "+item.getNowSeat()+" "+ getResources().getString(R.string.offer_detail_trip_seat_2_text));
          // Type codes "1" to "4" pick the matching car_type string; any other code falls back to
          // car_type_0.
          if(item.getType().equals("1")){
            intent.putExtra("tripCarType",getResources().getString(R.string.car_type_1));
          }
          else if(item.getType().equals("2")){
            intent.putExtra("tripCarType",getResources().getString(R.string.car_type_2));
          }
          else if(item.getType().equals("3")){
            intent.putExtra("tripCarType",getResources().getString(R.string.car_type_3));
          }
          else if(item.getType().equals("4")){
            intent.putExtra("tripCarType",getResources().getString(R.string.car_type_4));
          }
          else{
            intent.putExtra("tripCarType",getResources().getString(R.string.car_type_0));
          }
          startActivity(intent);
        }
      }
  };

  /*
   *
   *
   * Public/Private Method
   *
   *
   * */

  private void initInstances(View rootView) {
    // Preferences are read before the views are bound, so memberUserID is set by the time
    // reloadData runs at the end of this method.
    pambaMethod = new PambaMethod();


    // The encrypted Armadillo "Login" store is opened with a device fingerprint; absent keys
    // produce empty strings.
    SharedPreferences pref = Armadillo.create(getContext(), "Login")
            .encryptionFingerprint(getContext())
            .build();
    memberUserID = pref.getString("user_id", "");
    memberEmail = pref.getString("email", "");


    listView = rootView.findViewById(R.id.listView);
    listAdapter = new ShowMemberOfferListAdapter();
    listView.setAdapter(listAdapter);
    listView.setOnItemClickListener(itemClickListener);

    // This label takes the list's place when the server reports no offers.
    not_found_alert_tv = rootView.findViewById(R.id.not_found_alert_tv);

    // set SwipeRefreshLayout
    swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
    // A pull-down refetches without the loading indicator; the callbacks clear the spinner.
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

    // The loading indicator is shown only on this first fetch, not in reloadData, so refreshes
    // from onStart, onResume and pull-down run without it.
    pambaMethod.showLoading(getActivity(), "Loading", "Wait For Loading...");
    reloadData();
  }

  /**
   * Returns a fragment with an empty arguments Bundle; no parameters are needed.
   */
  public static ShowMemberOfferListFragment newInstance() {
    ShowMemberOfferListFragment fragment = new ShowMemberOfferListFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  private void reloadData () {
    // Queued in the background; on Android, Retrofit delivers the callbacks on the main thread, so
    // they can change view visibility.
    HttpManager.getInstance().getShowMemberOfferListApiService().offerData(memberUserID).enqueue(new Callback<ShowMemberOfferCollectionItemDao>() {
      @Override
      public void onFailure(Call<ShowMemberOfferCollectionItemDao> call, Throwable t) {
        // handle failure
        swipeRefreshLayout.setRefreshing(false);
        // Failures only clear the spinner and show the exception text, so the last list or label
        // stays as it was.
        pambaMethod.showToast(t.toString());

      }
      @Override
      public void onResponse(Call<ShowMemberOfferCollectionItemDao> call, Response<ShowMemberOfferCollectionItemDao> response) {
        // handle response

        swipeRefreshLayout.setRefreshing(false);
        // HTTP success is checked first; the body's own status field then decides between the list
        // and the empty state.
        if (response.isSuccessful()) {
          ShowMemberOfferCollectionItemDao body = response.body();
          // Only the exact string "success" counts as data; any other status value is treated as
          // no offers.
          if(body.getStatus().equals("success")){
            listView.setVisibility(View.VISIBLE);
            not_found_alert_tv.setVisibility(View.GONE);  
            // update UI : populate dao and reload data to UI
            ShowMemberOfferListManager.getInstance().setDao(body);
            listAdapter.notifyDataSetChanged();
          }
          else{
            // The shared data is cleared before the redraw, so offers from an earlier fetch do not
            // stay in the manager.
            ShowMemberOfferListManager.getInstance().setDao(null);
            listAdapter.notifyDataSetChanged();
            listView.setVisibility(View.GONE);
            not_found_alert_tv.setVisibility(View.VISIBLE);
          }

        }
        else {
          // request not success
          try {
            // For a non-2xx reply the server's error text is shown and the current view state is
            // kept.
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
    View rootView = inflater.inflate(R.layout.fragment_show_member_offer, container, false);
    // Views are bound and the first fetch starts only after inflation, because initInstances looks
    // them up in rootView.
    initInstances(rootView);
    return rootView;
  }

  @Override
  public void onResume(){
    super.onResume();
    // Refetches each time the fragment returns to the foreground, so the offers are current after
    // the answer-list screen closes.
    reloadData();
  }

  @Override
  public void onStart(){
    super.onStart();
    // onStart also refetches, so a single return to the fragment sends two requests: one here and
    // one in onResume.
    reloadData();
  }

  @Override
  public void onStop(){
    super.onStop();

  }
}
