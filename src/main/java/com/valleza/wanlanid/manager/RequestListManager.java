/*
 * Keeps the current request list as one shared dao in a lazily created singleton, set with setDao
 * and read back with getDao.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;

import com.valleza.wanlanid.dao.RequestListCollectionItemDao;

public class RequestListManager {
    private static RequestListManager instance = null;
    private Context mContext;

    private RequestListCollectionItemDao dao;

    private RequestListManager(){
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * Creates the instance on the first call; later calls return that same instance.
     */
    public static RequestListManager getInstance(){
        if(instance == null){
            instance = new RequestListManager();
        }
        return instance;
    }

    /**
     * Returns null until setDao has run.
     */
    public RequestListCollectionItemDao getDao() {
        return dao;
    }

    public void setDao(RequestListCollectionItemDao dao) {
        this.dao = dao;
    }
}
