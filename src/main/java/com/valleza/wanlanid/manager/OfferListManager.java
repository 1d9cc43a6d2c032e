/*
 * Shares one OfferListCollectionItemDao across the app through a lazily created singleton, with
 * setDao storing the latest offer list and getDao handing it back.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;

import com.valleza.wanlanid.dao.OfferListCollectionItemDao;

public class OfferListManager {

    private static OfferListManager instance = null;
    private Context mContext;

    private OfferListCollectionItemDao dao;

    private OfferListManager(){
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * Creates the instance on the first call and reuses it after that.
     */
    public static OfferListManager getInstance(){
        if(instance == null){
            instance = new OfferListManager();
        }
        return instance;
    }

    /**
     * Returns null until a dao has been set.
     */
    public OfferListCollectionItemDao getDao() {
        return dao;
    }

    public void setDao(OfferListCollectionItemDao dao) {
        this.dao = dao;
    }
}
