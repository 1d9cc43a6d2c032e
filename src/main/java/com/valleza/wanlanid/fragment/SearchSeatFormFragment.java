/*
 * Runs an offer search from two place texts and shows the matches in a list. The results live in
 * the shared SearchOfferListManager, not in the fragment. onCreateView calls initInstances, which
 * clears that shared result before attaching the adapter, so the list starts empty. search rejects
 * the case where both texts are blank, then sends an asynchronous request. Its callback stores the
 * reply in the manager or clears it, switches the not-found text and tells the adapter to redraw.
 * The row click listener reads the item back from the same manager by position and opens the
 * detail screen with its id.
 */
package com.valleza.wanlanid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.OfferDetailActivity;
import com.valleza.wanlanid.adapter.SearchOfferListAdapter;
import com.valleza.wanlanid.dao.SearchOfferCollectionItemDao;
import com.valleza.wanlanid.dao.SearchOfferItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.SearchOfferListManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches the open offers by start and end place. At least one of the two must be filled.
 */
public class SearchSeatFormFragment extends Fragment {

    /**
     * Shows the toasts for the empty-form alert and the request errors; it is created in
     * initInstances before any click can reach search.
     */
    private PambaMethod pambaMethod;
    private EditText fromEditText;
    private EditText toEditText;
    private ListView listView;
    private TextView notFoundTextView;
    private SearchOfferListAdapter listAdapter;

    /**
     * The manager's data can be cleared or replaced by a later search after the rows were drawn,
     * so the position is checked against the current size first. For example, a tap on position 3
     * while only 2 items are held does nothing.
     */
    final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (SearchOfferListManager.getInstance().getDao() != null
                    && SearchOfferListManager.getInstance().getDao().getData() != null
                    && position < SearchOfferListManager.getInstance().getDao().getData().size()) {
                SearchOfferItemDao item = SearchOfferListManager.getInstance().getDao().getData().get(position);
                Intent intent = new Intent(getContext(), OfferDetailActivity.class);
                // The offer is identified to the detail screen only by this id, under the extra
                // key "tripID".
                intent.putExtra("tripID", item.getId());
                startActivity(intent);
            }
        }
    };

    /**
     * Takes no parameters, so the arguments bundle stays empty.
     */
    public static SearchSeatFormFragment newInstance() {
        SearchSeatFormFragment fragment = new SearchSeatFormFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_search_seat_form, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void initInstances(View rootView) {
        pambaMethod = new PambaMethod();

        fromEditText = rootView.findViewById(R.id.search_from_et);
        toEditText = rootView.findViewById(R.id.search_to_et);
        notFoundTextView = rootView.findViewById(R.id.not_found_alert_tv);
        // Stays hidden until a successful reply holds no matches.
        notFoundTextView.setVisibility(View.GONE);

        // Results of an earlier search are not shown again.
        SearchOfferListManager.getInstance().setDao(null);
        listView = rootView.findViewById(R.id.listView);
        listAdapter = new SearchOfferListAdapter();
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(itemClickListener);

        Button searchBtn = rootView.findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Reads both fields at click time, so the request always uses the latest text.
     */
    private void search() {
        // Trimming makes a text of only spaces count as empty: "  " becomes "".
        String from = fromEditText.getText().toString().trim();
        String to = toEditText.getText().toString().trim();
        // Only the case where both are empty is stopped here; one empty side is still sent, as "".
        if (from.equals("") && to.equals("")) {
            pambaMethod.showToast(getResources().getString(R.string.offers_search_empty_alert));
            return;
        }
        // enqueue returns at once; on Android, Retrofit runs these callbacks on the main thread,
        // so the views can be touched directly.
        HttpManager.getInstance().getSearchOfferApiService().search(from, to).enqueue(new Callback<SearchOfferCollectionItemDao>() {
            @Override
            public void onResponse(Call<SearchOfferCollectionItemDao> call, Response<SearchOfferCollectionItemDao> response) {
                // isSuccessful is true only for HTTP 2xx; any other code goes to the error-body
                // branch.
                if (response.isSuccessful()) {
                    SearchOfferCollectionItemDao dao = response.body();
                    // Writing "success" first keeps a null status from throwing. A reply counts as
                    // a hit only with that status and at least one item.
                    if (dao != null && "success".equals(dao.getStatus())
                            && dao.getData() != null && !dao.getData().isEmpty()) {
                        SearchOfferListManager.getInstance().setDao(dao);
                        notFoundTextView.setVisibility(View.GONE);
                    } else {
                        // The old results are dropped so a search with no match does not leave the
                        // previous rows on screen.
                        SearchOfferListManager.getInstance().setDao(null);
                        notFoundTextView.setVisibility(View.VISIBLE);
                    }
                    // Called in both branches, so the list always matches what the manager now
                    // holds.
                    listAdapter.notifyDataSetChanged();
                } else {
                    try {
                        // On a non-2xx reply the server's error text is shown, and the previous
                        // results stay as they were. Reading the body can throw IOException; in
                        // that case the error is only printed and no toast appears.
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchOfferCollectionItemDao> call, Throwable t) {
                // Covers network errors and replies that cannot be converted; the list and the
                // not-found text are left unchanged.
                pambaMethod.showToast(t.toString());
            }
        });
    }
}
