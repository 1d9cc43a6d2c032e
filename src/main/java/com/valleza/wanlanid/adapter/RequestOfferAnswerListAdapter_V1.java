/*
 * Binds the same answer list as RequestOfferAnswerListAdapter, taken from the
 * RequestOfferAnswerListManager singleton, to ShowRequestOfferAnswerListItem rows. The count and
 * each item are read live from the manager's dao. getView fills a reused or new row with the same
 * fields as that adapter and adds a line showing when the seat was reserved.
 */
package com.valleza.wanlanid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.wanlanid.dao.RequestOfferAnswerItemDao;
import com.valleza.wanlanid.manager.RequestOfferAnswerListManager;
import com.valleza.wanlanid.view.ShowRequestOfferAnswerListItem;

public class RequestOfferAnswerListAdapter_V1 extends BaseAdapter {
    @Override
    public int getCount() {
        // Without a dao or a data list the adapter reports 0 rows.
        if(RequestOfferAnswerListManager.getInstance().getDao()==null){
            return 0;
        }
        if(RequestOfferAnswerListManager.getInstance().getDao().getData()==null){
            return 0 ;
        }
        return RequestOfferAnswerListManager.getInstance().getDao().getData().size();
    }
    @Override
    public Object getItem(int position) {
        return RequestOfferAnswerListManager.getInstance().getDao().getData().get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShowRequestOfferAnswerListItem item;
        if(convertView != null){
            item = (ShowRequestOfferAnswerListItem) convertView;
        }else{
            item = new ShowRequestOfferAnswerListItem(parent.getContext());
        }
        RequestOfferAnswerItemDao itemdao = (RequestOfferAnswerItemDao) getItem(position);
        item.setImageUrl(itemdao.getPic());
        // The count goes in parentheses before a literal suffix, so 7 becomes "(7 รีวิว)".
        item.setReviewTextView("(" + itemdao.getTotalReview().toString()+" รีวิว)");
        item.setUserNameTextView(itemdao.getName());
        item.setRateStar(itemdao.getRate());
        item.setChatEmail(itemdao.getUserId());
        item.setAcceptBtn(itemdao.getAcceptBt());
        item.setRefuseBtn(itemdao.getRefuseBt());
        // The status is converted with Integer.valueOf before it is handed to the row.
        item.setStatusID(Integer.valueOf(itemdao.getStatus()));
        item.setTripID(itemdao.getOid());
        // The request date D and time T are placed between fixed labels, giving "สำรองที่นั่ง : D
        // เวลา T น.".
        item.setRequestSeatDateDetail("สำรองที่นั่ง : "+itemdao.getRequestCdate()+" เวลา "+itemdao.getRequestCtime()+" น.");
        return item;
    }
}
