package com.torvavia.io;

public class ByteUtils {

	/**
	 * 十六进制字符串转字节数组，两个字符一个字节
	 * 
	 * @param str
	 *            十六进制字符串
	 * @return byte[] 字节数组
	 */
	public static byte[] stoh(String str) {
		// Odd length drops the last character; a non-hex pair throws NumberFormatException.
		byte[] byteRslt = new byte[str.length() / 2];
		for (int i = 0; i < byteRslt.length; i++)
			byteRslt[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
		return byteRslt;
	}

	/**
	 * 字节数组转十六进制字符串，一个字节两个字符
	 * 
	 * @param ai_byteData
	 *            字节数组
	 * @return String 十六进制字符串
	 */
	public static String htos(byte[] ai_byteData) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ai_byteData.length; i++)
			sb.append(String.format("%02X", ai_byteData[i] & 0xFF));
		return sb.toString();
	}
}
