/*
 * Shows the search results held by the SearchOfferListManager singleton as
 * SearchOfferResultSCBListItem rows. The count and each item come from the manager's dao on every
 * call. getView fills a reused or new row with the offer's picture, review count, name, route,
 * price, date, seats, rating, id and car type, and uses PambaMethod only to test whether a type is
 * present.
 */
package com.valleza.wanlanid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.wanlanid.dao.SearchOfferItemDao;
import com.valleza.wanlanid.manager.SearchOfferListManager;
import com.valleza.wanlanid.method.PambaMethod;
import com.valleza.wanlanid.view.SearchOfferResultSCBListItem;

public class SearchOfferListAdapter_SCB extends BaseAdapter {
    @Override
    public int getCount() {
        // With no dao or no data list the adapter reports 0 rows.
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
        // Every row reports id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new PambaMethod is created on each getView call. It is used only for the type check
        // below.
        PambaMethod pambaMethod = new PambaMethod() ;
        SearchOfferResultSCBListItem item;
        if(convertView != null){
            item = (SearchOfferResultSCBListItem) convertView;
        }else{
            item = new SearchOfferResultSCBListItem(parent.getContext());
        }
        SearchOfferItemDao itemdao = (SearchOfferItemDao) getItem(position);
        item.setImageUrl(itemdao.getPic());
        // The review count comes from the first rate entry and is shown in parentheses with a
        // literal suffix, so 12 becomes "(12 รีวิว)". The rate list must not be empty.
        item.setReviewTextView("(" + itemdao.getRate().get(0).getTotalReview().toString()+" รีวิว)");
        item.setUserNameTextView(itemdao.getForename()+" "+itemdao.getSurname());
        item.setStartCellTextView(itemdao.getFrom());
        item.setEndCellTextView(itemdao.getTo());
        item.setPriceOfferTextView(itemdao.getPrice());
        item.setTripDateTextView(itemdao.getGoDate());
        // The seat count is followed by a fixed literal, so 2 becomes "2 ที่นั่ง".
        item.setTripSeatTextView(itemdao.getNowSeat()+" ที่นั่ง");
        // The first rate entry's value is turned into text and parsed as a double for the star
        // display.
        item.setRateStar(Double.valueOf(itemdao.getRate().get(0).getRate().toString()));
        // The row takes the trip id as a String, so it is converted with toString.
        item.setTripID(itemdao.getId().toString());
        // The label is set when a type is present and hidden otherwise, so a recycled row does
        // not keep the state set for its previous item.
        if(pambaMethod.chkNotNullObject(itemdao.getType())){
            item.setCarType(itemdao.getType());
        }else{
            item.setCarType(null);
        }
        return item;
    }
}
