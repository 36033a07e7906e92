/*
 * Checks EnDes triple-DES in ECB and CBC modes, and its PBOC MAC, against javax.crypto on
 * generated data. The JDK ciphers run with NoPadding on PADDED, while EnDes gets the unpadded
 * 17-byte DATA, so the assertions expect EnDes to add the 0x80 and zero padding itself.
 */
package com.torvavia.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class EnDesTest {

	private static final byte[] KEY = bytes(16, 0x11);
	private static final byte[] IV = bytes(8, 0x5A);
	private static final byte[] DATA = bytes(17, 0x23);
	/** DATA 补 0x80 及 0x00 至 8 的倍数 */
	private static final byte[] PADDED = Arrays.copyOf(DATA, 24);
	static {
		// Arrays.copyOf already zero-filled indices 17 to 23, so only the first pad byte needs
		// setting.
		PADDED[17] = (byte) 0x80;
	}

	private static byte[] bytes(int len, int seed) {
		byte[] b = new byte[len];
		for (int i = 0; i < len; i++)
			b[i] = (byte) (seed + 37 * i);
		return b;
	}

	/** javax.crypto 计算 */
	private static byte[] jce(String transformation, byte[] key, int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(transformation);
		String algorithm = transformation.substring(0, transformation.indexOf('/'));
		SecretKeySpec spec = new SecretKeySpec(key, algorithm);
		if (transformation.contains("CBC"))
			cipher.init(mode, spec, new IvParameterSpec(IV));
		else
			cipher.init(mode, spec);
		return cipher.doFinal(data);
	}

	/** K1K2K1 三倍长密钥 */
	private static byte[] k1k2k1() {
		byte[] key = Arrays.copyOf(KEY, 24);
		// Bytes 16 to 23 get K1 again, so the 16-byte key is checked as two-key triple DES.
		System.arraycopy(KEY, 0, key, 16, 8);
		return key;
	}

	@Test
	public void ecb3desMatchesJceAndDecryptsBack() throws Exception {
		byte[] out = new byte[24];
		// Expected to return 24, the padded length of the 17-byte input.
		assertEquals(24, EnDes.ECB_3DES(EnDes.Encrypt, KEY, 0, DATA, 0, DATA.length, out, 0));
		assertArrayEquals(jce("DESede/ECB/NoPadding", k1k2k1(), Cipher.ENCRYPT_MODE, PADDED), out);

		byte[] back = new byte[24];
		assertEquals(24, EnDes.ECB_3DES(EnDes.Decrypt, KEY, 0, out, 0, out.length, back, 0));
		assertArrayEquals(PADDED, back);
	}

	@Test
	public void cbc3desMatchesJceDecryptsBackAndRejectsPartialBlock() throws Exception {
		byte[] out = new byte[24];
		// Unlike ECB, a successful CBC call is expected to return 0.
		assertEquals(0, EnDes.CBC_3DES(EnDes.Encrypt, KEY, 0, IV, 0, DATA, 0, DATA.length, out, 0));
		assertArrayEquals(jce("DESede/CBC/NoPadding", k1k2k1(), Cipher.ENCRYPT_MODE, PADDED), out);

		byte[] back = new byte[24];
		assertEquals(0, EnDes.CBC_3DES(EnDes.Decrypt, KEY, 0, IV, 0, out, 0, out.length, back, 0));
		assertArrayEquals(PADDED, back);
		// A length of 17, not a multiple of 8, is expected to return 1.
		assertEquals(1, EnDes.CBC_3DES(EnDes.Decrypt, KEY, 0, IV, 0, out, 0, 17, back, 0));
	}

	@Test
	public void pbocMacMatchesJce() throws Exception {
		byte[] mac = new byte[8];
		EnDes.PbocMacCal(KEY, 0, IV, 0, DATA, 0, DATA.length, mac, 0);

		byte[] k1 = Arrays.copyOfRange(KEY, 0, 8);
		byte[] k2 = Arrays.copyOfRange(KEY, 8, 16);
		// The expected MAC is single-DES CBC with K1 over the padded data; its last block is then
		// decrypted with K2 and encrypted again with K1.
		byte[] cbc = jce("DES/CBC/NoPadding", k1, Cipher.ENCRYPT_MODE, PADDED);
		byte[] last = Arrays.copyOfRange(cbc, 16, 24);
		byte[] expected = jce("DES/ECB/NoPadding", k1, Cipher.ENCRYPT_MODE,
				jce("DES/ECB/NoPadding", k2, Cipher.DECRYPT_MODE, last));
		assertArrayEquals(expected, mac);
	}
}
