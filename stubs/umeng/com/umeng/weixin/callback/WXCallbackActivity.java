/*
 * Stand-in for Umeng's WeChat callback screen, which the app's WXEntryActivity extends.
 */
package com.umeng.weixin.callback;

import android.app.Activity;

/**
 * Empty here, unlike Umeng's, which handles the answer WeChat sends back.
 */
public class WXCallbackActivity extends Activity {
}
