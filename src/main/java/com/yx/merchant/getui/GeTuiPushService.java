/*
 * Empty subclass of the push SDK's PushService that onReceiveOnlineState registers.
 */
package com.yx.merchant.getui;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
}
