/*
 * Connects the program's Single lifecycle and payment interface to a game-center SDK that is
 * reached only by reflection through the activity's class loader. init stores the activity and
 * callback and builds QihooUtil, so it must run before login, pay, showExit, the share methods or
 * onDestroy. Each SDK call builds an Intent, wraps one of the *IDispatcherCallback handlers in a
 * dynamic Proxy that implements the SDK's IDispatcherCallback interface, and passes both to a
 * static Matrix method. The login handler writes the user info, access token and validity flags
 * into this singleton. pay and qihooDoSdkShare read that state and call reLogin when it is missing
 * or flagged invalid, and the login handler then calls them again.
 */
package com.telrodor.sdk.store.qihoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.core.extend.WXShareActivityProxy;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.ShareInfo;
import com.telrodor.sdk.utils.qihoo.QihooUserInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class Qihoo implements Single, WXShareActivityProxy {

  /**
   * The single shared instance, created on the first getInstance call; the dispatcher callbacks
   * reach the login state through it.
   */
  private static Qihoo qihoo;
  private Activity activity;
  private SGCallback sgCallback;
  private QihooUtil qihooUtil;
  private QihooUserInfo mQihooUserInfo;

  /**
   * Written by QihooLoginIDispatcherCallback after parsing the login result; it stays null until a
   * login succeeds.
   */
  private String mAccessToken = null;
  private boolean mIsInOffline = false;
  /**
   * Both validity flags start true; QihooPayIDispatcherCallback sets one to false when it gets the
   * matching expiry code, and a new login or any handled pay result sets them back to true.
   */
  private boolean isAccessTokenValid = true;
  private boolean isQTValid = true;
  /**
   * Stored by qihooDoSdkShare so that the no-argument overload can repeat the same share after a
   * re-login.
   */
  private ShareInfo shareInfo;
  private SGShareCallback sgShareCallback;

  private Qihoo() {
  }

  @Override
  public void appAttachBase(Application app) {

  }

  @Override
  public void appInit(Application pthis) {

  }

  public static Qihoo getInstance() {
    if (qihoo == null) {
      qihoo = new Qihoo();
    }
    return qihoo;
  }

  @Override
  public void init(Activity pthis, SGCallback callback) {
    // Later calls use these fields without null checks, which is why init has to come first.
    activity = pthis;
    sgCallback = callback;
    // 360 appKey初始化
    PluginUtils.invokeStaticMethod(pthis.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "init", new Class[]{Activity.class}, new Object[]{pthis});
    // The SDK classes are looked up by name at runtime, so the SDK is not a compile-time
    // dependency of this module.
    qihooUtil = new QihooUtil(pthis);
    Logger.d("TelroDorSDK", "Qihoo.init() -> Finish.");
  }

  /**
   * The paycode travels to the login handler, which continues into pay when it is non-empty and
   * into the stored share when it is empty or null.
   */
  public void login(final String paycode) {
    mIsInOffline = false;
    Intent intent = qihooUtil.getLoginIntent();
    try {
      InvocationHandler loginCallbackIH = new QihooLoginIDispatcherCallback(activity, sgCallback, paycode);
      Class<?> qihooIDispatcherCallbackClss = Class.forName("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
      // The proxy presents the InvocationHandler as the SDK's callback interface, so each SDK call
      // on it arrives in the handler's invoke method.
      Object loginCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{qihooIDispatcherCallbackClss}, loginCallbackIH);
      // 360 登录接口
      PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "execute", new Class[]{Context.class, Intent.class, qihooIDispatcherCallbackClss}, new Object[]{activity, intent, loginCallback});
      Logger.d("TelroDorSDK", "Qihoo.login() -> Finish.");
    } catch (ClassNotFoundException e) {
      Logger.e("TelroDorSDK", "Qihoo.login() -> Error.");
      TelrodorUtils.printExceptionLog(e);
    }
  }

  @Override
  public void pay(final String paycode) {
    // Each re-login branch passes the paycode on, and the login handler calls pay again with it
    // once valid user info has been loaded.
    if (!qihooUtil.checkLoginInfo(mQihooUserInfo)) {
      qihooUtil.reLogin(paycode);
    } else if (!isAccessTokenValid) {
      Logger.d("TelroDorSDK", "Qihoo.pay() -> AccessToken已失效，重新登录中...");
      qihooUtil.reLogin(paycode);
    } else if (!isQTValid) {
      Logger.d("TelroDorSDK", "Qihoo.pay() -> QT已失效，重新登录中...");
      qihooUtil.reLogin(paycode);
    } else {
      // 已登录，无token过期的问题，进支付阶段
      QihooPayInfo payInfo = qihooUtil.getQihooPayInfo(true, paycode);
      if (payInfo != null) {
        Intent intent = qihooUtil.getPayIntent(payInfo);
        intent.putExtra("function_code", 1025);
        try {
          // The handler gets qihooUtil so it can start a re-login by itself when the SDK reports
          // an expired access token or QT.
          InvocationHandler payCallbackIH = new QihooPayIDispatcherCallback(sgCallback, qihooUtil, paycode);
          Class<?> qihooIDispatcherCallbackClss = Class.forName("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
          Object payCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{qihooIDispatcherCallbackClss}, payCallbackIH);
          // 360 支付接口
          PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "invokeActivity", new Class[]{Context.class, Intent.class, qihooIDispatcherCallbackClss}, new Object[]{activity, intent, payCallback});
          Logger.d("TelroDorSDK", "Qihoo.pay() -> Finish.");
        } catch (ClassNotFoundException e) {
          Logger.e("TelroDorSDK", "Qihoo.pay() -> Error.");
          TelrodorUtils.printExceptionLog(e);
        }
      } else {
        sgCallback.sgCallback(Constants.RESULT_FAILURE, paycode, "", "获取支付信息失败!");
      }
    }
  }

  @Override
  public boolean showExit(SGExitCallback sgExitCallback) {
    // Returns true as soon as the exit screen has been requested, and false only when an SDK class
    // cannot be found; the player's choice arrives later through QihooQuitIDispatcherCallback.
    try {
      Bundle bundle = new Bundle();
      // The flag is the inverse of the portrait check, for example true when the activity is in
      // landscape.
      bundle.putBoolean("screen_orientation", !Utils.isScreenOrientationPortrait(activity));
      bundle.putInt("function_code", 2050);
      bundle.putString("ui_background_pictrue", "");
      Class<?> forName = Class.forName("com.qihoo.gamecenter.sdk.activity.ContainerActivity");
      Intent intent = new Intent(activity, forName);
      intent.putExtras(bundle);
      // Exit
      InvocationHandler callLib = new QihooQuitIDispatcherCallback(sgExitCallback);
      Class<?> qihooIDispatcherCallbackClss = Class.forName("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
      Object qihooQuitCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{qihooIDispatcherCallbackClss}, callLib);
      // 360 退出接口
      PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "invokeActivity", new Class[]{Context.class, Intent.class, qihooIDispatcherCallbackClss}, new Object[]{activity, intent, qihooQuitCallback});
      Logger.d("TelroDorSDK", "Qihoo.showExit() -> Finish.");
      return true;
    } catch (ClassNotFoundException e) {
      Logger.e("TelroDorSDK", "Qihoo.showExit() -> Error.");
      TelrodorUtils.printExceptionLog(e);
      return false;
    }
  }

  @Override
  public boolean showMoreGame() {
    return false;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onRestart() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onStop() {

  }

  /**
   * Repeats the share stored by the last two-argument call; the login handler uses this path when
   * its paycode is empty.
   */
  public void qihooDoSdkShare() {
    qihooDoSdkShare(shareInfo, sgShareCallback);
  }

  public boolean qihooDoSdkShare(ShareInfo sInfo, SGShareCallback SShareCallback) {
    // An empty title or description returns false before anything is stored; every other path
    // returns true, even when it only starts a re-login or the class lookup fails.
    if (TextUtils.isEmpty(sInfo.getTitle()) || TextUtils.isEmpty(sInfo.getDesc())) {
      return false;
    }
    // Stored before the login check so that the repeated share after reLogin uses the same data
    // and callback.
    shareInfo = sInfo;
    sgShareCallback = SShareCallback;

    if (!qihooUtil.checkLoginInfo(mQihooUserInfo)) {
      // The null paycode makes the login handler take the share branch instead of pay.
      qihooUtil.reLogin(null);
    } else {
      try {
        InvocationHandler qihooShareCallbackIH = new QihooShareIDispatcherCallback(SShareCallback);
        Class<?> qihooIDispatcherCallbackClss = Class.forName("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
        Object qihooIDispatcherCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{qihooIDispatcherCallbackClss},
           qihooShareCallbackIH);
        // 获取分享intent
        Intent intent = qihooUtil.getShareIntent(sInfo);
        // 360 分享接口
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "invokeActivity", new Class[]{Context.class, Intent.class, qihooIDispatcherCallbackClss}, new Object[]{activity, intent, qihooIDispatcherCallback});
        Logger.d("TelroDorSDK", "Qihoo.qihooDoSdkShare() -> Finish.");
      } catch (ClassNotFoundException e) {
        Logger.e("TelroDorSDK", "Qihoo.qihooDoSdkShare() -> Error.");
        TelrodorUtils.printExceptionLog(e);
      }

    }
    return true;
  }

  @Override
  public void onDestroy() {
    // Ends the SDK session through Matrix.destroy, using the activity saved by init.
    PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "destroy", new Class[]{Context.class}, new Object[]{activity});
  }

  public void clearLoginResult() {
    // With the user info cleared, the next pay or share passes null to checkLoginInfo.
    mQihooUserInfo = null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void onNewIntent(Intent intent) {

  }

  @Override
  public void wxsCreate(Bundle savedInstanceState, Context context) {
    // Runs for a separate share activity: it requests the window features, forwards that
    // activity's own intent to the SDK without a callback, and then closes the activity.
    Activity act = (Activity) context;
    // 必须在setContentView之前调用这2句，去标题
    act.requestWindowFeature(Window.FEATURE_NO_TITLE);
    act.requestWindowFeature(Window.FEATURE_PROGRESS);

    Intent intent = act.getIntent();

    try {
      // This read only probes the extras; if reading them throws anything, the activity closes
      // without calling the SDK.
      intent.getStringExtra("try");
    } catch (Throwable e) {
      act.finish();
      return;
    }
    intent.putExtra("function_code", 2070);
    // 分享

    try {
      Class<?> qihooIDispatcherCallbackCls1 = Class.forName("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
      // 不传回调
      PluginUtils.invokeStaticMethod(context.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "execute", new Class[]{Context.class, Intent.class, qihooIDispatcherCallbackCls1}, new Object[]{context, intent, null});
    } catch (ClassNotFoundException e) {
      TelrodorUtils.printExceptionLog(e);
    }
    // The activity closes right after handing its intent to the SDK, whether or not the class
    // lookup succeeded.
    act.finish();
  }


  /**
   * Unlike getInstance, this never creates the instance, so it returns null until getInstance or
   * setQihoo has run.
   */
  public static Qihoo getQihoo() {
    return qihoo;
  }

  public static void setQihoo(Qihoo qihoo) {
    Qihoo.qihoo = qihoo;
  }

  public QihooUserInfo getmQihooUserInfo() {
    return mQihooUserInfo;
  }

  public void setmQihooUserInfo(QihooUserInfo mQihooUserInfo) {
    this.mQihooUserInfo = mQihooUserInfo;
  }

  public String getmAccessToken() {
    return mAccessToken;
  }

  public void setmAccessToken(String mAccessToken) {
    this.mAccessToken = mAccessToken;
  }

  public boolean ismIsInOffline() {
    return mIsInOffline;
  }

  public void setmIsInOffline(boolean mIsInOffline) {
    this.mIsInOffline = mIsInOffline;
  }

  public boolean isAccessTokenValid() {
    return isAccessTokenValid;
  }

  public void setAccessTokenValid(boolean isAccessTokenValid) {
    this.isAccessTokenValid = isAccessTokenValid;
  }

  public boolean isQTValid() {
    return isQTValid;
  }

  public void setQTValid(boolean isQTValid) {
    this.isQTValid = isQTValid;
  }

}
