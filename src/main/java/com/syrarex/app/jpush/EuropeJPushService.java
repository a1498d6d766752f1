package com.syrarex.app.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 此类 继承了JCommonService 若需要在Service中处理jpush的各种状态需实现方法。
 * 详见JCommonService类
 */
public class EuropeJPushService extends JCommonService {
}
