/*
 * Shares one ViewProfileCollectionItemDao in a lazily created singleton, with setDao storing the
 * profile data and getDao returning it.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;

import com.valleza.wanlanid.dao.ViewProfileCollectionItemDao;

public class ViewProfileManager {
    private static ViewProfileManager instance = null;
    private Context mContext;

    private ViewProfileCollectionItemDao dao;

    private ViewProfileManager(){
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * Creates the instance on the first call and reuses it afterwards.
     */
    public static ViewProfileManager getInstance(){
        if(instance == null){
            instance = new ViewProfileManager();
        }
        return instance;
    }

    /**
     * Returns null until a profile dao has been set.
     */
    public ViewProfileCollectionItemDao getDao() {
        return dao;
    }

    public void setDao(ViewProfileCollectionItemDao dao) {
        this.dao = dao;
    }
}
