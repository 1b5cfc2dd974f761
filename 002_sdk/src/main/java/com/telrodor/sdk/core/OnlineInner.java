/*
 * Forwards SDK calls to channel implementations that are looked up by reflection, one per name in
 * Constants.SDK_ARRAY_ONLINE, every time a call arrives. Application and activity lifecycle events
 * go to every implementation that InitHandler accepts and that loads. Pay, login, logout, user
 * center, account switch, role upload and notice go only to the first one whose flag from
 * Service.getSDKFlagBySDKName equals payFlag. init stores the activity used for class loading,
 * registers the game's callbacks on CallbackHandler, hands that handler to each implementation as
 * its callback and then sets payFlag; before init, activity is null and payFlag is -1.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.Online;
import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;
import com.telrodor.sdk.open.UserInfo;

public class OnlineInner implements Online {
    /**
     * Created lazily by getInstance; the private constructor keeps other classes from making more
     * instances.
     */
    private static OnlineInner online;
    /**
     * Set only by init; while it is null, getOnline takes its class loader from SDKInner's
     * activity instead.
     */
    private Activity activity;
    private UserInfo userInfo;
    private OrderInfo orderInfo;
    private RoleInfo roleInfo;
    /**
     * Compared with each name's flag to pick the one implementation that receives the routed
     * calls; -1 until init or setPayFlag changes it.
     */
    private int payFlag = -1;

    public static OnlineInner getInstance() {
        if (online == null) {
            online = new OnlineInner();
        }
        return online;
    }

    private OnlineInner() {
    }

    @Override
    public void appAttachBase(Application application) {
        // Each listed name is offered to InitHandler at position 1024, and every accepted name
        // that loads gets the application, in array order.
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(application, sdk, 1024);
            if (online != null) {
                online.appAttachBase(application);
            }
        }
    }

    @Override
    public void appInit(Application application) {
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(application, sdk, 1024);
            if (online != null) {
                online.appInit(application);
            }
        }
    }

    @Override
    public void init(Activity activity, SGOnlineCallback onlineCallback, SGInitCallback initCallback) {
        this.activity = activity;
        // Implementations are given the CallbackHandler singleton instead of the game's callbacks,
        // so the game's callbacks are stored on it before any implementation's init runs.
        CallbackHandler.getInstance().setSgOnlineCallback(onlineCallback);
        CallbackHandler.getInstance().setSgInitCallback(initCallback);
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            // Activity-level methods pass position 2048 to InitHandler, where the application
            // hooks pass 1024.
            Online online = getOnline(activity, sdk, 2048);
            if (online != null) {
                online.init(activity, CallbackHandler.getInstance(), CallbackHandler.getInstance());
            }
        }
        // Assigned only after every implementation's init has returned, so a routed call made from
        // inside one of those init calls still compares against the old value.
        payFlag = Constants.SDK_QUICKSDK;
    }

    @Override
    public void pay(OrderInfo orderInfo, RoleInfo roleInfo) {
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        // A new Service is made for each call and used only to map a name to its flag.
        Service service = new Service();
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            // getOnline runs before the flag test, so every name ahead of the match is loaded and
            // then skipped; with names {"A","B"} where only B's flag equals payFlag, A is loaded,
            // passed over, and B receives pay.
            Online online = getOnline(activity, sdk, 2048);
            int flag = service.getSDKFlagBySDKName(sdk);
            if (online != null && payFlag == flag) {
                online.pay(orderInfo, roleInfo);
                // The break stops after the first match, so at most one implementation is charged
                // even if several names share the flag.
                break;
            }
        }
    }

    @Override
    public void login(SGLoginCallback loginCallback) {
        // The callback is stored whether or not a matching implementation is found.
        CallbackHandler.getInstance().setSgLoginCallback(loginCallback);
        Service service = new Service();
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            int flag = service.getSDKFlagBySDKName(sdk);
            if (online != null && payFlag == flag) {
                online.login(CallbackHandler.getInstance());
                break;
            }
        }
    }

    @Override
    public boolean showExit(SGExitCallback exitCallback) {
        CallbackHandler.getInstance().setSgExitCallback(exitCallback);
        // "-1" means no exit implementation is named; false is returned then, and also when the
        // named one is rejected at position 5000 or loads as null.
        if (!"-1".equals(ChammdBean.getShowExit())) {
            Online online = getOnline(activity, ChammdBean.getShowExit(), 5000);
            if (online != null) {
                return online.showExit(CallbackHandler.getInstance());
            }
        }
        return false;
    }

    @Override
    public void logout(SGLogoutCallback logoutCallback) {
        CallbackHandler.getInstance().setSgLogoutCallback(logoutCallback);
        Service service = new Service();
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            int flag = service.getSDKFlagBySDKName(sdk);
            if (online != null && payFlag == flag) {
                online.logout(CallbackHandler.getInstance());
                break;
            }
        }
    }

    @Override
    public void showUserCenter() {
        Service service = new Service();
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            int flag = service.getSDKFlagBySDKName(sdk);
            if (online != null && payFlag == flag) {
                online.showUserCenter();
                break;
            }
        }
    }

    @Override
    public void switchAccount() {
        Service service = new Service();
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            int flag = service.getSDKFlagBySDKName(sdk);
            if (online != null && payFlag == flag) {
                online.switchAccount();
                break;
            }
        }
    }

    @Override
    public void uploadRoleInfo(RoleInfo roleInfo, boolean createRole) {
        // Stored before the search, so getRoleInfo returns it even when no implementation matches.
        this.roleInfo = roleInfo;
        Service service = new Service();
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            int flag = service.getSDKFlagBySDKName(sdk);
            if (online != null && payFlag == flag) {
                online.uploadRoleInfo(roleInfo, createRole);
                break;
            }
        }
    }

    @Override
    public void showNotice() {
        Service service = new Service();
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            int flag = service.getSDKFlagBySDKName(sdk);
            if (online != null && payFlag == flag) {
                online.showNotice();
                break;
            }
        }
    }

    @Override
    public void onStart() {
        // Lifecycle events reach every accepted implementation, not only the one chosen by
        // payFlag.
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            if (online != null) {
                online.onStart();
            }
        }
    }

    @Override
    public void onRestart() {
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            if (online != null) {
                online.onRestart();
            }
        }
    }

    @Override
    public void onResume() {
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            if (online != null) {
                online.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            if (online != null) {
                online.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            if (online != null) {
                online.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            if (online != null) {
                online.onDestroy();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The codes and the same Intent object are passed unchanged to each implementation in
        // array order.
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            if (online != null) {
                online.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (String sdk : Constants.SDK_ARRAY_ONLINE) {
            Online online = getOnline(activity, sdk, 2048);
            if (online != null) {
                online.onNewIntent(intent);
            }
        }
    }

    /**
     * Returns null when InitHandler rejects the name at this position. The class name comes from
     * the flag, e.g. "Abc" loads com.telrodor.sdk.online.abc.Abc through its static
     * getInstance().
     */
    private Online getOnline(Context context, String sdkFlag, int initPosition) {
        Online mOnline = null;
        // A name rejected for this position gives null without any class lookup.
        if (InitHandler.handle(sdkFlag, initPosition)) {
            String className = "com.telrodor.sdk.online." + sdkFlag.toLowerCase() + "." + sdkFlag;
            // The static getInstance is invoked with no arguments and its result cast to Online,
            // so a class that returns another type fails here with ClassCastException.
            mOnline = (Online) PluginUtils.invokeStaticMethod(context != null ? context.getClassLoader() : SDKInner.getInstance().getActivity().getClassLoader(), className, "getInstance", null, null);
        }
        return mOnline;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Only set from outside; nothing in this class assigns or reads it apart from the getter.
        this.userInfo = userInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public int getPayFlag() {
        return payFlag;
    }

    /**
     * Overrides the value init assigns; a later call to init sets it back to
     * Constants.SDK_QUICKSDK.
     */
    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }
}
