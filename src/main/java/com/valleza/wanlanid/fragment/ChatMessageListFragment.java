/*
 * Lists the member's chat conversations and opens one when tapped. On view creation it fetches the
 * list for the user id stored in the encrypted "Login" preferences. It stores the reply in the
 * ChatMessageListManager singleton and tells the adapter to refresh. The click handler reads the
 * tapped row from that same singleton and opens ChatBoxActivity with the "contactEmail" and
 * "contactName" extras that ChatBoxWanlanidFragment reads.
 */
package com.valleza.wanlanid.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.ChatBoxActivity;
import com.valleza.wanlanid.adapter.ChatMessageListAdapter;
import com.valleza.wanlanid.dao.ChatMessageCollectionItemDao;
import com.valleza.wanlanid.dao.ChatMessageItemDao;
import com.valleza.wanlanid.manager.ChatMessageListManager;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatMessageListFragment extends Fragment {

    private ChatMessageListAdapter listAdapter;
    private ListView listView;

    private PambaMethod pambaMethod;

    public static ChatMessageListFragment newInstance() {
        ChatMessageListFragment fragment = new ChatMessageListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_message, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * The adapter is attached before any data arrives, so the list stays empty until the request
     * succeeds.
     */
    private void initInstances(View rootView) {

        pambaMethod = new PambaMethod();
        pambaMethod.showLoading(getActivity(), "Loading", "Wait For Loading...");

        listView = rootView.findViewById(R.id.listView);

        listAdapter = new ChatMessageListAdapter();
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Guards against a position past the stored data. With three stored items,
                // position 3 shows the toast and opens nothing.
                if(position < ChatMessageListManager.getInstance().getDao().getData().size()) {

                    ChatMessageItemDao item = ChatMessageListManager.getInstance().getDao().getData().get(position);

                    Intent intent = new Intent(getActivity(), ChatBoxActivity.class);
                    // These extra names must match the ones read in
                    // ChatBoxWanlanidFragment.initInstances, or the chat screen gets empty
                    // strings.
                    intent.putExtra("contactEmail", item.getUser());
                    intent.putExtra("contactName", item.getName());
                    startActivity(intent);

                }else{
                    pambaMethod.showToast("Sorry! Data Not Found.");
                }

            }
        });

        SharedPreferences sharedPref = Armadillo.create(getContext(), "Login")
                .encryptionFingerprint(getContext())
                .build();

        // An empty string is used when no id is stored, and the request is still sent with it.
        String memberUserID = sharedPref.getString("user_id", "");
        sharedPref.getString("email", "");

        HttpManager.getInstance().getChatMessageListApiService().getMessage(memberUserID)
                .enqueue(new Callback<ChatMessageCollectionItemDao>() {
                    @Override
                    public void onResponse(Call<ChatMessageCollectionItemDao> call, Response<ChatMessageCollectionItemDao> response) {
                        if (response.isSuccessful()) {
                            ChatMessageCollectionItemDao dao = response.body();

                            // The whole stored collection is replaced, not merged, and the adapter
                            // is then told to redraw.
                            ChatMessageListManager.getInstance().setDao(dao);
                            listAdapter.notifyDataSetChanged();

                        } else {
                            try {
                                // On an HTTP error the singleton keeps whatever collection it held
                                // before, and the error body is shown as a toast.
                                pambaMethod.showToast(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatMessageCollectionItemDao> call, Throwable t) {
                        // A network failure also leaves the stored collection unchanged and shows
                        // the exception text.
                        pambaMethod.showToast(t.toString());
                    }
                });

    }

}
