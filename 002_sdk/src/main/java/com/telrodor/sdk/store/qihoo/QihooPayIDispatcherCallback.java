/*
 * Handles the SDK's pay result in onFinished by reading error_code from the JSON string. It maps
 * that code to an SGCallback result and a PluginController state, and updates the token validity
 * flags on the Qihoo singleton. The order id, price, paycode and extra parameters reported here
 * come from SingleInner. The two expiry codes start a re-login with the same paycode and return
 * without reporting, so the caller hears nothing until the payment is retried.
 */
package com.telrodor.sdk.store.qihoo;

import android.text.TextUtils;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooPayIDispatcherCallback implements InvocationHandler {
  private SGCallback sgCallback;
  private QihooUtil qihooUtil;
  private String paycode;

  public QihooPayIDispatcherCallback(SGCallback sgCallback, QihooUtil qihooUtil, String paycode) {
    this.sgCallback = sgCallback;
    this.qihooUtil = qihooUtil;
    this.paycode = paycode;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    // 支付回调
    if ("onFinished".equals(method.getName())) {
      // Holds the raw error_code, except for success, which is replaced below; it stays 0 when the
      // result is empty.
      int pluginxResultState = 0;
      int payResult = 0;
      String errorInfo = "";

      if (!TextUtils.isEmpty((String) args[0])) {
        boolean isCallbackParseOk = false;
        try {
          JSONObject jsonRes = new JSONObject((String) args[0]);
          // error_code 状态码
          // 0 支付成功，1 支付失败, -1 支付取消, -2 支付进行中
          int error_code = jsonRes.optInt("error_code");
          isCallbackParseOk = true;
          pluginxResultState = error_code;
          // A code not listed here, for example 5, leaves payResult at its initial 0 and errorInfo
          // empty, while PluginController gets the raw 5.
          switch (error_code) {
            case 0:
              // 支付成功
              Qihoo.getInstance().setAccessTokenValid(true);
              Qihoo.getInstance().setQTValid(true);
              payResult = Constants.RESULT_SUCCESS;
              errorInfo = jsonRes.optString("error_msg");
              // Success is passed to PluginController as RESULT_PLUGINX_SUCCESS instead of 0;
              // other codes pass through as is.
              pluginxResultState = Constants.RESULT_PLUGINX_SUCCESS;
              break;
            case 1:
              // 支付失败
            case -1:
              // 支付取消
            case -2:
              // 支付进行中
              Qihoo.getInstance().setAccessTokenValid(true);
              Qihoo.getInstance().setQTValid(true);
              payResult = Constants.RESULT_FAILURE;
              errorInfo = jsonRes.optString("error_msg");
              Logger.i("TelroDorSDK", "QihooPayIDispatcherCallback -> 状态码:" + error_code + ", 状态描述：" + errorInfo);
              break;
            case 4010201:
              // AccessToken已失效
              Qihoo.getInstance().setAccessTokenValid(false);
              Logger.i("TelroDorSDK", "QihooPayIDispatcherCallback -> AccessToken已失效，重新登录中...");
              // Returning here skips both charge and sgCallback; the report comes from the retried
              // payment.
              qihooUtil.reLogin(paycode);
              return null;
            case 4009911:
              // QT已失效
              Qihoo.getInstance().setQTValid(false);
              Logger.i("TelroDorSDK", "QihooPayIDispatcherCallback -> QT已失效，重新登录中...");
              qihooUtil.reLogin(paycode);
              return null;
          }

        } catch (JSONException e) {
          TelrodorUtils.printExceptionLog(e);
        }
        // The flag stays false only when the JSON cannot be parsed, and then the result is
        // RESULT_CANCEL.
        if (!isCallbackParseOk) {
          payResult = Constants.RESULT_CANCEL;
          Logger.i("TelroDorSDK", "QihooPayIDispatcherCallback -> 严重错误！！接口返回数据格式错误！！");
        }
      } else {
        payResult = Constants.RESULT_FAILURE;
      }
      // The price is sent with the "h_price_" prefix, so a price of 6 becomes "h_price_6".
      PluginController.charge(SingleInner.getInstance().getOrderId(),
        "h_price_" + SingleInner.getInstance().getPrice(),
        "", pluginxResultState, SingleInner.getInstance().getExtendParam());
      // The paycode reported comes from SingleInner, not from the paycode field.
      sgCallback.sgCallback(payResult,
        SingleInner.getInstance().getPayCode(),
        SingleInner.getInstance().getOrderId(),
        errorInfo);
    }
    return null;
  }
}
