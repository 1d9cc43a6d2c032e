/*
 * Shares the latest offer search results as one SearchOfferCollectionItemDao in a lazily created
 * singleton, stored with setDao and read back with getDao.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;

import com.valleza.wanlanid.dao.SearchOfferCollectionItemDao;

public class SearchOfferListManager {

    private static SearchOfferListManager instance = null;
    private Context mContext;

    private SearchOfferCollectionItemDao dao;

    private SearchOfferListManager(){
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * Builds the instance on the first call and reuses it afterwards.
     */
    public static SearchOfferListManager getInstance(){
        if(instance == null){
            instance = new SearchOfferListManager();
        }
        return instance;
    }

    /**
     * Returns null until results have been set.
     */
    public SearchOfferCollectionItemDao getDao() {
        return dao;
    }

    public void setDao(SearchOfferCollectionItemDao dao) {
        this.dao = dao;
    }
}
