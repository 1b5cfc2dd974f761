/*
 * Forwards ad and platform calls to implementations loaded by reflection, one per name in
 * Constants.SDK_ARRAY_PLATFORM, and also to one extra platform held in a PlatformBean that
 * appAttachBase loads through Service.loadSGPlatform. Lifecycle and activity-result events go
 * first to every accepted implementation in array order and then to the bean's platform. show
 * stops at the first implementation that loads and never reaches the bean's platform; showExit
 * uses only the implementation named by ChammdBean. appAttachBase has to run before init for the
 * bean's platform to be initialised, and init stores the activity whose class loader later lookups
 * use.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

public class PlatformInner implements Platform {
    private static PlatformInner platform;
    private Activity activity;
    /**
     * Null until appAttachBase runs, or when Service.loadSGPlatform returns null; every forwarding
     * method checks it before use.
     */
    protected PlatformBean platformBean;

    public static PlatformInner getInstance() {
        if (platform == null) {
            platform = new PlatformInner();
        }
        return platform;
    }

    private PlatformInner() {
    }

    @Override
    public void appAttachBase(Application application) {
        platformBean = Service.loadSGPlatform(application);
    }

    /**
     * No work is done at application init; the bean's platform is loaded in appAttachBase and
     * initialised in init.
     */
    @Override
    public void appInit(Application application) {
    }

    @Override
    public void init(final Activity activity, final SGADCallback adCallback, final ClassLoader classLoader) {
        this.activity = activity;
        // Stored before the loop because loaded implementations receive the CallbackHandler
        // singleton, not the game's callback.
        CallbackHandler.getInstance().setSgADCallback(adCallback);
        for (String sdk : Constants.SDK_ARRAY_PLATFORM) {
            Platform platform = getPlatform(activity, sdk, 2048);
            if (platform != null) {
                // Loaded implementations get the handler and the caller's class loader, while the
                // bean's platform below gets the game's adCallback directly together with the
                // bean's own class loader.
                platform.init(activity, CallbackHandler.getInstance(), classLoader);
            }
        }
        if (platformBean != null) {
            platformBean.getPlatform().init(activity, adCallback, platformBean.getClassLoader());
        }
    }

    @Override
    public void show(SGADInfo adInfo, int type) {
        for (String sdk : Constants.SDK_ARRAY_PLATFORM) {
            Platform platform = getPlatform(activity, sdk, 2048);
            if (platform != null) {
                platform.show(adInfo, type);
                // Returns after the first implementation that loads, so at most one shows the ad;
                // the log line below runs only when none loads.
                return;
            }
        }
        Logger.d("TelroDorSDK", "PlatformInner -> SG does not provide ad interface...");
    }

    @Override
    public boolean showExit(SGExitCallback exitCallback) {
        CallbackHandler.getInstance().setSgExitCallback(exitCallback);
        // Same rule as OnlineInner.showExit: "-1" or a rejected or unloadable name at position
        // 5000 gives false, and the bean's platform is not asked.
        if (!"-1".equals(ChammdBean.getShowExit())) {
            Platform platform = getPlatform(activity, ChammdBean.getShowExit(), 5000);
            if (platform != null) {
                return platform.showExit(CallbackHandler.getInstance());
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (String sdk : Constants.SDK_ARRAY_PLATFORM) {
            Platform platform = getPlatform(activity, sdk, 2048);
            if (platform != null) {
                platform.onActivityResult(requestCode, resultCode, data);
            }
        }
        // The bean's platform is always called after the loaded implementations, in every
        // forwarding method that uses it.
        if (platformBean != null) {
            platformBean.getPlatform().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRestart() {
        for (String sdk : Constants.SDK_ARRAY_PLATFORM) {
            Platform platform = getPlatform(activity, sdk, 2048);
            if (platform != null) {
                platform.onRestart();
            }
        }
        if (platformBean != null) {
            platformBean.getPlatform().onRestart();
        }
    }

    @Override
    public void onResume() {
        for (String sdk : Constants.SDK_ARRAY_PLATFORM) {
            Platform platform = getPlatform(activity, sdk, 2048);
            if (platform != null) {
                platform.onResume();
            }
        }
        if (platformBean != null) {
            platformBean.getPlatform().onResume();
        }

    }

    @Override
    public void onPause() {
        for (String sdk : Constants.SDK_ARRAY_PLATFORM) {
            Platform platform = getPlatform(activity, sdk, 2048);
            if (platform != null) {
                platform.onPause();
            }
        }
        if (platformBean != null) {
            platformBean.getPlatform().onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (String sdk : Constants.SDK_ARRAY_PLATFORM) {
            Platform platform = getPlatform(activity, sdk, 2048);
            if (platform != null) {
                platform.onDestroy();
            }
        }
        if (platformBean != null) {
            platformBean.getPlatform().onDestroy();
        }
    }

    @Override
    public void onStop() {
        for (String sdk : Constants.SDK_ARRAY_PLATFORM) {
            Platform platform = getPlatform(activity, sdk, 2048);
            if (platform != null) {
                platform.onStop();
            }
        }
        if (platformBean != null) {
            platformBean.getPlatform().onStop();
        }
    }

    @Override
    public void onStart() {
        for (String sdk : Constants.SDK_ARRAY_PLATFORM) {
            Platform platform = getPlatform(activity, sdk, 2048);
            if (platform != null) {
                platform.onStart();
            }
        }
        if (platformBean != null) {
            platformBean.getPlatform().onStart();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (String sdk : Constants.SDK_ARRAY_PLATFORM) {
            Platform platform = getPlatform(activity, sdk, 2048);
            if (platform != null) {
                platform.onNewIntent(intent);
            }
        }
        if (platformBean != null) {
            platformBean.getPlatform().onNewIntent(intent);
        }
    }

    /**
     * Same loading rule as OnlineInner.getOnline, but under the com.telrodor.sdk.platform
     * package.
     */
    private Platform getPlatform(Context context, String sdkFlag, int initPosition) {
        Platform mPlatform = null;
        if (InitHandler.handle(sdkFlag, initPosition)) {
            String className = "com.telrodor.sdk.platform." + sdkFlag.toLowerCase() + "." + sdkFlag;
            // Uses the context's class loader when one is given, otherwise the loader of
            // SDKInner's activity, and casts the result of the static no-argument getInstance to
            // Platform.
            mPlatform = (Platform) PluginUtils.invokeStaticMethod(context != null ? context.getClassLoader() : SDKInner.getInstance().getActivity().getClassLoader(), className, "getInstance", null, null);
        }
        return mPlatform;
    }
}
