package com.valleza.wanlanid.adapter;

/**
 * The same rows as ShowMemberRequestListAdapter, for the Wanlanid version of the request list.
 */
public class ShowMemberRequestListWanlanidAdapter extends ShowMemberRequestListAdapter {

}
