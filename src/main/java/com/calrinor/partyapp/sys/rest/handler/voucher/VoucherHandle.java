/*
 * Holds one voucher download or devalue request and the state parsed from the server's reply. Both
 * constructors fix the method and the voucher ID, but only the JSONVoucher one keeps the voucher
 * itself. The state starts at DEFAULT until VoucherHandler sets it.
 */
package com.calrinor.partyapp.sys.rest.handler.voucher;

import com.calrinor.cinder.sys.work.rest.RestHandle;
import com.calrinor.partyapp.sys.data.json.JSONVoucher;

public class VoucherHandle extends RestHandle {

    private final VoucherMethod method;
    private final JSONVoucher voucher;
    private final long voucherID;

    protected VoucherHandle(final VoucherMethod pMethod, final long pVoucherID) {
        super();

        method = pMethod;
        voucher = null;
        voucherID = pVoucherID;
    }

    protected VoucherHandle(final VoucherMethod pMethod, final JSONVoucher pVoucher) {
        super();

        method = pMethod;
        voucher = pVoucher;
        // The ID is read from the voucher, so the voucher must be non-null; VoucherHandler checks
        // this before constructing.
        voucherID = pVoucher.getID();
    }

    public VoucherMethod getMethod() {
        return method;
    }

    public JSONVoucher getVoucher() {
        return voucher;
    }

    public long getVoucherID() {
        return voucherID;
    }

    /**
     * Stays DEFAULT if the reply cannot be parsed or its status is not recognised.
     */
    private VoucherState state = VoucherState.DEFAULT;

    public VoucherState getState() {
        return state;
    }

    protected void setState(final VoucherState pState) {
        state = pState;
    }
}
