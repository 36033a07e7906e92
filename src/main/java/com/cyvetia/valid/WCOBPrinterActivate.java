/*
 * Checks an 8-character activation code against a 6-character serial number, using one or more
 * keys from the wcob.key property separated by |. Each key is 3DES-decrypted with EnDes.PrivateKey
 * into a device key, and that device key encrypts the serial's bytes. The first 8 characters of
 * the result must equal the code, ignoring case. Keys are tried in order, and the first match
 * returns 0.
 */
package com.cyvetia.valid;

import com.torvavia.io.ByteUtils;
import com.torvavia.io.EnDes;
import com.torvavia.io.IOProperties;
import com.cyvetia.util.printeractivate.inf.PrinterActivate;

/**
 * WCOB 打印机激活码验证
 */
public class WCOBPrinterActivate implements PrinterActivate
{
	private static final IOProperties iops = new IOProperties();
	
	/**
	 * 验证打印机激活码
	 * 
	 * @param activationCode
	 *            打印机激活码
	 * @param serialNo
	 *            打印机序列号
	 * @return 验证成功 0
	 *         激活码不匹配 1
	 *         激活码长度错误 2
	 *         序列号长度错误 3
	 *         key获取失败 4
	 *         key长度错误 5
	 *         异常 99
	 */
	public int printerActivate(String activationCode, String serialNo) 
	{
		System.out.println("activationCode=" + activationCode);
		System.out.println("serialNo=" + serialNo);
		
		// Stays 1 unless some key matches, so running through the whole list means a mismatch.
		int irs = 1;
		try 
		{
			byte[] detmp = new byte[64];
			String strTemp = "";
			String strA = "";
			String strwcobkey = "";
			
			//判断输入内容长度
			if(activationCode.length() != 8)
				return 2;
			if(serialNo.length() != 6)
				return 3;
			//获取key
			strwcobkey = iops.GetValue("wcob.key");
			if(strwcobkey == null || strwcobkey.isEmpty())
				return 4;
			//取各组key
			String strList[] = strwcobkey.split("\\|");
			//循环与序列号按规则匹配
			for(int i=0;i<strList.length;i++)
			{
				//判断key长度
				if(strList[i].length() != 32)
					return 5;
				/** 设备密钥 */
				EnDes.ECB_3DES(EnDes.Decrypt, EnDes.PrivateKey, 0, ByteUtils
						.stoh(strList[i]), 0, ByteUtils.stoh(strList[i]).length, detmp,
						0);
				strTemp = ByteUtils.htos(detmp).substring(0, 32);
				
				/** 设备密钥 加密序列号 */
				EnDes.ECB_3DES(EnDes.Encrypt, ByteUtils.stoh(strTemp), 0, serialNo
						.getBytes(), 0, serialNo.getBytes().length, detmp, 0);
				// The 6-byte serial is padded by ECB_3DES to one 8-byte block before encryption.
				strA = ByteUtils.htos(detmp).substring(0, 8);
				//判断两个字符串是否相等
				if(activationCode.equalsIgnoreCase(strA))
				{
					irs = 0;
					break;
				}
			}						
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println(e.getMessage());
			// Null inputs also end up here, since length() throws inside the try.
			return 99;
		}

		return irs;
	}
}
