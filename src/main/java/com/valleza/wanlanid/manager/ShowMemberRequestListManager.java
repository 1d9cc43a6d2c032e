/*
 * Holds one shared ShowMemberRequestCollectionItemDao in a lazily created singleton, so member
 * request data saved with setDao can be read elsewhere through getDao.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;

import com.valleza.wanlanid.dao.ShowMemberRequestCollectionItemDao;

public class ShowMemberRequestListManager {
    private static ShowMemberRequestListManager instance = null;
    private Context mContext;

    private ShowMemberRequestCollectionItemDao dao;

    private ShowMemberRequestListManager(){
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * Creates the instance on the first call, taking its context from Contextor, and reuses it
     * later.
     */
    public static ShowMemberRequestListManager getInstance(){
        if(instance == null){
            instance = new ShowMemberRequestListManager();
        }
        return instance;
    }

    /**
     * Returns null until setDao runs.
     */
    public ShowMemberRequestCollectionItemDao getDao() {
        return dao;
    }

    public void setDao(ShowMemberRequestCollectionItemDao dao) {
        this.dao = dao;
    }
}
