/*
 * Stand-in for the maker's pluginx library (com.telrodor.pluginx), which is not to be had:
 * the reflective calls the SDK reaches its plugins and vendor SDKs through.
 */
package com.telrodor.pluginx.utils;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginUtils {

	private PluginUtils() {
	}

	public static Object invokeStaticMethod(ClassLoader loader, String className, String methodName, Class<?>[] paramTypes,
			Object[] args) {
		return invokeMethod(loader, className, methodName, null, paramTypes, args);
	}

	/**
	 * Calls the public method methodName of className on target (null for a static method). Null
	 * types and arguments select the no-argument method. A missing class or method, or a checked
	 * exception thrown by the method, is logged and gives null; an unchecked one reaches the
	 * caller.
	 */
	public static Object invokeMethod(ClassLoader loader, String className, String methodName, Object target,
			Class<?>[] paramTypes, Object[] args) {
		try {
			Class<?> clazz = Class.forName(className, true, loader);
			Method method = clazz.getMethod(methodName, paramTypes == null ? new Class<?>[0] : paramTypes);
			return method.invoke(target, args == null ? new Object[0] : args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			Log.e("TelroDorSDK", "PluginUtils -> " + className + "." + methodName + " failed: " + cause);
		} catch (ClassNotFoundException e) {
			Log.e("TelroDorSDK", "PluginUtils -> Class " + className + " not found.");
		} catch (Exception e) {
			Log.e("TelroDorSDK", "PluginUtils -> " + className + "." + methodName + " not callable: " + e);
		}
		return null;
	}
}
