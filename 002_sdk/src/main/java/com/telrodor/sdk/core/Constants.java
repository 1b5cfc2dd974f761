/*
 * Holds the SDK's fixed tables: a numeric ID, a display name and a one-character plugin flag for
 * each channel, lists that group those names by how they are used, configuration key names, result
 * codes, and directory and file names. Nothing here has behavior. The tables are tied together
 * only by matching constant suffixes and values, so adding or renumbering a channel means updating
 * each table in step.
 */
package com.telrodor.sdk.core;

import java.io.File;

public class Constants {
	public final static String VERSION = "3.4.7";
	public final static String TAG = "TelroDorSDK";

	/**
	 * Channel IDs are not contiguous: no constant here takes 5, 36, 38, 39, 42, 44, 46, 47, 49 or
	 * 50. Each ID lines up with the PLUGINX_SDK_FLAG_ char of the same suffix further down, so
	 * changing a value here means changing that flag too.
	 */
	public final static int SDK_MM = 0;
	public final static int SDK_CMGAME = 1;
	public final static int SDK_WOSTORE = 2;
	public final static int SDK_WOMUSIC = 3;
	public final static int SDK_EGAME = 4;
	public final static int SDK_LYHTGH = 6;
	public final static int SDK_WOPLUS = 7;
	public final static int SDK_WOPLUSSMS = 8;
	public final static int SDK_DNPAY = 9;
	public final static int SDK_JR = 10;
	public final static int SDK_SG = 11;
	public final static int SDK_WECHAT = 12;
	public final static int SDK_SKY = 13;
	public final static int SDK_MIGAME = 14;
	public final static int SDK_UC = 15;
	public final static int SDK_HUAWEI = 16;
	public final static int SDK_QIHOO = 17;
	public final static int SDK_EHOO = 18;
	public final static int SDK_JOLO = 19;
	public final static int SDK_MANGO = 20;
	public final static int SDK_MEIZU = 21;
	public final static int SDK_MEITU = 22;
	public final static int SDK_MARIO = 23;
	public final static int SDK_OPPO = 24;
	public final static int SDK_MOE = 25;
	public final static int SDK_MSDK = 26;
	public final static int SDK_ALIPAY = 27;
	public final static int SDK_AMIGO = 28;
	public final static int SDK_M4399 = 29;
	public final static int SDK_GC = 30;
	public final static int SDK_QUICKSDK = 31;
	public final static int SDK_PUSH = 32;
	public final static int SDK_HS = 33;
	public final static int SDK_MG = 34;
	public final static int SDK_MIMOPAY = 35;
	public final static int SDK_GOOGLE = 37;
	public final static int SDK_YYH = 40;
	public final static int SDK_ANZHI = 41;
	public final static int SDK_WMM = 43;
	public final static int SDK_BILLPAY = 45;
	public final static int SDK_VIVO = 48;
	public final static int SDK_MARS = 51;
	public final static int SDK_ZMGAME = 52;
	
