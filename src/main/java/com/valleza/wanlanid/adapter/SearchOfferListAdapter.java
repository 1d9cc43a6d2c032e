/*
 * Lists the search results held by the SearchOfferListManager singleton as SearchWanlanidListItem
 * rows. The count and each item are read from the manager's dao on every call. getView copies the
 * offer's picture, name, route, price, date, seat count, rating and id onto a reused or new row.
 * The seat text is built from app string resources through the Contextor singleton, so Contextor
 * must already hold a context before any row is drawn.
 */
package com.valleza.wanlanid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.SearchOfferItemDao;
import com.valleza.wanlanid.manager.Contextor;
import com.valleza.wanlanid.manager.SearchOfferListManager;
import com.valleza.wanlanid.view.SearchWanlanidListItem;

public class SearchOfferListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null dao or null data list makes the list empty instead of throwing.
        if(SearchOfferListManager.getInstance().getDao()==null){
            return 0;
        }
        if(SearchOfferListManager.getInstance().getDao().getData()==null){
            return 0 ;
        }
        return SearchOfferListManager.getInstance().getDao().getData().size();
    }
    @Override
    public Object getItem(int position) {
        return SearchOfferListManager.getInstance().getDao().getData().get(position);
    }
    @Override
    public long getItemId(int position) {
        // All rows share the id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchWanlanidListItem item;
        if(convertView != null){
            item = (SearchWanlanidListItem) convertView;
        }else{
            item = new SearchWanlanidListItem(parent.getContext());
        }
        SearchOfferItemDao itemdao = (SearchOfferItemDao) getItem(position);
        item.setImageUrl(itemdao.getPic());
        // The review slot of this row shows the sharepoint's current XP, turned into text, not a
        // review count.
        item.setReviewTextView(itemdao.getSharepoint().getCurrentXP().toString());
        item.setUserNameTextView(itemdao.getForename()+" "+itemdao.getSurname());
        item.setStartCellTextView(itemdao.getFrom());
        item.setEndCellTextView(itemdao.getTo());
        item.setPriceOfferTextView(itemdao.getPrice());
        item.setTripDateTextView(itemdao.getGoDate());
        // The seat line joins two resource strings around the current seat count with single
        // spaces, so a count of 3 gives "<seat_1> 3 <seat_2>".
        item.setTripSeatTextView(Contextor.getInstance().getContext().getResources().getString(R.string.offer_detail_trip_seat_1_text)+" "+itemdao.getNowSeat()+" "+Contextor.getInstance().getContext().getResources().getString(R.string.offer_detail_trip_seat_2_text));
        // Only the first rate entry is read. Its value is turned into text and parsed as a double,
        // so 4.5 stays 4.5. Each offer therefore needs at least one rate entry.
        item.setRateStar(Double.valueOf(itemdao.getRate().get(0).getRate().toString()));
        item.setTripID(itemdao.getId());
        return item;
    }
}
