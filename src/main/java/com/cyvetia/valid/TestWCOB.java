/*
 * Runs one activation check with fixed inputs and prints the numeric status it returns.
 */
package com.cyvetia.valid;

public class TestWCOB {

	/**
	 * 测试
	 * @param args
	 */
	public static void main(String[] args) 
	{
		WCOBPrinterActivate wcobpa = new WCOBPrinterActivate();
		int irs = wcobpa.printerActivate("0B0BD43F", "H10317");
		System.out.println("irs = " + irs);
	}

}
