/*
 * Handles the SDK's exit dialog result: it reads "which" from the JSON string and calls
 * sgExitCallback with false when which is 0. Any other value calls it with true, including a
 * missing key, which defaults to -1. Text that is not JSON makes the JSONObject constructor throw
 * out of invoke, and no callback is made.
 */
package com.telrodor.sdk.store.qihoo;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class QihooQuitIDispatcherCallback implements InvocationHandler {
  private SGExitCallback sgExitCallback;

  public QihooQuitIDispatcherCallback(SGExitCallback sgExitCallback) {
    this.sgExitCallback = sgExitCallback;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    // 退出回调
    if ("onFinished".equals(method.getName())) {
      // which：标识
      // label：描述
      JSONObject json = new JSONObject((String) args[0]);
      int which = json.optInt("which", -1);
      String label = json.optString("label");
      Logger.d("TelroDorSDK", "QihooQuitIDispatcherCallback -> 按钮标识：" + which + "，按钮描述:" + label);
      switch (which) {
        case 0:
          sgExitCallback.sgExitCallback(false);
          break;
        default:
          sgExitCallback.sgExitCallback(true);
          break;
      }

    }
    return null;
  }

}
