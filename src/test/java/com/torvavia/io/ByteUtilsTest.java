/*
 * Round-trips hex through ByteUtils: stoh must accept either letter case, and htos must write
 * uppercase.
 */
package com.torvavia.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteUtilsTest {

	@Test
	public void hexRoundTripEitherCaseZeroPadded() {
		byte[] bytes = ByteUtils.stoh("0b0bD43F");
		assertArrayEquals(new byte[] { 0x0B, 0x0B, (byte) 0xD4, 0x3F }, bytes);
		assertEquals("0B0BD43F", ByteUtils.htos(bytes));
		// Bytes below 0x10 must keep their leading zero.
		assertEquals("01", ByteUtils.htos(new byte[] { 0x01 }));
	}
}
