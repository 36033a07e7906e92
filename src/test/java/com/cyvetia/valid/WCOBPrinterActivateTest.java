/*
 * Checks the int results of WCOBPrinterActivate through the PrinterActivate interface for three
 * input-length cases.
 */
package com.cyvetia.valid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.cyvetia.util.printeractivate.inf.PrinterActivate;

public class WCOBPrinterActivateTest
{
	@Test
	public void checksLengthsThenAnswersNoKeyWithShippedSettings()
	{
		PrinterActivate pa = new WCOBPrinterActivate();
		// A seven-character code with a six-character serial is expected to give 2, an
		// eight-character code with a five-character serial 3.
		assertEquals(2, pa.printerActivate("ABCDEFG", "H10317"));
		assertEquals(3, pa.printerActivate("ABCDEFGH", "H1031"));
		assertEquals(4, pa.printerActivate("ABCDEFGH", "H10317"));
	}
}
