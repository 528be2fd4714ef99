/*
 * Declares an empty activity subclass, so every behavior comes from its base class.
 */
package com.valvador.xds.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {}