	public final static int SDK_SGSP = 53;
	public final static int SDK_SAMSUNG = 54;
	public final static int SDK_TYKJ = 55;
	/**
	 * Each SDK_NAME_ pairs with the SDK_ ID of the same suffix, for example SDK_NAME_JR with
	 * SDK_JR = 10. These strings are what the SDK_ARRAY_ lists below hold.
	 */
	public final static String SDK_NAME_MM = "MM";
	public final static String SDK_NAME_CMGAME = "Cmgame";
	public final static String SDK_NAME_WOSTORE = "WoStore";
	public final static String SDK_NAME_WOMUSIC = "WoMusic";
	public final static String SDK_NAME_EGAME = "Egame";
	public final static String SDK_NAME_LYHTGH = "Lyhtgh";
	public final static String SDK_NAME_WOPLUS = "WoPlus";
	public final static String SDK_NAME_WOPLUSSMS = "WoPlusSMS";
	public final static String SDK_NAME_DNPAY = "DnPay";
	public final static String SDK_NAME_JR = "JR";
	public final static String SDK_NAME_SG = "SG";
	public final static String SDK_NAME_WECHAT = "WeChat";
	public final static String SDK_NAME_SKY = "Sky";
	public final static String SDK_NAME_MIGAME = "Migame";
	public final static String SDK_NAME_UC = "UC";
	public final static String SDK_NAME_HUAWEI = "Huawei";
	public final static String SDK_NAME_QIHOO = "Qihoo";
	public final static String SDK_NAME_EHOO = "Ehoo";
	public final static String SDK_NAME_JOLO = "Jolo";
	public final static String SDK_NAME_MANGO = "Mango";
	public final static String SDK_NAME_MEIZU = "Meizu";
	public final static String SDK_NAME_MEITU = "Meitu";
	public final static String SDK_NAME_MARIO = "Mario";
	public final static String SDK_NAME_OPPO = "OPPO";
	public final static String SDK_NAME_MOE = "Moe";
	public final static String SDK_NAME_MSDK = "MSDK";
	public final static String SDK_NAME_ALIPAY = "Alipay";
	public final static String SDK_NAME_AMIGO = "Amigo";
	public final static String SDK_NAME_M4399 = "M4399";
	public final static String SDK_NAME_GC = "GC";
	public final static String SDK_NAME_QUICKSDK = "QuickSDK";
	public final static String SDK_NAME_PUSH = "Push";
	public final static String SDK_NAME_HS = "HS";
	public final static String SDK_NAME_MG = "MG";
	public final static String SDK_NAME_MIMOPAY = "Mimopay";
	public final static String SDK_NAME_GOOGLE = "Google";
	public final static String SDK_NAME_YYH = "YYH";
	public final static String SDK_NAME_ANZHI = "Anzhi";
	public final static String SDK_NAME_WMM = "WMM";
	public final static String SDK_NAME_BILLPAY = "Billpay";
	public final static String SDK_NAME_VIVO = "Vivo";
	public final static String SDK_NAME_MARS = "Mars";
	public final static String SDK_NAME_ZMGAME = "ZMGame";
	public final static String SDK_NAME_SGSP = "SGSP";
	public final static String SDK_NAME_SAMSUNG = "SAMSUNG";
	public final static String SDK_NAME_TYKJ = "TYKJ";
	/**
	 * SDK使用方式归类
	 */
	public static final String[] SDK_ARRAY_SINGLE = new String[]{SDK_NAME_MM, SDK_NAME_CMGAME, SDK_NAME_WOSTORE, SDK_NAME_WOMUSIC, SDK_NAME_EGAME, SDK_NAME_LYHTGH, SDK_NAME_WOPLUS, SDK_NAME_WOPLUSSMS, SDK_NAME_DNPAY, SDK_NAME_JR, SDK_NAME_SG, SDK_NAME_WECHAT,
		SDK_NAME_SKY, SDK_NAME_MIGAME, SDK_NAME_UC, SDK_NAME_HUAWEI, SDK_NAME_QIHOO, SDK_NAME_EHOO, SDK_NAME_JOLO, SDK_NAME_MANGO, SDK_NAME_MEIZU, SDK_NAME_MEITU,
		SDK_NAME_MARIO, SDK_NAME_OPPO, SDK_NAME_MOE, SDK_NAME_MSDK, SDK_NAME_ALIPAY, SDK_NAME_AMIGO, SDK_NAME_M4399, SDK_NAME_GC, SDK_NAME_PUSH, SDK_NAME_HS,
		SDK_NAME_MG, SDK_NAME_MIMOPAY, SDK_NAME_GOOGLE, SDK_NAME_YYH, SDK_NAME_ANZHI, SDK_NAME_WMM, SDK_NAME_BILLPAY, SDK_NAME_VIVO, SDK_NAME_MARS, SDK_NAME_ZMGAME,
		SDK_NAME_SGSP, SDK_NAME_SAMSUNG, SDK_NAME_TYKJ};
	/**
	 * With SDK_ARRAY_SINGLE this splits the 46 SDK_NAME_ values with no overlap. SDK_NAME_QUICKSDK
	 * is the only one listed here, and the other 45 sit in the single list.
	 */
	public static final String[] SDK_ARRAY_ONLINE = new String[]{SDK_NAME_QUICKSDK};

	/**
	 * SDK类型归类
	 */
	public static final String[] SDK_ARRAY_PLATFORM = new String[]{"Jesgoo","DKSingle","Gionee","GDT"};
	/**
	 * Like SDK_ARRAY_PLATFORM, these entries are plain literals with no SDK_NAME_ constant, SDK_
	 * ID or plugin flag behind them.
	 */
	public static final String[] SDK_ARRAY_STATISTICS = new String[]{"Kugou","UMeng"};

