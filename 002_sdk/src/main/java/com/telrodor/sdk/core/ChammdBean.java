package com.telrodor.sdk.core;

import android.content.Context;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.TelrodorUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * Static configuration read from assets/telrodor/chammd.properties. Every static String field is
 * filled by reflection from the property with the same name, so a field's name is its key in the
 * file.
 */
public class ChammdBean {

	private static String channelId;

	private static String appid;

	private static String version;

	private static String sdk;

	private static String specialInit;

	private static String onlineToSingle;

	private static String showExit;

	private static String showShare;

	private static String showMoreGame;

	private static String initMM;

	private static String initCmgame;

	private static String initWoStore;

	private static String initWoMusic;

	private static String initEgame;

	private static String initLyhtgh;

	private static String initWoPlus;

	private static String initWoPlusSMS;

	private static String initDnPay;

	private static String initJR;

	private static String initSG;

	private static String initWeChat;

	private static String initSky;

	private static String initMigame;

	private static String initUC;

	private static String initHuawei;

	private static String initQihoo;

	private static String initEhoo;

	private static String initJolo;

	private static String initMango;

	private static String initMeizu;
	
	private static String initMario;

	private static String initMeitu;

	private static String initOPPO;

	private static String initMoe;

	private static String initMSDK;

	private static String initAlipay;

	private static String initAmigo;

	private static String initM4399;

	private static String initGC;

	private static String initPush;

	private static String initHS;

	private static String initMG;

	private static String initMimopay;

	private static String initGoogle;

	private static String initYYH;

	private static String initAnzhi;

	private static String initWMM;

	private static String initBillpay;

	private static String initVivo;

	private static String initMars;

	private static String initZMGame;

	private static String initSGSP;

	private static String initSAMSUNG;

	private static String initTYKJ;

	private static String initQuickSDK;

	private static String defaultCMCC;

	private static String defaultUNICOM;

	private static String defaultTELECOM;

	private static String defaultOTHER;

	private static String initJesgoo;

	private static String initDKSingle;

	private static String initGionee;
	
	private static String initGDT;
	
	private static String initKugou;
	
	private static String initUMeng;

	private ChammdBean() {
	}

	/**
	 * An unreadable file is only logged; the fields then stay null and every boolean getter
	 * returns false.
	 */
	public static void initChammd(Context context) {
		try {
			init(context);
			specialInitialization(context);
		} catch (IOException e) {
			TelrodorUtils.printExceptionLog(e);
		}
	}

