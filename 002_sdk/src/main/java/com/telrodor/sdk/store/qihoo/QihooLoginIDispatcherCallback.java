/*
 * Handles the SDK's login result, which arrives as a JSON string in onFinished; calls to other
 * methods are ignored and return null. A cancelled login reports failure. Otherwise the handler
 * stores data.access_token on the Qihoo singleton and, if the token is there, asks the app server
 * for user info using the token and the SDK app key. With valid user info it resumes the
 * interrupted action: pay when paycode is non-empty, otherwise the stored share.
 */
package com.telrodor.sdk.store.qihoo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.utils.qihoo.QihooUserInfo;
import com.telrodor.sdk.utils.qihoo.QihooUserInfoListener;
import com.telrodor.sdk.utils.qihoo.QihooUserInfoTask;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class QihooLoginIDispatcherCallback implements InvocationHandler {
  private Activity activity;
  private SGCallback sgCallback;
  private String paycode;

  public QihooLoginIDispatcherCallback(Activity pthis, SGCallback callback, String code) {
    this.activity = pthis;
    this.sgCallback = callback;
    this.paycode = code;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    // 登录回调
    if ("onFinished".equals(method.getName())) {
      if (isCancelLogin((String) args[0])) {
        sgCallback.sgCallback(Constants.RESULT_FAILURE, paycode, "", "用户取消登录!");
      } else {
        Logger.d("TelroDorSDK", "QihooLoginIDispatcherCallback -> data：" + (String) args[0]);
        Qihoo.getInstance().setmIsInOffline(false);
        // Old user info is cleared before the new token is stored, so a failed user-info request
        // leaves no earlier user behind.
        Qihoo.getInstance().setmQihooUserInfo(null);
        Qihoo.getInstance().setmAccessToken(parseAccessTokenFromLoginResult((String) args[0]));
        if (!TextUtils.isEmpty(Qihoo.getInstance().getmAccessToken())) {
          getUserInfo();
        } else {
          Logger.d("TelroDorSDK", "QihooLoginIDispatcherCallback -> get access_token failed!");
          sgCallback.sgCallback(Constants.RESULT_FAILURE, paycode, "", "get access_token failed!");
        }
      }
    }
    return null;
  }


  /**
   * 获取用户信息
   */
  private void getUserInfo() {
    // Both flags are reset for the new token; otherwise pay would still see a flag set to false
    // and start another re-login.
    Qihoo.getInstance().setAccessTokenValid(true);
    Qihoo.getInstance().setQTValid(true);
    // 创建任务
    QihooUserInfoTask mUserInfoTask = QihooUserInfoTask.newInstance();
    // 获取appKey
    String appKey = (String) PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "getAppKey", new Class[]{Context.class}, new Object[]{activity});
    mUserInfoTask.doRequest(activity, Qihoo.getInstance().getmAccessToken(), appKey, new QihooUserInfoListener() {
      @Override
      public void onGotUserInfo(QihooUserInfo userInfo) {
        if (userInfo == null || !userInfo.isValid()) {
          Logger.d("TelroDorSDK", "QihooLoginIDispatcherCallback -> 从应用服务器获取用户信息失败");
          sgCallback.sgCallback(Constants.RESULT_FAILURE, paycode, "", "从应用服务器获取用户信息失败!");
        } else {
          if (userInfo != null && userInfo.isValid()) {
            Qihoo.getInstance().setmQihooUserInfo(userInfo);
            if (!TextUtils.isEmpty(paycode)) {
              Qihoo.getInstance().pay(paycode);
            } else {
              Qihoo.getInstance().qihooDoSdkShare();
            }
          } else {
            // 用户登录信息非法，清除过往记录
            Qihoo.getInstance().clearLoginResult();
            sgCallback.sgCallback(Constants.RESULT_FAILURE, paycode, "", "");
          }
        }
      }
    });

  }

  // 判断用户是否取消登录
  private boolean isCancelLogin(String data) {
    try {
      JSONObject json = new JSONObject(data);
      int errno = json.optInt("errno", -1);
      if (-1 == errno) {
        Logger.d("TelroDorSDK", "QihooLoginIDispatcherCallback -> data：" + data);
        return true;
      }
    } catch (Exception e) {
      TelrodorUtils.printExceptionLog(e);
    }
    return false;
  }

  /**
   * 从登入结果中解析出AccessToken
   */
  private String parseAccessTokenFromLoginResult(String loginRes) {
    String accessToken = null;
    try {
      JSONObject jsonRes = new JSONObject(loginRes);
      accessToken = jsonRes.getJSONObject("data").getString("access_token");
    } catch (Exception e) {
      TelrodorUtils.printExceptionLog(e);
    }
    return accessToken;
  }
}
