/*
 * Sends voucher download and devalue calls and records the server's status on the handle. Both
 * request overloads enqueue a VoucherHandle only for a non-null method and a non-null voucher or
 * positive ID. buildRequest fills the method's endpoint with the voucher ID, this device's ID and
 * the debug mode. onSuccess maps the JSON status field onto VoucherState.
 */
package com.calrinor.partyapp.sys.rest.handler.voucher;

import com.calrinor.cinder.sys.work.rest.RestStringHandler;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.partyapp.sys.data.json.JSONVoucher;
import com.calrinor.partyapp.sys.rest.util.RestConstants;
import com.calrinor.partyapp.sys.rest.util.RestUtil;
import com.calrinor.partyapp.sys.util.DeviceID;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherHandler extends RestStringHandler<VoucherHandle> {

    private static final String STATUS = "status";
    private static final VoucherHandler INSTANCE = new VoucherHandler();

    public static VoucherHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The private constructor leaves INSTANCE as the only handler.
     */
    private VoucherHandler() {
        super(RestConstants.REST_CONFIG, null);
    }

    public VoucherHandle request(final VoucherMethod pMethod, final JSONVoucher pVoucher) {
        if (null != pMethod) {
            if (null != pVoucher) {
                return enqueue(new VoucherHandle(pMethod, pVoucher));
            }
        }
        return null;
    }

    public VoucherHandle request(final VoucherMethod pMethod, final long pVoucherID) {
        if (null != pMethod) {
            // Zero and negative IDs return null without enqueuing.
            if (pVoucherID > 0) {
                return enqueue(new VoucherHandle(pMethod, pVoucherID));
            }
        }
        return null;
    }

    @Override
    protected Request buildRequest(final VoucherHandle pHandle) {
        // Argument order matches the voucher paths' placeholders: voucher ID, then device, then
        // debug mode, as in downloadvoucher/%s?device=%s&debugmode=%s.
        final String _voucherID = String.valueOf(pHandle.getVoucherID());
        final String _deviceID = DeviceID.getInstance().getID();
        final String _debugMode = RestUtil.getDebugMode();

        return buildGetRequest(buildURL(pHandle.getMethod().endpoint, _voucherID, _deviceID, _debugMode));
    }

    @Override
    protected WorkHandle.Result onSuccess(final VoucherHandle pHandle, final String pValue) {
        try {
            final JSONObject _response = new JSONObject(pValue);
            // A missing status field leaves optString's default, which parse does not match, so
            // the state becomes DEFAULT.
            final VoucherState _state = VoucherState.parse(_response.optString(STATUS));
            pHandle.setState(_state);

        } catch (final JSONException e) {
            // A body that is not a JSON object is only logged. The handle keeps its previous
            // state, and the work still reports FINISHED.
            logger().error(e);
        }
        return WorkHandle.Result.FINISHED;
    }

}
