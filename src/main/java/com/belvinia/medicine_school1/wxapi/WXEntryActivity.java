/*
 * Activity that receives WeChat callbacks, with all handling inherited from the Umeng base class.
 */
package com.belvinia.medicine_school1.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
