package com.telrodor.sdk.core;

import com.telrodor.sdk.core.extend.Platform;

/**
 * The extra platform loaded from a jar in files/telrodor/platform.
 */
public class PlatformBean {
	private String name;
	/**
	 * Null until setClassLoader is called; the getters return whatever was set, unchecked.
	 */
	private ClassLoader classLoader;
	/**
	 * Null until setPlatform is called.
	 */
	private Platform platform;

	public void setName(String name) {
		this.name = name;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public Platform getPlatform() {
		return platform;
	}

	public void setPlatform(Platform platform) {
		this.platform = platform;
	}
}
