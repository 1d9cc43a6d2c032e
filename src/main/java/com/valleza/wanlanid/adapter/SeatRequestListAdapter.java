/*
 * Shows the seat requests held by the RequestListManager singleton as RequestSeatListItem rows.
 * getCount and getItem read the manager's dao on every call. getView fills a reused or new row
 * with the requester's picture, XP, full name, route, date, rating and id.
 */
package com.valleza.wanlanid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.wanlanid.dao.RequestListItemDao;
import com.valleza.wanlanid.manager.RequestListManager;
import com.valleza.wanlanid.view.RequestSeatListItem;

public class SeatRequestListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // Missing dao or data list means 0 rows.
        if(RequestListManager.getInstance().getDao()==null){
            return 0;
        }
        if(RequestListManager.getInstance().getDao().getData()==null){
            return 0 ;
        }
        return RequestListManager.getInstance().getDao().getData().size();
    }
    @Override
    public Object getItem(int position) {
        return RequestListManager.getInstance().getDao().getData().get(position);
    }
    @Override
    public long getItemId(int position) {
        // Each row reports id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RequestSeatListItem item;
        if(convertView != null){
            item = (RequestSeatListItem) convertView;
        }else{
            item = new RequestSeatListItem(parent.getContext());
        }
        RequestListItemDao itemdao = (RequestListItemDao) getItem(position);
        item.setImageUrl(itemdao.getPic());
        // The review slot shows the sharepoint's current XP as text, not a review count.
        item.setReviewTextView(itemdao.getSharepoint().getCurrentXP().toString());
        // The full name is the forename and surname joined by a single space.
        item.setUserNameTextView(itemdao.getForename() + " " + itemdao.getSurname());
        item.setStartCellTextView(itemdao.getFrom());
        item.setEndCellTextView(itemdao.getTo());
        item.setTripDateTextView(itemdao.getGoDate());
        // The first rate entry's value is turned into text and parsed as a double, so each request
        // needs at least one rate entry.
        item.setRateStar(Double.valueOf(itemdao.getRate().get(0).getRate().toString()));
        // Requests set no price or seat text.
        item.setTripID(itemdao.getId().toString());

        return item;
    }
}
