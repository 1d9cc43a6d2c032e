/*
 * Lists the distance-sorted offers held by the OfferListByDistanceManager singleton, reusing the
 * SeatListItem row type that SeatOfferListAdapter also uses. The count and items are read from the
 * manager's dao on every call. Unlike that adapter, the review slot shows a review count rather
 * than XP, and the seat text uses a fixed literal instead of resource strings, so this adapter
 * needs no Contextor.
 */
package com.valleza.wanlanid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.wanlanid.dao.OfferListByDistanceItemDao;
import com.valleza.wanlanid.manager.OfferListByDistanceManager;
import com.valleza.wanlanid.method.PambaMethod;
import com.valleza.wanlanid.view.SeatListItem;

public class SeatOfferListByDistanceAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null dao or null data list yields an empty list.
        if(OfferListByDistanceManager.getInstance().getDao()==null){
            return 0;
        }
        if(OfferListByDistanceManager.getInstance().getDao().getData()==null){
            return 0 ;
        }
        return OfferListByDistanceManager.getInstance().getDao().getData().size();
    }
    @Override
    public Object getItem(int position) {
        return OfferListByDistanceManager.getInstance().getDao().getData().get(position);
    }
    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PambaMethod pambaMethod = new PambaMethod();
        SeatListItem item;
        if(convertView != null){
            item = (SeatListItem) convertView;
        }else{
            item = new SeatListItem(parent.getContext());
        }
        OfferListByDistanceItemDao itemdao = (OfferListByDistanceItemDao) getItem(position);
        item.setImageUrl(itemdao.getPic());
        // The review count comes from the first rate entry, in parentheses with a literal suffix,
        // so 9 becomes "(9 รีวิว)". The rate list must have at least one entry.
        item.setReviewTextView("(" + itemdao.getRate().get(0).getTotalReview().toString()+" รีวิว)");
        item.setUserNameTextView(itemdao.getForename()+" "+itemdao.getSurname());
        item.setStartCellTextView(itemdao.getFrom());
        item.setEndCellTextView(itemdao.getTo());
        item.setPriceOfferTextView(itemdao.getPrice());
        item.setTripDateTextView(itemdao.getGoDate());
        // The seat count is followed by a fixed literal, so 2 gives "2 ที่นั่ง".
        item.setTripSeatTextView(itemdao.getNowSeat()+" ที่นั่ง");
        // The first rate value is turned into text and parsed as a double for the stars.
        item.setRateStar(Double.valueOf(itemdao.getRate().get(0).getRate().toString()));
        // The id is converted to a String before the row receives it.
        item.setTripID(itemdao.getId().toString());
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
