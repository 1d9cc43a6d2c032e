package com.valleza.wanlanid.adapter;

/**
 * The member's own offers in the public flavor: the same rows as ShowMemberOfferListAdapter.
 */
public class ShowMemberOfferListWanlanidAdapter extends ShowMemberOfferListAdapter {
}
