/*
 * Empty JCommonService subclass that adds nothing to the JPush service.
 */
package com.bratemex.wxapi;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
