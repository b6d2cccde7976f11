/*
 * Exposes the locally stored vouchers as a single-page party list. onUpdate compares its version
 * with VoucherManager's, and when the manager has changed it copies all vouchers and republishes
 * them as page 0 with the full count. Refresh and paging do nothing.
 */
package com.calrinor.partyapp.sys.data.party.voucher;

import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.data.party.PartyListProvider;

import java.util.ArrayList;
import java.util.List;

public class PartyVoucherProvider extends PartyListProvider {
    private static final PartyVoucherProvider INSTANCE = new PartyVoucherProvider();

    /**
     * Last manager version copied. It starts at 0, so the first update after any voucher is loaded
     * or inserted publishes the list.
     */
    private long version;

    private final List<JSONParty> items = new ArrayList<>();

    private PartyVoucherProvider() {}

    public static PartyVoucherProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    @Override
    protected void onUpdate() {
        VoucherManager manager = VoucherManager.getInstance();
        if (manager.getVersion() > version) {
            version = manager.getVersion();
            // The same list is reused, cleared and refilled on each change.
            manager.getVouchers(items);
            addPage(items, items.size(), version, 0);
    }   }

    @Override
    protected void onRefresh() {}

    @Override
    protected void onRequestPage(long version, int page) {}
}
