/*
 * Keeps one shared ChatMessageCollectionItemDao in a lazily created singleton, so code that loads
 * chat messages can store them with setDao and other code can read them back with getDao.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;

import com.valleza.wanlanid.dao.ChatMessageCollectionItemDao;

public class ChatMessageListManager {
    private static ChatMessageListManager instance = null;
    private Context mContext;

    private ChatMessageCollectionItemDao dao;

    private ChatMessageListManager(){
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * Builds the instance on the first call and returns the same object on every later call.
     */
    public static ChatMessageListManager getInstance(){
        if(instance == null){
            instance = new ChatMessageListManager();
        }
        return instance;
    }

    /**
     * Returns null until setDao has been called.
     */
    public ChatMessageCollectionItemDao getDao() {
        return dao;
    }

    public void setDao(ChatMessageCollectionItemDao dao) {
        this.dao = dao;
    }
}
