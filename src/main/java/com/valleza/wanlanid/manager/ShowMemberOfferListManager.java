/*
 * Keeps one ShowMemberOfferCollectionItemDao in a lazily created singleton, so member offer data
 * stored by one screen with setDao can be read by another through getDao.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;

import com.valleza.wanlanid.dao.ShowMemberOfferCollectionItemDao;

public class ShowMemberOfferListManager {
    private static ShowMemberOfferListManager instance = null;
    private Context mContext;

    private ShowMemberOfferCollectionItemDao dao;

    private ShowMemberOfferListManager(){
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * Creates the instance on the first call and returns it unchanged after that.
     */
    public static ShowMemberOfferListManager getInstance(){
        if(instance == null){
            instance = new ShowMemberOfferListManager();
        }
        return instance;
    }

    /**
     * Returns null if setDao has not been called.
     */
    public ShowMemberOfferCollectionItemDao getDao() {
        return dao;
    }

    public void setDao(ShowMemberOfferCollectionItemDao dao) {
        this.dao = dao;
    }
}
