/*
 * Declares an empty activity subclass whose behavior all comes from its payment base class.
 */
package com.valvador.xds.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {}
