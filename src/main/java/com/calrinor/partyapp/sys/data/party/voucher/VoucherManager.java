/*
 * Keeps the user's vouchers in a private SharedPreferences file, one JSON string per voucher under
 * a prefixed key, plus the IDs of redeemed vouchers still to be devalued on the server. setup
 * loads the file lazily, and insert, redeem and update call it first. insert and redeem change the
 * in-memory list, persist it and bump a version that PartyVoucherProvider polls. update sends
 * DEVALUE requests one at a time and drops each ID once its request succeeds.
 */
package com.calrinor.partyapp.sys.data.party.voucher;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.app.PartyApplication;
import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.data.json.JSONVoucher;
import com.calrinor.partyapp.sys.data.util.IDListProperty;
import com.calrinor.partyapp.sys.rest.handler.voucher.VoucherHandle;
import com.calrinor.partyapp.sys.rest.handler.voucher.VoucherHandler;
import com.calrinor.partyapp.sys.rest.handler.voucher.VoucherMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoucherManager {
    private static final VoucherManager INSTANCE = new VoucherManager();

    /**
     * Preference file name. Voucher entries use PREFIX plus the voucher ID as key, and REDEEMED
     * holds the ID list in its string form.
     */
    private static final String NAME = "vouchers";
    private static final String PREFIX = "voucher_";
    private static final String REDEEMED = "redeemed";

    private SharedPreferences settings;

    /**
     * Incremented for each loaded, inserted or redeemed voucher, so readers compare it to detect
     * changes.
     */
    private long version;

    private final List<JSONVoucher> vouchers = new ArrayList<>();
    private final IDListProperty redeemed = new IDListProperty();

    /**
     * At most one devalue request is outstanding at a time.
     */
    private VoucherHandle handle;

    private VoucherManager() {
        setup();
    }

    public static VoucherManager getInstance() {
        return INSTANCE;
    }

    public void update() {
        synchronized (this) {
            if (setup()) {
                // On an error the ID stays in the redeemed list, so a later update retries it.
                if ((handle != null) && handle.isFinished()) {
                    if (!handle.hasError()) {
                        redeemed.remove(handle.getVoucherID());

                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(REDEEMED, redeemed.toString()).apply();
                        editor.apply();
                    }

                    // allow the next redeemed voucher to be devalued
                    handle = null;
                }

                // Starts a request for the first pending ID only when no request is running.
                if ((handle == null) && redeemed.hasValues()) {
                    handle = VoucherHandler.getInstance().request(VoucherMethod.DEVALUE, redeemed.getFirst());
    }   }   }   }

    public boolean contains(long voucherID) {
        for (JSONVoucher voucher : vouchers) {
            if (voucher.getID() == voucherID) {
                return true;
        }   }
        return false;
    }

    /**
     * Vouchers with an existing ID, or whose string form fails Util.valid, are ignored. Otherwise
     * the voucher is saved before it is added to memory and the version is increased.
     */
    public void insert(JSONVoucher voucher) {
        if (voucher != null) {
            synchronized (this) {
                if (setup() && !contains(voucher.getID())) {
                    String value = voucher.toString();
                    if (Util.valid(value)) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(key(voucher), value).apply();
                        editor.apply();

                        vouchers.add(voucher);
                        version++;
    }   }   }   }   }

    /**
     * Looks up the stored copy by ID, so the passed object only supplies the ID. The voucher is
     * deleted from storage and memory and its ID is queued for devaluing; the queue is rewritten
     * only when add reports a new ID. An unknown ID changes nothing.
     */
    public void redeem(JSONVoucher voucher) {
        if (voucher != null) {
            synchronized (this) {
                if (setup()) {
                    JSONVoucher storedVoucher = get(voucher.getID());
                    if (storedVoucher != null) {
                        vouchers.remove(storedVoucher);

                        SharedPreferences.Editor editor = settings.edit();
                        editor.remove(key(storedVoucher));

                        if (redeemed.add(storedVoucher.getID())) {
                            editor.putString(REDEEMED, redeemed.toString());
                        }
                        editor.apply();

                        version++;
    }   }   }   }   }

    public long getVersion() {
        return version;
    }

    public int getCount() {
        synchronized (this) {
            return vouchers.size();
        }
    }

    /**
     * Replaces the caller's list contents with a snapshot of the current vouchers.
     */
    public void getVouchers(List<JSONParty> list) {
        if (list != null) {
            synchronized (this) {
                list.clear();
                list.addAll(vouchers);
    }   }   }

    private String key(JSONVoucher voucher) {
        return PREFIX + voucher.getID();
    }

    private JSONVoucher get(long voucherID) {
        for (JSONVoucher voucher : vouchers) {
            if (voucher.getID() == voucherID) {
                return voucher;
        }   }
        return null;
    }

    /**
     * Loads the preferences file once and fills the lists from it; later calls only report whether
     * settings are available.
     */
    private boolean setup() {
        if (settings == null) {
            settings = PartyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
            setup(settings.getAll());
        }
        return (settings != null);
    }

    /**
     * Entries with non-string values are skipped. Voucher strings that fail to parse are dropped
     * and do not count toward the version.
     */
    private void setup(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getKey() instanceof String && (entry.getValue() instanceof String)) {
                String key = entry.getKey();
                String value = (String)entry.getValue();
                if (key.startsWith(PREFIX)) {
                    JSONVoucher voucher = JSONVoucher.parse(value);
                    if (voucher != null) {
                        vouchers.add(voucher);
                        version++;
                    }
                } else if (key.equals(REDEEMED)) {
                    redeemed.setup(value);
    }   }   }   }   }
