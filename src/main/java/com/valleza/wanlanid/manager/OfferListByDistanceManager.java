/*
 * Holds the offer list sorted by distance as a single shared dao inside a lazily created
 * singleton, so one part of the app stores it with setDao and another reads it back with getDao.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;

import com.valleza.wanlanid.dao.OfferListByDistanceCollectionItemDao;

public class OfferListByDistanceManager {

    private static OfferListByDistanceManager instance = null;
    private Context mContext;

    private OfferListByDistanceCollectionItemDao dao;

    private OfferListByDistanceManager(){
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * The first call builds the instance, which takes its context from Contextor, and later calls
     * reuse it.
     */
    public static OfferListByDistanceManager getInstance(){
        if(instance == null){
            instance = new OfferListByDistanceManager();
        }
        return instance;
    }

    /**
     * Returns null if nothing has been stored yet.
     */
    public OfferListByDistanceCollectionItemDao getDao() {
        return dao;
    }

    public void setDao(OfferListByDistanceCollectionItemDao dao) {
        this.dao = dao;
    }
}
