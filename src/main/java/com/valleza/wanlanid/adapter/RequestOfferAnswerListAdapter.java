/*
 * Binds the answers to request offers, held by the RequestOfferAnswerListManager singleton, to
 * ShowRequestOfferAnswerSCBListItem rows. The count and each item are read from the manager's dao
 * on every call. getView reuses or builds a row and copies the answer's picture, review count,
 * name, rating, user id, button values, status and trip id onto it.
 */
package com.valleza.wanlanid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.wanlanid.dao.RequestOfferAnswerItemDao;
import com.valleza.wanlanid.manager.RequestOfferAnswerListManager;
import com.valleza.wanlanid.view.ShowRequestOfferAnswerSCBListItem;

public class RequestOfferAnswerListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // A null dao or null data list gives 0 rows rather than an exception.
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
        // Each row reports id 0, so rows cannot be told apart by id.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShowRequestOfferAnswerSCBListItem item;
        if(convertView != null){
            item = (ShowRequestOfferAnswerSCBListItem) convertView;
        }else{
            item = new ShowRequestOfferAnswerSCBListItem(parent.getContext());
        }
        RequestOfferAnswerItemDao itemdao = (RequestOfferAnswerItemDao) getItem(position);
        item.setImageUrl(itemdao.getPic());
        // The review count is wrapped in parentheses with a literal suffix, so a count of 7 is
        // shown as "(7 รีวิว)".
        item.setReviewTextView("(" + itemdao.getTotalReview().toString()+" รีวิว)");
        item.setUserNameTextView(itemdao.getName());
        item.setRateStar(itemdao.getRate());
        item.setChatEmail(itemdao.getUserId());
        item.setAcceptBtn(itemdao.getAcceptBt());
        item.setRefuseBtn(itemdao.getRefuseBt());
        // The status is passed through Integer.valueOf before the row receives it as an Integer.
        item.setStatusID(Integer.valueOf(itemdao.getStatus()));
        item.setTripID(itemdao.getOid());
        return item;
    }
}
