/*
 * Outcome of a voucher call, parsed from the status text of the reply.
 */
package com.calrinor.partyapp.sys.rest.handler.voucher;

import com.calrinor.cinder.sys.util.Util;

public enum VoucherState {

    DEFAULT,
    SUCCESS,
    ERROR,
    ALREADY_DOWNLOADED,
    ALREADY_USED;

    /**
     * Only these exact lowercase strings match. Text that Util.valid rejects, or that matches no
     * case, gives DEFAULT, the same value a handle holds before any reply.
     */
    public static VoucherState parse(final String pString) {
        if (Util.valid(pString)) {
            switch (pString) {
                case "success":
                    return SUCCESS;
                case "error":
                    return ERROR;
                case "already downloaded":
                    return ALREADY_DOWNLOADED;
                case "already used":
                    return ALREADY_USED;
            }
        }
        return DEFAULT;
    }
}
