/*
 * Handles the SDK's share result: success requires errno to be the string "1" and shared to be
 * true. A null result reports false with errno, errmsg and share_way all null.
 */
package com.telrodor.sdk.store.qihoo;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGShareCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class QihooShareIDispatcherCallback implements InvocationHandler {
  private SGShareCallback sgShareCallback;

  public QihooShareIDispatcherCallback(SGShareCallback sgShareCallback) {
    this.sgShareCallback = sgShareCallback;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    // 分享回调
    if ("onFinished".equals(method.getName())) {
      boolean isShare = false;
      String errno = null;
      String errmsg = null;
      String share_way = null;
      if (args[0] != null) {
        JSONObject jsonObject = new JSONObject((String) args[0]);
        // getString and getBoolean throw when a key is missing, so a result without all four keys
        // ends invoke before sgShareCallback is called.
        errno = jsonObject.getString("errno");
        boolean shared = jsonObject.getBoolean("shared");
        errmsg = jsonObject.getString("errmsg");
        share_way = jsonObject.getString("share_way");
        Logger.i("TelroDorSDK", "QihooShareIDispatcherCallback -> errno：" + errno + " ,shared：" + shared + " ,errmsg：" + errmsg + ",share_way：" + share_way);
        // For example, errno "1" with shared false, or errno "0" with shared true, both report
        // false.
        if ("1".equals(errno) && shared) {// 标识SDK层面判断分享成功
          isShare = true;
        }
      }
      sgShareCallback.sgShareCallback(isShare, errno, errmsg, share_way);
    }
    return null;
  }
}
