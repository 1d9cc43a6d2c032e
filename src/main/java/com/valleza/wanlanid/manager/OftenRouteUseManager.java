/*
 * Shares one OftenRouteUseWanlanidCollectionItemDao through a lazily created singleton; setDao
 * stores it, getDao reads it, and resetDao drops it so stale route data is not read later.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;

import com.valleza.wanlanid.dao.OftenRouteUseWanlanidCollectionItemDao;

public class OftenRouteUseManager {
    private static OftenRouteUseManager instance = null;
    private Context mContext;

    private OftenRouteUseWanlanidCollectionItemDao dao;

    private OftenRouteUseManager(){
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static OftenRouteUseManager getInstance(){
        if(instance == null){
            instance = new OftenRouteUseManager();
        }
        return instance;
    }

    public OftenRouteUseWanlanidCollectionItemDao getDao() {
        return dao;
    }

    /**
     * After this, getDao returns null until setDao supplies a new dao.
     */
    public void resetDao(){
        dao = null;
    }

    public void setDao(OftenRouteUseWanlanidCollectionItemDao dao) {
        this.dao = dao;
    }
}
