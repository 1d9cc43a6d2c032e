package com.valleza.wanlanid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.ShowMemberOfferItemDao;
import com.valleza.wanlanid.manager.ShowMemberOfferListManager;
import com.valleza.wanlanid.view.ShowMemberOfferSCBListItem;

/**
 * The member's own offers from ShowMemberOfferListManager, drawn as ShowMemberOfferSCBListItem
 * rows: route, price, date and time, seats left, status and car type.
 */
public class ShowMemberOfferListWanlanidAdapter extends BaseAdapter {

    /**
     * Zero rows until both the dao and its data list exist. getItem relies on these checks.
     */
    @Override
    public int getCount() {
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
        // e.g. "เหลือ 2 ที่นั่ง" from the remain and seat resources around the seats left.
        item.setTripSeatTextView(parent.getContext().getString(R.string.remain_text)+" "+itemdao.getNowSeat()+" "+parent.getContext().getString(R.string.offer_detail_trip_seat_2_text));
        item.setTripID(itemdao.getId());
        // An offer without a status object counts as closed.
        item.setStatus(itemdao.getOfferStatus() == null ? null : itemdao.getOfferStatus().getStatusId(), itemdao.getSeats(), itemdao.getNowSeat());
        item.setTripTimeForDuplicate(itemdao.getGoH()+":"+itemdao.getGoM());
        // Only the day part of cdate ("2026-12-17 08:30:00" gives "2026-12-17").
        item.setTripDateForDuplicate(itemdao.getCdate() == null ? "" : itemdao.getCdate().split(" ")[0]);
        item.setNotificationImageView(itemdao.getNotification());
        item.setCarTypeSelect(itemdao.getType());
        return item;
    }
}
