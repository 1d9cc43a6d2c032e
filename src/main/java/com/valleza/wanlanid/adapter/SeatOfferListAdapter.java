/*
 * Lists the seat offers held by the OfferListManager singleton as SeatListItem rows. The count and
 * each item are read from the manager's dao on every call. getView copies the offer's picture, XP,
 * name, route, price, date, seat count, rating, id and car type onto a reused or new row. The seat
 * line reads string resources through the Contextor singleton, so Contextor must have a context
 * before rows are drawn, and PambaMethod only decides whether a type is present.
 */
package com.valleza.wanlanid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.OfferListItemDao;
import com.valleza.wanlanid.manager.Contextor;
import com.valleza.wanlanid.manager.OfferListManager;
import com.valleza.wanlanid.method.PambaMethod;
import com.valleza.wanlanid.view.SeatListItem;

public class SeatOfferListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // When there is no dao or no data list, 0 rows are reported.
        if(OfferListManager.getInstance().getDao()==null){
            return 0;
        }
        if(OfferListManager.getInstance().getDao().getData()==null){
            return 0 ;
        }
        return OfferListManager.getInstance().getDao().getData().size();
    }
    @Override
    public Object getItem(int position) {
        return OfferListManager.getInstance().getDao().getData().get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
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
        OfferListItemDao itemdao = (OfferListItemDao) getItem(position);
        item.setImageUrl(itemdao.getPic());
        // The review slot shows the sharepoint's current XP as text rather than a review count.
        item.setReviewTextView(itemdao.getSharepoint().getCurrentXP().toString());
        item.setUserNameTextView(itemdao.getForename()+" "+itemdao.getSurname());
        item.setStartCellTextView(itemdao.getFrom());
        item.setEndCellTextView(itemdao.getTo());
        item.setPriceOfferTextView(itemdao.getPrice());
        item.setTripDateTextView(itemdao.getGoDate());
        // Two resource strings surround the current seat count, joined with single spaces, so a
        // count of 4 gives "<seat_1> 4 <seat_2>".
        item.setTripSeatTextView(Contextor.getInstance().getContext().getResources().getString(R.string.offer_detail_trip_seat_1_text)+" "+itemdao.getNowSeat()+" "+Contextor.getInstance().getContext().getResources().getString(R.string.offer_detail_trip_seat_2_text));
        // Only the first rate entry is used. It is turned into text and parsed as a double, so the
        // offer must have at least one entry.
        item.setRateStar(Double.valueOf(itemdao.getRate().get(0).getRate().toString()));
        // Unlike the distance adapter, the id is passed without a toString call.
        item.setTripID(itemdao.getId());
        // The type is passed on as it is when present. Otherwise the label is hidden, so a
        // recycled row does not keep its earlier label.
        if(pambaMethod.chkNotNullObject(itemdao.getType())){
            item.setCarType(itemdao.getType());
        }else{
            item.setCarType(null);
        }
        return item;

    }
}
