/*
 * Groups the core helpers: choosing a payment SDK name from the SIM type, loading payment and
 * per-SDK property files from app storage or assets, and mapping SDK names to integer flags
 * through reflection over Constants. It also loads a platform jar through DexClassLoader and
 * throttles payment requests. Per-SDK properties prefer an AES-encrypted security asset and fall
 * back to a plain asset. The paycode file prefers a copy in the files directory over the bundled
 * asset. payHandler keeps its state in SDKInner's isPay and lastClickTime fields, so every pay
 * path in SDKInner shares one throttle clock.
 */
package com.telrodor.sdk.core;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Base64;

import com.telrodor.pluginx.utils.ContextUtils;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.core.ui.SecondConfirmUI;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Service {

	public String judgeOperatorBySimCard(Context context) {

		//00-中国移动, 01-中国联通, 02-中国电信, 其他-其他
		String operator = ContextUtils.getSimCardType(context);
		

		String sdkName;

		// Each of the three known SIM type constants selects its own ChammdBean default, and any
		// other value takes the OTHER default.
		if (operator.equals(Constants.SIM_TYPE_CMCC)) {
			sdkName = ChammdBean.getDefaultCMCC();
		} else if (operator.equals(Constants.SIM_TYPE_UNICOM)) {
			sdkName = ChammdBean.getDefaultUNICOM();
		} else if (operator.equals(Constants.SIM_TYPE_TELECOM)) {
			sdkName = ChammdBean.getDefaultTELECOM();
		} else {
			sdkName = ChammdBean.getDefaultOTHER();
		}

		return sdkName;
	}

	public Properties getPaycodeFile(Context context) {
		Properties properties = null;
		try {
			File files = new File(context.getFilesDir(), "payment.properties");
			List<String> paths = Arrays.asList(context.getAssets().list("telrodor"));
			// null is returned when neither copy exists. The files-directory copy wins when both
			// exist. An IOException leaves either null or a partly loaded Properties, depending on
			// where it happened.
			if (!files.exists() && !paths.contains("payment.properties")) {
				return properties;
			} else {
				properties = new Properties();
				if (files.exists()) {
					InputStream in = new FileInputStream(files);
					properties.load(in);
					in.close();
				} else {
					InputStream in = context.getAssets().open("telrodor" + File.separator + "payment.properties");
					properties.load(in);
					in.close();
				}
			}
		} catch (IOException e) {
			TelrodorUtils.printExceptionLog(e);
		}
		return properties;
	}

	public int getSDKFlagBySDKName(String sdkName) {
		int result = -1;
		try {
			// Reads the static int field named SDK_ plus the upper-cased name, so "abc" reads
			// Constants.SDK_ABC. A missing or non-int field gives -1.
			Field field = Constants.class.getDeclaredField("SDK_" + sdkName.toUpperCase());
			result = field.getInt(Constants.class);
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "In the Constants not found SDK_" + sdkName.toLowerCase() + ".");
		}
		return result;
	}

	public static String getSDKNameBySDKFlag(int sdkFlag) {
		// Search the single SDK names declared in Constants
		for (String sdkName : Constants.SDK_ARRAY_SINGLE) {
			try {
				Field field = Constants.class.getDeclaredField("SDK_" + sdkName.toUpperCase());
				int result = field.getInt(Constants.class);
				if (sdkFlag == result) {
					return sdkName;
				}
			} catch (Exception e) {
				Logger.e("TelroDorSDK", "In the Constants not found SDK_" + sdkName.toLowerCase() + ".");
			}
		}
		// Search the online SDK names declared in Constants
		for (String sdkName : Constants.SDK_ARRAY_ONLINE) {
			try {
				Field field = Constants.class.getDeclaredField("SDK_" + sdkName.toUpperCase());
				int result = field.getInt(Constants.class);
				if (sdkFlag == result) {
					return sdkName;
				}
			} catch (Exception e) {
				Logger.e("TelroDorSDK", "In the Constants not found SDK_" + sdkName.toLowerCase() + ".");
			}
		}
		return null;
	}

	/**
	 * Prefers the hex-encoded, AES-encrypted entry for sdkName in telrodor.security. If the file
	 * is missing or decrypting the entry fails, it falls back to the plain
	 * telrodor/<sdkName>.properties asset.
	 */
	public static Properties getProperties(Context context, String sdkName) {
		// This object keeps the security file's entries. When the encrypted entry fails, the plain
		// file is loaded on top of them, and its keys replace any equal ones.
		Properties proper = new Properties();
		try {
			InputStream is = context.getAssets().open("telrodor" + File.separator + "telrodor.security");
			proper.load(is);
			is.close();
			try {
				// Any exception while decoding, decrypting or parsing this entry, including a
				// missing entry, is logged here, and the plain file is tried next.
				String securityString = proper.getProperty(sdkName);
				byte[] securityByte = TelrodorUtils.hex2Byte(securityString);
				byte[] securityResultByte = decryptAES(securityByte);
				ByteArrayInputStream securityInputStream = new ByteArrayInputStream(securityResultByte);
				Properties securityProperties = new Properties();
				securityProperties.load(securityInputStream);
				securityInputStream.close();
				return securityProperties;
			} catch (Exception e) {
				TelrodorUtils.printExceptionLog(e);
			}
		} catch (IOException e) {
			Logger.e("TelroDorSDK", "Security file not find!");
		}
		// Fall back to the plain per-SDK properties file
		try {
			InputStream is = context.getAssets().open("telrodor" + File.separator + sdkName + ".properties");
			proper.load(is);
			is.close();
		} catch (IOException e) {
			TelrodorUtils.printExceptionLog(e);
		}
		return proper;
	}

	private static byte[] decryptAES(byte[] content) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {
		Key key = new SecretKeySpec(Base64.decode("AES_KEY_BASE64_PLACEHOLDER", Base64.DEFAULT), "AES");
		// With ECB and PKCS5 padding, the input length must be a multiple of the 16-byte AES
		// block. Otherwise doFinal throws IllegalBlockSizeException, and wrong padding throws
		// BadPaddingException. Both are caught in getProperties.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] result = cipher.doFinal(content);
		return result;
	}

	public boolean verifyPaycode(String paycode) {
		// Only null and the empty string are rejected; a whitespace-only paycode passes.
		if (paycode == null || "".equals(paycode)) {
			return false;
		}
		return true;
	}

	public static PlatformBean loadSGPlatform(Context context) {
		PlatformBean result = null;
		Platform sgPlatform = null;
		File platformDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + Constants.DIR_PLATFORM);
		// Only .jar files are considered. A missing directory makes listFiles return null, and
		// then null is returned. When several jars exist, the first one listed is used, and
		// listFiles gives no defined order.
		File[] platformFiles = platformDir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				if (filename.endsWith(".jar")) {
					return true;
				}
				return false;
			}
		});
		if (platformFiles != null && platformFiles.length > 0 && platformFiles[0] != null) {
			result = new PlatformBean();
			String platformNameStr = platformFiles[0].getName();
			// The SDK name is the file name before its last underscore, so "Foo_2.jar" gives Foo
			// and the class com.telrodor.sdk.platform.foo.Foo. A name with no underscore makes
			// substring throw.
			String sdkName = platformNameStr.substring(0, platformNameStr.lastIndexOf("_"));
			String currentClazzName = "com.telrodor.sdk.platform." + sdkName.toLowerCase() + "." + sdkName;
			// Optimised dex goes to the private "dex" app directory. The jar path is also given as
			// the native library path, and the parent loader is the app's own.
			File dir = context.getDir("dex", Context.MODE_PRIVATE);
			DexClassLoader cl = new DexClassLoader(platformFiles[0].getAbsolutePath(), dir.getAbsolutePath(),
					platformFiles[0].getAbsolutePath(), context.getClassLoader());
			try {
				// The instance is resolved through the jar's DexClassLoader, which is also stored on
				// the bean. A failure leaves the platform null but still returns the bean.
				sgPlatform = (Platform) PluginUtils.invokeStaticMethod(cl, currentClazzName, "getInstance", null,
						null);
			} catch (Exception e) {
				Logger.e("TelroDorSDK", "Service.loadSGPlatform() -> " + sdkName + " instantiation exception!");
				TelrodorUtils.printExceptionLog(e);
			}

			result.setName(sdkName);
			result.setClassLoader(cl);
			result.setPlatform(sgPlatform);
		}
		return result;
	}

	private static void copy2Dir(Context context, String targetDir, String assetsSourceDir, String fileName) {
		// Copies one asset into files/targetDir, creating the directory first. A null or empty
		// assetsSourceDir reads the asset from the assets root.
		String rootSaveDir = context.getFilesDir().getAbsolutePath() + File.separator + targetDir;
		File dirPath = new File(rootSaveDir);
		if (!dirPath.exists()) {
			dirPath.mkdirs();
		}

		String saveFile = rootSaveDir + File.separator + fileName;
		boolean isExists = new File(saveFile).exists();

		try {
			// An existing target file is never overwritten, so an updated asset is not copied
			// again. An IOException mid-copy closes both streams and deletes the partial file.
			if (!isExists) {
				try (InputStream is = context.getAssets().open(
						assetsSourceDir == null || "".equals(assetsSourceDir) ? fileName : assetsSourceDir + File.separator + fileName);
						FileOutputStream fos = new FileOutputStream(saveFile)) {
					byte[] buffer = new byte[1024];
					int byteCount = 0;
					while ((byteCount = is.read(buffer)) > 0) {
						fos.write(buffer, 0, byteCount);
					}
				}
				Logger.d("TelroDorSDK", "Will be " + fileName + " in the assets copy to " + targetDir + " finish.");
			}
		} catch (IOException e) {
			Logger.e("TelroDorSDK", "Will be " + fileName + " in the assets copy to " + targetDir + " error.");
			TelrodorUtils.printExceptionLog(e);
			new File(saveFile).delete();
		}
	}

	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		// Stays empty when the process list is null or empty, or when no entry has this pid.
		String process = "";
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
		if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
			for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
				if (processInfo.pid == pid) {
					process = processInfo.processName;
					break;
				}
			}
		}
		return process;
	}
	
	public static void dialog(Context context, final SecondConfirmUI uiDialog, String productName, String price) {
		// The message lists the product name, the payment label from uiDialog, and the price
		// followed by uiDialog's quantifier. The buttons run uiDialog's confirm and cancel
		// listeners, so the context must be able to show a dialog, such as an Activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        StringBuffer sb = new StringBuffer();
        sb.append("产品名称：" + productName + "\n");
        sb.append("支付方式：" + uiDialog.getPayment() + "\n");
        sb.append("产品价格：" + price + uiDialog.getQuantifier());
        builder.setMessage(sb.toString());
        builder.setPositiveButton("购  买", uiDialog.getConfirmListener());
        builder.setNegativeButton("取  消", uiDialog.getCancelListener());
        builder.create().show();
	}
	
	protected static boolean payHandler() {
		// Grants a request when isPay is still true or more than 5000 ms have passed since the
		// last grant. Each grant clears isPay and restamps lastClickTime, so two requests 2000 ms
		// apart give true and then false.
		boolean pay = false;

		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (SDKInner.getInstance().isPay || currentTime - SDKInner.getInstance().lastClickTime > 5000L) {
			SDKInner.getInstance().isPay = false;
			SDKInner.getInstance().lastClickTime = currentTime;
			pay = true;
		}
		return pay;
	}

}