	private static void init(Context context) throws IOException {
		Properties properties = new Properties();
		InputStream is = context.getAssets().open("telrodor" + File.separator + "chammd.properties");

		properties.load(is);
		// Stream is closed only after a successful load; an exception from load skips the close.
		is.close();

		// Picks up every declared field, including new ones, so a new static field must be a
		// String or setting it fails and is logged.
		Field[] fields = ChammdBean.class.getDeclaredFields();

		// Each static field takes the property of the same name, "-1" if it is missing
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				// A key missing from the file becomes "-1", which the getters treat as unset or
				// disabled.
				field.set(null, properties.getProperty(field.getName(), "-1"));
			} catch (IllegalAccessException e) {
				Logger.e("TelroDorSDK", "ChammdBean -> " + field.getName() + " throws IllegalAccessException.");
			} catch (IllegalArgumentException e) {
				Logger.e("TelroDorSDK", "ChammdBean -> " + field.getName() + " throws IllegalArgumentException.");
			}
		}
	}

	/**
	 * When both MM and Cmgame are enabled, only one is kept. The current plugin flag picks it: 0
	 * keeps MM, 1 keeps Cmgame, and -1 falls back to the defaultCMCC property. Other flags leave
	 * both on.
	 */
	private static void specialInitialization(Context context) {
		if ("1".equals(specialInit)) {
			int sdkFlag = PluginController.getInstance(context).getCurrentSDK();
			if ("1".equals(initMM) && "1".equals(initCmgame)) {
				switch (sdkFlag) {
				case -1:
					// With flag -1 and defaultCMCC neither "MM" nor "Cmgame", both stay enabled.
					if ("MM".equals(defaultCMCC)) {
						initCmgame = "0";
					}
					if ("Cmgame".equals(defaultCMCC)) {
						initMM = "0";
					}
					break;
				case 0:
					initCmgame = "0";
					break;
				case 1:
					initMM = "0";
					break;
				}
			}
		}
	}

	public static String getAppid() {
		// "-1" means the key was missing, so a fixed placeholder is returned; a null field after a
		// failed load is returned as null.
		return !"-1".equals(appid) ? appid : "000000000000000";
	}

	public static String getChannel() {
		return !"-1".equals(channelId) ? channelId : "sg000000000000000";
	}

	public static String getVersion() {
		return !"-1".equals(version) ? version : "1.2.2";
	}

	public static String getSdk() {
		// Returns the raw value, which may be "-1" when the key is absent.
		return sdk;
	}

	public static boolean getOnlineToSingle() {
		return "1".equals(onlineToSingle);
	}

	public static String getShowExit() {
		return showExit;
	}

	public static boolean getShowShare() {
		return "1".equals(showShare);
	}

	public static String getShowMoreGame() {
		return showMoreGame;
	}
	
	/**
	 * Only the exact string "1" enables a flag; "0", "-1", "true" or null all read as off.
	 */
	public static boolean getInitMM() {
		return "1".equals(initMM);
	}

	public static boolean getInitCmgame() {
		return "1".equals(initCmgame);
	}

	public static boolean getInitWoStore() {
		return "1".equals(initWoStore);
	}

	public static boolean getInitWoMusic() {
		return "1".equals(initWoMusic);
	}

	public static boolean getInitEgame() {
		return "1".equals(initEgame);
	}

	public static boolean getInitLyhtgh() {
		return "1".equals(initLyhtgh);
	}

	public static boolean getInitWoPlus() {
		return "1".equals(initWoPlus);
	}

	public static boolean getInitWoPlusSMS() {
		return "1".equals(initWoPlusSMS);
	}

	public static boolean getInitDnPay() {
		return "1".equals(initDnPay);
	}

	public static boolean getInitJR() {
		return "1".equals(initJR);
	}

	public static boolean getInitSG() {
		return "1".equals(initSG);
	}

	public static boolean getInitWeChat() {
		return "1".equals(initWeChat);
	}

	public static boolean getInitSky() {
		return "1".equals(initSky);
	}

	public static boolean getInitMigame() {
		return "1".equals(initMigame);
	}

	public static boolean getInitUC() {
		return "1".equals(initUC);
	}

	public static boolean getInitHuawei() {
		return "1".equals(initHuawei);
	}

	public static boolean getInitQihoo() {
		return "1".equals(initQihoo);
	}

	public static boolean getInitEhoo() {
		return "1".equals(initEhoo);
	}

	public static boolean getInitJolo() {
		return "1".equals(initJolo);
	}

	public static boolean getInitMango() {
		return "1".equals(initMango);
	}

	public static boolean getInitMeizu() {
		return "1".equals(initMeizu);
	}

	public static boolean getInitMario() {
		return "1".equals(initMario);
	}

	public static boolean getInitMeitu() {
		return "1".equals(initMeitu);
	}

	public static boolean getInitOPPO() {
		return "1".equals(initOPPO);
	}

	public static boolean getInitMoe() {
		return "1".equals(initMoe);
	}

	public static boolean getInitMSDK() {
		return "1".equals(initMSDK);
	}

	public static boolean getInitAlipay() {
		return "1".equals(initAlipay);
	}

	public static boolean getInitAmigo() {
		return "1".equals(initAmigo);
	}

	public static boolean getInitM4399() {
		return "1".equals(initM4399);
	}

	public static boolean getInitGC() {
		return "1".equals(initGC);
	}

	public static boolean getInitPush() {
		return "1".equals(initPush);
	}

	public static boolean getInitHS() {
		return "1".equals(initHS);
	}

	public static boolean getInitMG() {
		return "1".equals(initMG);
	}
	
	/**
	 * Disabling writes "-1", the same value a missing key would have.
	 */
	public static void setInitMG(boolean isInit) {
		initMG = isInit ? "1" : "-1";
	}

	public static boolean getInitMimopay() {
		return "1".equals(initMimopay);
	}

	public static boolean getInitGoogle() {
		return "1".equals(initGoogle);
	}

	public static boolean getInitYYH() {
		return "1".equals(initYYH);
	}

	public static boolean getInitAnzhi() {
		return "1".equals(initAnzhi);
	}

	public static boolean getInitWMM() {
		return "1".equals(initWMM);
	}

	public static boolean getInitBillpay() {
		return "1".equals(initBillpay);
	}

	public static boolean getInitVivo() {
		return "1".equals(initVivo);
	}

	public static boolean getInitMars() {
		return "1".equals(initMars);
	}

	public static boolean getInitZMGame() {
		return "1".equals(initZMGame);
	}

	public static boolean getInitSGSP() {
		return "1".equals(initSGSP);
	}

	public static boolean getInitSAMSUNG() {
		return "1".equals(initSAMSUNG);
	}

	public static boolean getInitTYKJ() {
		return "1".equals(initTYKJ);
	}

	public static boolean getInitQuickSDK() {
		return "1".equals(initQuickSDK);
	}

	public static String getDefaultCMCC() {
		return defaultCMCC;
	}

	public static String getDefaultUNICOM() {
		return defaultUNICOM;
	}

	public static String getDefaultTELECOM() {
		return defaultTELECOM;
	}

	public static String getDefaultOTHER() {
		return defaultOTHER;
	}

	public static boolean getInitJesgoo() {
		return "1".equals(initJesgoo);
	}

	public static boolean getInitDKSingle() {
		return "1".equals(initDKSingle);
	}

	public static boolean getInitGionee() {
		return "1".equals(initGionee);
	}

	public static boolean getInitGDT() {
		return "1".equals(initGDT);
	}
	
	public static boolean getInitKugou() {
		return "1".equals(initKugou);
	}
	
	public static boolean getInitUMeng() {
		return "1".equals(initUMeng);
	}
}
