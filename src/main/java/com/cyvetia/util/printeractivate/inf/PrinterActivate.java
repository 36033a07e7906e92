/*
 * One method turns an activation code and serial number into an int result.
 */
package com.cyvetia.util.printeractivate.inf;

/**
 * 打印机激活码验证接口
 */
public interface PrinterActivate
{
	int printerActivate(String activationCode, String serialNo);
}
