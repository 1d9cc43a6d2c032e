/*
 * Reads rows from the ShowMemberRequestListManager singleton on every call and keeps no copy of
 * its own. After the manager's data changes, notifyDataSetChanged is needed for the list to
 * redraw. Only getCount checks for missing data.
 */
package com.valleza.wanlanid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.wanlanid.dao.ShowMemberRequestItemDao;
import com.valleza.wanlanid.manager.ShowMemberRequestListManager;
import com.valleza.wanlanid.view.ShowMemberRequestListItem;

/**
 * The member's own seat reservations from ShowMemberRequestListManager, drawn as
 * ShowMemberRequestListItem rows: route, date and time, price and status.
 */
public class ShowMemberRequestListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // A null dao or a null list counts as zero rows, so the list stays empty until the manager
        // is filled.
        if(ShowMemberRequestListManager.getInstance().getDao()==null){
            return 0;
        }
        if(ShowMemberRequestListManager.getInstance().getDao().getData()==null){
            return 0 ;
        }
        return ShowMemberRequestListManager.getInstance().getDao().getData().size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null checks; it relies on the ListView asking only for positions below getCount.
        return ShowMemberRequestListManager.getInstance().getDao().getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShowMemberRequestListItem item;
        // Reuses a recycled row. The cast holds because this adapter only ever returns
        // ShowMemberRequestListItem views.
        if(convertView != null){
            item = (ShowMemberRequestListItem) convertView;
        }else{
            item = new ShowMemberRequestListItem(parent.getContext());
        }
        ShowMemberRequestItemDao itemdao = (ShowMemberRequestItemDao) getItem(position);
        item.setStartCellTextView(itemdao.getFrom());
        item.setEndCellTextView(itemdao.getTo());
        // Date and departure time, e.g. "2026-12-17 7:05".
        item.setTripDateTextView(itemdao.getGoDate()+" "+itemdao.getGoH()+":"+itemdao.getGoM());
        item.setPriceOfferTextView(itemdao.getPrice());
        item.setStatus(itemdao.getStatus());
        return item;
    }
}
