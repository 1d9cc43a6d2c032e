/*
 * Shows chat conversations in a list, reading them from the list held by the
 * ChatMessageListManager singleton. getCount and getItem read that shared list again on every
 * call, so the rows follow whatever dao the manager holds when the list redraws. getView reuses or
 * creates a ChatMessageListItem and copies the picture, name and last message of the item at that
 * position onto it.
 */
package com.valleza.wanlanid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.wanlanid.dao.ChatMessageItemDao;
import com.valleza.wanlanid.manager.ChatMessageListManager;
import com.valleza.wanlanid.view.ChatMessageListItem;

public class  ChatMessageListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A missing dao or a null data list counts as an empty list, so the view shows no rows
        // instead of failing.
        if(ChatMessageListManager.getInstance().getDao()==null){
            return 0;
        }
        if(ChatMessageListManager.getInstance().getDao().getData()==null){
            return 0 ;
        }
        return ChatMessageListManager.getInstance().getDao().getData().size();
    }
    @Override
    public Object getItem(int position) {
        return ChatMessageListManager.getInstance().getDao().getData().get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessageListItem item;
        if(convertView != null){
            // The cast works because the adapter reports only the default single view type, so any
            // recycled view was made by this getView.
            item = (ChatMessageListItem) convertView;
        }else{
            item = new ChatMessageListItem(parent.getContext());
        }
        ChatMessageItemDao itemdao = (ChatMessageItemDao) getItem(position);

        item.setUserImage(itemdao.getUserPic());
        item.setUserName(itemdao.getName());
        item.setChatDetail(itemdao.getCheckLastMessage());
        return item;
    }
}