	/**
	 * Key names for per-channel configuration entries. Several tables share one key string: APPID
	 * and WECHAT_APPID are both "appId", so a lookup with either reads the same entry.
	 */
	public final static String MERCHANTID = "merchantId";
	public final static String MERCHANTPASSWD = "merchantPasswd";
	public final static String NOTIFY_URL = "notifyUrl";
	public final static String APPID = "appId";
	public final static String APPVERSION = "appVersion";
	public final static String APPNAME = "appName";
	public final static String APPKEY = "appKey";
	public final static String GAMETYPE = "gameType";
	public final static String CPKEY = "cpKey";
	public final static String CPID = "cpId";
	public final static String CPCHANNELID = "channelId";
	public final static String SDKCHANNELID = "sdkChannelId";
	/**
	 * The product keys start with an underscore, so none of them can equal one of the plain keys
	 * above, for example "_productId" versus "appId".
	 */
	public final static String PRODUCTID = "_productId";
	public final static String PRODUCTNAME = "_productName";
	public final static String PRODUCTPRICE = "_productPrice";
	public final static String PRODUCTDESC = "_productDesc";
	public final static String PRODUCT_EXTRA = "_productExtra";
	
	/**
	 * These are key names like those above. The strings hold no key material themselves.
	 */
	public final static String ALIPAY_PARTNER = "partner";
	public final static String ALIPAY_SELLER = "seller";
	public final static String ALIPAY_RSA_PRIVATE = "rsaPrivate";
	
	public final static String MARIO_SECURITYKEY = "securityKey";
	
	public final static String COMPANY = "company";
	public final static String DEVELOPERSERVICEPHONE = "developerServicePhone";
	public final static String PURCHASESKIN = "purchaseSkin";
	
	/**
	 * These keys are all lowercase ("appid"), unlike APPID's "appId", so the two do not match in a
	 * case-sensitive lookup.
	 */
	public final static String JESGOO_APPID = "appid";
	public final static String JESGOO_SLOTID = "slotid";
	
	public final static String WECHAT_APPID = "appId";
	public final static String WECHAT_MCHID = "mchId";
	public final static String WECHAT_APIKEY = "apiKey";
	
	
	public final static String QIHOO_APP_SERVER_URL_GET_USER = "server_url_get_user";
	
	/**
	 * 运营商类型编号
	 */
	public final static String SIM_TYPE_CMCC = "00";
	/**
	 * Operator codes are two-character strings, not ints, so they compare as text. Parsing "01" as
	 * a number would drop the leading zero.
	 */
	public final static String SIM_TYPE_UNICOM = "01";
	public final static String SIM_TYPE_TELECOM = "02";
	
	/**
	 * Success, failure and cancel are 1, 2 and 3, listed out of numeric order.
	 * RESULT_PLUGINX_SUCCESS lies far outside that range, so it never equals any of them.
	 */
	public final static int RESULT_SUCCESS = 1;
	public final static int RESULT_FAILURE = 2;
	public final static int RESULT_PLUGINX_SUCCESS = 88888888;
	public final static int RESULT_CANCEL = 3;
	
	/**
	 * 各类SDK的存放目录
	 */
	public static final String DIR_BASE = "telrodor";
	/**
	 * Paths are relative and built with File.separator. For example, DIR_STORE is
	 * "telrodor/store" on Android.
	 */
	public static final String DIR_STORE = DIR_BASE + File.separator + "store";
	/**
	 * Same pattern as DIR_STORE, giving DIR_BASE, the separator, then "platform". None of these
	 * paths has a leading separator, so they resolve against whatever parent directory they are
	 * joined to.
	 */
	public static final String DIR_PLATFORM = DIR_BASE+ File.separator + "platform";
	public static final String DIR_STATISTICS = DIR_BASE + File.separator + "statistics";
	
	/**
	 * File names
	 */
	public static final String PROPERTIES_PAYMENT = "payment.properties";
	/**
	 * All three are bare file names with no directory part.
	 */
	public static final String PROPERTIES_RECEIVER = "receiver.properties";
	public static final String PROPERTIES_CHAMMD = "chammd.properties";
	
	/**
	 * SDK安全认证
	 */
	public static final String SECURITY_FILENAME = "telrodor.security";
	public static final String SECURITY_SIGN = "sign";
	public static final String SECURITY_KEY = "YOUR_SECURITY_KEY";
	
