/*
 * Builds a WeChat pay request from the order fields the server returned and sends it through the
 * WeChat open SDK, which opens the WeChat app to take the payment.
 */
package com.torteren.secondmoveliveproject.utils;

import android.app.Activity;

import com.spg.common.CommonConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Hands a WeChat order to the WeChat app; its answer comes back as a WxPayEvent. */
public class WxPayHelper {
    private final IWXAPI api;

    public WxPayHelper(Activity activity) {
        // The API object is bound to the configured app id once per helper, and pay reuses it, so
        // one helper can send several orders.
        api = WXAPIFactory.createWXAPI(activity, CommonConfig.WX_APP_ID);
    }

    public void pay(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        PayReq req = new PayReq();
        // The app id comes from the shared config, not from the caller, so it always matches the
        // id the API object was created with.
        req.appId = CommonConfig.WX_APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.sendReq(req);
    }
}
