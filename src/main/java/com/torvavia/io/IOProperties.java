/*
 * Reads io.properties from the classpath root once, in the constructor, into a private Properties
 * table that GetValue then looks keys up in.
 */
package com.torvavia.io;

import java.io.InputStream;
import java.util.Properties;

public class IOProperties {

	private final Properties props = new Properties();

	/**
	 * 从classpath根目录读取配置文件，文件不存在时各项取值为null
	 */
	public IOProperties() {
		try (InputStream in = IOProperties.class.getClassLoader()
				.getResourceAsStream("io.properties")) {
			if (in != null)
				props.load(in);
		} catch (Exception e) {
			// Read failures are only printed, so whatever entries loaded before the error stay in
			// the table.
			e.printStackTrace();
		}
	}

	/**
	 * 取配置项
	 * 
	 * @param key
	 *            配置项名
	 * @return String 配置项值，不存在时返回null
	 */
	public String GetValue(String key) {
		return props.getProperty(key);
	}
}
