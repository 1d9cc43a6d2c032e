/*
 * Lists the member's own offers, held by the ShowMemberOfferListManager singleton, as
 * ShowMemberOfferSCBListItem rows. The count and each item are read from the manager's dao on
 * every call. getView fills a reused or new row with the route, price, date, remaining seats, id,
 * status, departure time, post date, notification and car type. The seat line reads string
 * resources through the Contextor singleton, which must already hold a context.
 */
package com.valleza.wanlanid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.ShowMemberOfferItemDao;
import com.valleza.wanlanid.manager.Contextor;
import com.valleza.wanlanid.manager.ShowMemberOfferListManager;
import com.valleza.wanlanid.view.ShowMemberOfferSCBListItem;

public class ShowMemberOfferListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // A null dao or null data list gives 0 rows instead of an exception.
        if(ShowMemberOfferListManager.getInstance().getDao()==null){
            return 0;
        }
        if(ShowMemberOfferListManager.getInstance().getDao().getData()==null){
            return 0 ;
        }
        return ShowMemberOfferListManager.getInstance().getDao().getData().size();
    }

    @Override
    public Object getItem(int position) {
        return ShowMemberOfferListManager.getInstance().getDao().getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShowMemberOfferSCBListItem item;
        if(convertView != null){
            item = (ShowMemberOfferSCBListItem) convertView;
        }else{
            item = new ShowMemberOfferSCBListItem(parent.getContext());
        }
        ShowMemberOfferItemDao itemdao = (ShowMemberOfferItemDao) getItem(position);
        item.setStartCellTextView(itemdao.getFrom());
        item.setEndCellTextView(itemdao.getTo());
        item.setPriceOfferTextView(itemdao.getPrice());
        item.setTripDateTextView(itemdao.getGoDate());
        // The remain_text string, the current seat count and the seat_2 string are joined with
        // spaces, so 3 gives "<remain> 3 <seat_2>".
        item.setTripSeatTextView(Contextor.getInstance().getContext().getResources().getString(R.string.remain_text)+" "+itemdao.getNowSeat()+" "+ Contextor.getInstance().getContext().getResources().getString(R.string.offer_detail_trip_seat_2_text));
        item.setTripID(itemdao.getId());
        // The row works out its status from the status id together with the total seats and the
        // current seat count.
        item.setStatus(itemdao.getOfferStatus().getStatusId(),itemdao.getSeats(),itemdao.getNowSeat());
        // Hour and minute are joined with a colon. No padding is added here, so the result depends
        // on how the values are stored.
        item.setTripTime(itemdao.getGoH()+":"+itemdao.getGoM());
        // Only the text before the first space of cdate is kept. With no space, the whole string
        // is used.
        item.setPostDate(itemdao.getCdate().split(" ")[0]);
        item.setNotificationImageView(itemdao.getNotification());
        // The type is passed as it is, with no null check here, unlike the search and seat
        // adapters.
        item.setCarTypeSelect(itemdao.getType());
        return item;
    }
}