	/**
	 * Plugin的SDK标识字符
	 */
	public static final char PLUGINX_SDK_FLAG_JR = 'a';
	/**
	 * Each flag is its channel's SDK_ ID written as a single digit: '0'-'9' for 0-9, 'a'-'z' for
	 * 10-35, and 'A'-'Z' from 36 upward. For example, SDK_SG = 11 gives 'a' + 1 = 'b', and
	 * SDK_MIMOPAY = 35 gives 'z'.
	 */
	public static final char PLUGINX_SDK_FLAG_SG = 'b';
	public static final char PLUGINX_SDK_FLAG_WECHAT = 'c';
	public static final char PLUGINX_SDK_FLAG_SKY = 'd';
	public static final char PLUGINX_SDK_FLAG_MIGAME = 'e';
	public static final char PLUGINX_SDK_FLAG_UC = 'f';
	public static final char PLUGINX_SDK_FLAG_HUAWEI = 'g';
	public static final char PLUGINX_SDK_FLAG_QIHOO = 'h';
	public static final char PLUGINX_SDK_FLAG_EHOO = 'i';
	public static final char PLUGINX_SDK_FLAG_JOLO = 'j';
	public static final char PLUGINX_SDK_FLAG_MANGO = 'k';
	public static final char PLUGINX_SDK_FLAG_MEIZU = 'l';
	public static final char PLUGINX_SDK_FLAG_MEITU = 'm';
	public static final char PLUGINX_SDK_FLAG_MARIO = 'n';
	public static final char PLUGINX_SDK_FLAG_OPPO = 'o';
	public static final char PLUGINX_SDK_FLAG_MOE = 'p';
	public static final char PLUGINX_SDK_FLAG_MSDK = 'q';
	public static final char PLUGINX_SDK_FLAG_ALIPAY = 'r';
	public static final char PLUGINX_SDK_FLAG_AMIGO = 's';
	public static final char PLUGINX_SDK_FLAG_M4399 = 't';
	public static final char PLUGINX_SDK_FLAG_GC = 'u';
	public static final char PLUGINX_SDK_FLAG_QUICKSDK = 'v';
	public static final char PLUGINX_SDK_FLAG_PUSH = 'w';
	public static final char PLUGINX_SDK_FLAG_HS = 'x';
	public static final char PLUGINX_SDK_FLAG_MG = 'y';
	public static final char PLUGINX_SDK_FLAG_MIMOPAY = 'z';
	/**
	 * Uppercase flags start at 36, so SDK_YYH = 40 gives 'A' + 4 = 'E' and SDK_TYKJ = 55 gives 'A'
	 * + 19 = 'T'. Letters for IDs that no constant uses, such as 'A', are left unassigned.
	 */
	public static final char PLUGINX_SDK_FLAG_GOOGLE = 'B';
	public static final char PLUGINX_SDK_FLAG_YYH = 'E';
	public static final char PLUGINX_SDK_FLAG_ANZHI = 'F';
	public static final char PLUGINX_SDK_FLAG_WMM = 'H';
	public static final char PLUGINX_SDK_FLAG_BILLPAY = 'J';
	public static final char PLUGINX_SDK_FLAG_VIVO = 'M';
	public static final char PLUGINX_SDK_FLAG_MARS = 'P';
	public static final char PLUGINX_SDK_FLAG_ZMGAME = 'Q';
	public static final char PLUGINX_SDK_FLAG_SGSP = 'R';
	public static final char PLUGINX_SDK_FLAG_SAMSUNG = 'S';
	public static final char PLUGINX_SDK_FLAG_TYKJ = 'T';
	
	/**
	 * Digit flags are the ID digit itself, so SDK_LYHTGH = 6 gives '6'. '5' is unassigned, just as
	 * ID 5 is.
	 */
	public static final char PLUGINX_SDK_FLAG_MM = '0';
	public static final char PLUGINX_SDK_FLAG_CMGAME = '1';
	public static final char PLUGINX_SDK_FLAG_WOSTORE = '2';
	public static final char PLUGINX_SDK_FLAG_WOMUSIC = '3';
	public static final char PLUGINX_SDK_FLAG_EGAME = '4';
	public static final char PLUGINX_SDK_FLAG_LYHTGH = '6';
	public static final char PLUGINX_SDK_FLAG_WOPLUS = '7';
	public static final char PLUGINX_SDK_FLAG_WOPLUSSMS = '8';
	public static final char PLUGINX_SDK_FLAG_DNPAY = '9';
}
