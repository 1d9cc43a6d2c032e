/*
 * Holds one shared RequestOfferAnswerCollectionItemDao in a lazily created singleton, so answer
 * data stored with setDao can be read with getDao from elsewhere in the app.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;

import com.valleza.wanlanid.dao.RequestOfferAnswerCollectionItemDao;

public class RequestOfferAnswerListManager {
    private static RequestOfferAnswerListManager instance = null;
    private Context mContext;

    private RequestOfferAnswerCollectionItemDao dao;

    private RequestOfferAnswerListManager(){
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * The first call creates the instance, reading its context from Contextor; later calls reuse
     * it.
     */
    public static RequestOfferAnswerListManager getInstance(){
        if(instance == null){
            instance = new RequestOfferAnswerListManager();
        }
        return instance;
    }

    /**
     * Returns null while nothing has been stored.
     */
    public RequestOfferAnswerCollectionItemDao getDao() {
        return dao;
    }

    public void setDao(RequestOfferAnswerCollectionItemDao dao) {
        this.dao = dao;
    }
}
