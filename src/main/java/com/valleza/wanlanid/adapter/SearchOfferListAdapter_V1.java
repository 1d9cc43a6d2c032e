/*
 * Shows the search results held by the SearchOfferListManager singleton as SearchListItem rows,
 * each with a closeness percentage. The count and items are read from the manager's dao on every
 * call. getView fills a reused or new row with picture, review count, name, route, price, date,
 * seats, rating, id, the percentage and the car type, and uses PambaMethod only to check whether
 * the type is present.
 */
package com.valleza.wanlanid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.wanlanid.dao.SearchOfferItemDao;
import com.valleza.wanlanid.manager.SearchOfferListManager;
import com.valleza.wanlanid.method.PambaMethod;
import com.valleza.wanlanid.view.SearchListItem;

public class SearchOfferListAdapter_V1 extends BaseAdapter {
    @Override
    public int getCount() {
        // A null dao or a null data list counts as no rows.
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
        // All rows report id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PambaMethod pambaMethod = new PambaMethod() ;
        SearchListItem item;
        if(convertView != null){
            item = (SearchListItem) convertView;
        }else{
            item = new SearchListItem(parent.getContext());
        }
        SearchOfferItemDao itemdao = (SearchOfferItemDao) getItem(position);
        item.setImageUrl(itemdao.getPic());
        // The review count comes from the first rate entry, in parentheses with a literal suffix,
        // so 12 gives "(12 รีวิว)". At least one rate entry is needed.
        item.setReviewTextView("(" + itemdao.getRate().get(0).getTotalReview().toString()+" รีวิว)");
        item.setUserNameTextView(itemdao.getForename()+" "+itemdao.getSurname());
        item.setStartCellTextView(itemdao.getFrom());
        item.setEndCellTextView(itemdao.getTo());
        item.setPriceOfferTextView(itemdao.getPrice());
        item.setTripDateTextView(itemdao.getGoDate());
        // The seat count is followed by a fixed literal, so 3 shows as "3 ที่นั่ง".
        item.setTripSeatTextView(itemdao.getNowSeat()+" ที่นั่ง");
        // The first rate value is turned into text and parsed as a double, so 4.0 stays 4.0.
        item.setRateStar(Double.valueOf(itemdao.getRate().get(0).getRate().toString()));
        item.setTripID(itemdao.getId().toString());
        // The avg value is shown as a percentage after a literal prefix, so 85 becomes "ใกล้เคียง
        // 85%".
        item.setTripRatioTextView("ใกล้เคียง "+itemdao.getAvg().toString()+"%");
        // Hidden when type is absent, so a recycled row does not keep the label of its
        // previous item.
        if(pambaMethod.chkNotNullObject(itemdao.getType())){
            item.setCarType(itemdao.getType());
        }else{
            item.setCarType(null);
        }
        return item;
    }
}
