/*
 * Maps each voucher action to the PartyEndpoint whose path VoucherHandler formats. Both paths take
 * the same voucher, device and debug-mode placeholders.
 */
package com.calrinor.partyapp.sys.rest.handler.voucher;

import com.calrinor.partyapp.sys.rest.util.PartyEndpoint;

public enum VoucherMethod {

    DOWNLOAD(PartyEndpoint.DOWNLOAD_VOUCHER),
    DEVALUE(PartyEndpoint.DEVALUE_VOUCHER);

    public final PartyEndpoint endpoint;

    VoucherMethod(final PartyEndpoint pEndpoint) {
        endpoint = pEndpoint;
    }
}
