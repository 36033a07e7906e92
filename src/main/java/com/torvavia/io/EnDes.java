package com.torvavia.io;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Two-key 3DES helpers built on single-DES calls; keys are read as 16 bytes from the key offset.
 */
public class EnDes {

	/** 转换的算法 */
	public static final String Algorithm = "DES";

	/**
	 * Only Encrypt is tested; CBC_3DES and TripleDES treat any other flag value as decryption.
	 */
	public static final byte Encrypt = 0;
	public static final byte Decrypt = 1;

	/**
	 * TripleDES reads bytes 0-7 of this array as the first DES key and bytes 8-15 as the second.
	 */
	public static final byte[] PrivateKey = { (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

	/**
	 * ECB DES算法加密或解密
	 * 
	 * @param i_byteDecrypt
	 *            加密或解密标志 0:加密 1:解密
	 * @param ai_byteKey
	 *            密钥
	 * @param i_iKeyOffSet
	 *            密钥偏移
	 * @param ai_byteData
	 *            数据
	 * @param i_iDataOffSet
	 *            数据偏移
	 * @param i_iDataLen
	 *            数据长度
	 * @param io_byteRslt
	 *            计算结果
	 * @param i_iRsltOffSet
	 *            计算结果偏移
	 * @return int 加密或解密数据长度
	 */
	public static int ECB_3DES(byte i_byteDecrypt, byte[] ai_byteKey, int i_iKeyOffSet,
			byte[] ai_byteData, int i_iDataOffSet, int i_iDataLen,
			byte[] io_byteRslt, int i_iRsltOffSet) {

		// Input must fit here: at most 4095 bytes when padding is added, 4096 when the length is
		// already a multiple of 8.
		byte[] byteTemp = new byte[4096];
		int iGroup;
		// 需要补八字节
		if (i_iDataLen % 8 != 0) {
			iGroup = i_iDataLen / 8 + 1;
			Arrays.fill(byteTemp, (byte) 0x00);
			System.arraycopy(ai_byteData, i_iDataOffSet, byteTemp, 0, i_iDataLen);
			// Padding is 0x80 then zeros, e.g. 6 data bytes become one block with 0x80 at index 6
			// and 0x00 at index 7; aligned data gets no padding.
			byteTemp[i_iDataLen] = (byte) 0x80;
			// 不需要补八字节
		} else {
			iGroup = i_iDataLen / 8;
			Arrays.fill(byteTemp, (byte) 0x00);
			System.arraycopy(ai_byteData, i_iDataOffSet, byteTemp, 0, i_iDataLen);
		}
		// Blocks are independent; the result array needs iGroup*8 bytes from its offset. A zero
		// length writes nothing and returns 0.
		for (int i = 0; i < iGroup; i++)
			TripleDES(i_byteDecrypt, ai_byteKey, i_iKeyOffSet, byteTemp, 8 * i, io_byteRslt, 8 * i + i_iRsltOffSet);
		return iGroup * 8;
	}

	/**
	 * CBC DES算法加密或解密
	 * 
	 * @param i_byteDecrypt
	 *            加密或解密标志 0:加密 1:解密
	 * @param ai_byteKey
	 *            密钥
	 * @param i_iKeyOffSet
	 *            密钥偏移
	 * @param ai_byteInit
	 *            初始向量
	 * @param i_iInitOffset
	 *            初始向量偏移
	 * @param ai_byteData
	 *            数据
	 * @param i_iDataOffset
	 *            数据偏移
	 * @param i_iDataLen
	 *            数据长度
	 * @param io_byteRslt
	 *            计算结果
	 * @param i_iRsltOffSet
	 *            计算结果偏移
	 * @return int 执行成功返回0，失败返回大于0的错误码
	 */
	public static int CBC_3DES(byte i_byteDecrypt, byte[] ai_byteKey, int i_iKeyOffSet,
			byte[] ai_byteInit, int i_iInitOffset, byte[] ai_byteData,
			int i_iDataOffset, int i_iDataLen, byte[] io_byteRslt,
			int i_iRsltOffSet) {

		if (i_byteDecrypt == Encrypt) {
			return EnCBC_3DES(ai_byteKey, i_iKeyOffSet, ai_byteInit,
					i_iInitOffset, ai_byteData, i_iDataOffset, i_iDataLen,
					io_byteRslt, i_iRsltOffSet);
		} else {
			return DeCBC_3DES(ai_byteKey, i_iKeyOffSet, ai_byteInit,
					i_iInitOffset, ai_byteData, i_iDataOffset, i_iDataLen,
					io_byteRslt, i_iRsltOffSet);
		}
	}

	/**
	 * CBC DES加密算法
	 * 
	 * @param ai_byteKey
	 *            密钥
	 * @param i_iKeyOffSet
	 *            密钥偏移
	 * @param ai_byteInit
	 *            初始向量
	 * @param i_iInitOffset
	 *            初始向量偏移
	 * @param ai_byteData
	 *            数据
	 * @param i_iDataOffset
	 *            数据偏移
	 * @param i_iDataLen
	 *            数据长度
	 * @param io_byteRslt
	 *            计算结果
	 * @param i_iRsltOffSet
	 *            计算结果偏移
	 * @return int 执行成功返回0，失败返回大于0的错误码
	 */
	public static int EnCBC_3DES(byte[] ai_byteKey, int i_iKeyOffSet,
			byte[] ai_byteInit, int i_iInitOffset, byte[] ai_byteData,
			int i_iDataOffset, int i_iDataLen, byte[] io_byteRslt,
			int i_iRsltOffSet) {

		int iGroup;
		boolean flag = false;
		byte[] byteTemp = new byte[4096];
		// Only the first 8 bytes of these 9-byte buffers are used.
		byte[] byteInit = new byte[9];
		byte[] byteDest = new byte[9];
		byte[] byteSrc = new byte[9];

		// 用于保存初始向量
		System.arraycopy(ai_byteInit, i_iInitOffset, byteInit, 0, 8);
		// 需要补八字节
		if (i_iDataLen % 8 != 0) {
			iGroup = i_iDataLen / 8 + 1;
			Arrays.fill(byteTemp, (byte) 0x00);
			System.arraycopy(ai_byteData, i_iDataOffset, byteTemp, 0, i_iDataLen);
			byteTemp[i_iDataLen] = (byte) 0x80;
			// 不需要补八字节
		} else {
			iGroup = i_iDataLen / 8;
			Arrays.fill(byteTemp, (byte) 0x00);
			System.arraycopy(ai_byteData, i_iDataOffset, byteTemp, 0, i_iDataLen);
		}

		Arrays.fill(byteDest, (byte) 0x00);

		for (int i = 0; i < iGroup; i++) {
			Arrays.fill(byteSrc, (byte) 0x00);
			System.arraycopy(byteTemp, 8 * i, byteSrc, 0, 8);
			// The first block is chained with the IV, each later one with the previous ciphertext
			// block.
			if (flag == true)
				EnDes.DoXOR(byteDest, 0, byteSrc, 0, 8);
			else
				EnDes.DoXOR(byteInit, 0, byteSrc, 0, 8);
			EnDes.TripleDES(Encrypt, ai_byteKey, i_iKeyOffSet, byteSrc, 0,
					io_byteRslt, 8 * i + i_iRsltOffSet);
			Arrays.fill(byteDest, (byte) 0x00);
			// The chaining value is read back from the result array right after it is written.
			System.arraycopy(io_byteRslt, 8 * i + i_iRsltOffSet, byteDest, 0, 8);
			flag = true;
		}
		// Always 0; the output length is iGroup*8, e.g. 10 bytes give 16.
		return 0;
	}

	/**
	 * CBC DES解密算法
	 * 
	 * @param ai_byteKey
	 *            密钥
	 * @param i_iKeyOffSet
	 *            密钥偏移
	 * @param ai_byteInit
	 *            初始向量
	 * @param i_iInitOffset
	 *            初始向量偏移
	 * @param ai_byteData
	 *            数据
	 * @param i_iDataOffset
	 *            数据偏移
	 * @param i_iDataLen
	 *            数据长度
	 * @param io_byteRslt
	 *            计算结果
	 * @param i_iRsltOffSet
	 *            计算结果偏移
	 * @return int 执行成功返回0，失败返回大于0的错误码
	 */
	public static int DeCBC_3DES(byte[] ai_byteKey, int i_iKeyOffSet,
			byte[] ai_byteInit, int i_iInitOffset, byte[] ai_byteData,
			int i_iDataOffset, int i_iDataLen, byte[] io_byteRslt,
			int i_iRsltOffSet) {

		byte[] byteInit = new byte[8];
		byte[] byteSrc = new byte[8];

		// Returns 1 for lengths not a multiple of 8; padding added by EnCBC_3DES is left in the
		// output.
		if (i_iDataLen % 8 != 0)
			return 1;
		System.arraycopy(ai_byteInit, i_iInitOffset, byteInit, 0, 8);

		for (int i = 0; i < i_iDataLen / 8; i++) {
			EnDes.TripleDES(Decrypt, ai_byteKey, i_iKeyOffSet, ai_byteData,
					i_iDataOffset + i * 8, byteSrc, 0);
			EnDes.DoXOR(byteSrc, 0, byteInit, 0, 8, io_byteRslt, i_iRsltOffSet
					+ i * 8);
			// The ciphertext block just decrypted becomes the chaining value for the next block.
			System.arraycopy(ai_byteData, i * 8 + i_iDataOffset, byteInit, 0, 8);
		}
		return 0;
	}

	/**
	 * 计算MAC 8字节
	 * 
	 * @param ai_byteKey
	 *            密钥
	 * @param i_iKeyOffSet
	 *            密钥偏移
	 * @param ai_byteInit
	 *            初始向量
	 * @param i_iInitOffSet
	 *            初始向量偏移
	 * @param ai_byteSrc
	 *            数据
	 * @param i_iSrcOffSet
	 *            数据偏移
	 * @param i_iSrcLen
	 *            数据长度
	 * @param aio_byteDest
	 *            计算结果会回数据
	 * @param i_iDestOffSet
	 *            计算结果会回数据偏移
	 * @return void
	 */
	public static void PbocMacCal(byte[] ai_byteKey, int i_iKeyOffSet,
			byte[] ai_byteInit, int i_iInitOffSet, byte[] ai_byteSrc,
			int i_iSrcOffSet, int i_iSrcLen, byte[] aio_byteDest,
			int i_iDestOffSet) {
		byte[] byteMac = new byte[1024];
		byte[] byteBlock = new byte[1024];
		int n, a;

		System.arraycopy(ai_byteInit, i_iInitOffSet, byteMac, 0, 8);
		// A padding block is always added: 13 bytes give n=2, a=5; 16 bytes give n=3, a=0, so the
		// last block is 0x80 and seven zeros.
		n = i_iSrcLen / 8 + 1;
		a = 8 - (n * 8 - i_iSrcLen);
		for (int i = 0; i < n; i++) {
			Arrays.fill(byteBlock, (byte) 0x00);
			if (i == n - 1) {
				System.arraycopy(ai_byteSrc, i_iSrcOffSet + i * 8, byteBlock,
						0, a);
				byteBlock[a] = (byte) 0x80;
			} else
				System.arraycopy(ai_byteSrc, i_iSrcOffSet + i * 8, byteBlock,
						0, 8);
			// The block is XORed into the running value, which is then encrypted with key bytes
			// 0-7 into bytes 8-15 and copied back to 0-7.
			EnDes.DoXOR(byteBlock, 0, byteMac, 0, 8);
			EnDes.EncryptMode(ai_byteKey, i_iKeyOffSet, byteMac, 0,
					byteMac, 8);
			System.arraycopy(byteMac, 8, byteMac, 0, 8);
		}
		// The final step decrypts with key bytes 8-15 and re-encrypts with bytes 0-7, so the key
		// needs 16 bytes from its offset.
		EnDes.DecryptMode(ai_byteKey, (i_iKeyOffSet + 8), byteMac, 0,
				byteMac, 8);
		EnDes.EncryptMode(ai_byteKey, i_iKeyOffSet, byteMac, 8, byteMac, 0);
		System.arraycopy(byteMac, 0, aio_byteDest, i_iDestOffSet, 8);
	}

	/**
	 * 3DES加密或解密
	 * 
	 * @param i_byteDecrypt
	 *            加密或解密标志 0:加密 1:解密
	 * @param ai_byteKey
	 *            密钥
	 * @param i_iKeyOffSet
	 *            密钥偏移
	 * @param ai_byteData
	 *            数据
	 * @param i_iDataOffset
	 *            数据偏移
	 * @param io_byteRslt
	 *            计算结果
	 * @param i_iRsltOffSet
	 *            计算结果偏移
	 * @return void
	 */
	public static void TripleDES(byte i_byteDecrypt, byte[] ai_byteKey,
			int i_iKeyOffSet, byte[] ai_byteData, int i_iDataOffset,
			byte[] io_byteRslt, int i_iRsltOffSet) {

		byte[] abyteTmp1 = new byte[8];
		byte[] abyteTmp2 = new byte[8];
		byte[] byteKey1 = new byte[8];
		byte[] byteKey2 = new byte[8];
		byte[] byteRet = new byte[8];
		byte[] byteData = new byte[8];

		// Key bytes 0-7 are K1 and 8-15 are K2; encryption is E(K1), D(K2), E(K1) and decryption
		// reverses it.
		System.arraycopy(ai_byteKey, i_iKeyOffSet, byteKey1, 0, 8);
		System.arraycopy(ai_byteKey, i_iKeyOffSet + 8, byteKey2, 0, 8);
		// Input is copied before use and the result written last, so data and result may be the
		// same array region.
		System.arraycopy(ai_byteData, i_iDataOffset, byteData, 0, 8);
		if (i_byteDecrypt == Encrypt) {
			EncryptMode(byteKey1, 0, byteData, 0, abyteTmp1, 0);
			DecryptMode(byteKey2, 0, abyteTmp1, 0, abyteTmp2, 0);
			EncryptMode(byteKey1, 0, abyteTmp2, 0, byteRet, 0);
		}

		else {
			DecryptMode(byteKey1, 0, byteData, 0, abyteTmp1, 0);
			EncryptMode(byteKey2, 0, abyteTmp1, 0, abyteTmp2, 0);
			DecryptMode(byteKey1, 0, abyteTmp2, 0, byteRet, 0);
		}
		System.arraycopy(byteRet, 0, io_byteRslt, i_iRsltOffSet, 8);
	}

	/**
	 * DES 加密
	 * 
	 * @param ai_byteKey
	 *            密钥
	 * @param i_iKeyOffSet
	 *            密钥偏移
	 * @param ai_byteSrc
	 *            加密数据
	 * @param i_iSrcOffSet
	 *            加密数据偏移
	 * @param aio_byteDest
	 *            加密会回数据
	 * @param i_iDestOffSet
	 *            加密会回数据偏移
	 * @return int 返回正常0 异常大于0
	 */
	public static int EncryptMode(byte[] ai_byteKey, int i_iKeyOffSet,
			byte[] ai_byteSrc, int i_iSrcOffSet, byte[] aio_byteDest,
			int i_iDestOffSet) {

		/** 保存将DES 加密的数据的变量 */
		byte[] byteSrc;
		try {
			byte[] byteKey = new byte[8];
			System.arraycopy(ai_byteKey, i_iKeyOffSet, byteKey, 0, 8);

			/** 生成DES密钥 */
			SecretKey deskey = new SecretKeySpec(byteKey, Algorithm);
			/** 实例化DES Cipher对象 */
			Cipher cipher = Cipher.getInstance(Algorithm);
			/** 初始化Cipher对象 */
			cipher.init(Cipher.ENCRYPT_MODE, deskey);
			/** 执行加密数据 */
			byteSrc = new byte[8];
			System.arraycopy(ai_byteSrc, i_iSrcOffSet, byteSrc, 0, 8);
			// Only the first 8 output bytes are kept; on any earlier failure a nonzero code is
			// returned and the destination is left unchanged.
			System.arraycopy(cipher.doFinal(byteSrc), 0, aio_byteDest,
					i_iDestOffSet, 8);
			return 0;

		} catch (NoSuchAlgorithmException no) {

			no.printStackTrace();
			return 1;

		} catch (NoSuchPaddingException no) {

			no.printStackTrace();
			return 2;

		} catch (Exception e) {

			e.printStackTrace();
			return 3;

		}
	}

	/**
	 * DES解密
	 * 
	 * @param ai_byteKey
	 *            密钥
	 * @param i_iKeyOffSet
	 *            密钥偏移
	 * @param ai_byteSrc
	 *            解密数据
	 * @param i_iSrcOffSet
	 *            解密数据偏移
	 * @param aio_byteDest
	 *            解密会回数据
	 * @param i_iDestOffSet
	 *            解密会回数据偏移
	 * @return int 正常 0 异常大于0
	 */

	public static int DecryptMode(byte[] ai_byteKey, int i_iKeyOffSet,
			byte[] ai_byteSrc, int i_iSrcOffSet, byte[] aio_byteDest,
			int i_iDestOffSet) {

		/** 要解密的数据 */
		byte[] byteSrc;
		try {
			byte[] byteKey = new byte[8];
			System.arraycopy(ai_byteKey, i_iKeyOffSet, byteKey, 0, 8);
			/** 生成DES密钥 */
			SecretKey deskey = new SecretKeySpec(byteKey, Algorithm);
			/** 创建一个Cipher 对象 */
			Cipher cipher = Cipher.getInstance(Algorithm + "/ECB/NoPadding");
			/** 初始化Cipher 对象 */
			cipher.init(Cipher.DECRYPT_MODE, deskey);
			/** 执行解密数据 */
			byteSrc = new byte[8];
			// The NoPadding transformation makes an 8-byte block decrypt to exactly 8 bytes; on
			// failure the destination is left unchanged.
			System.arraycopy(ai_byteSrc, i_iSrcOffSet, byteSrc, 0, 8);
			System.arraycopy(cipher.doFinal(byteSrc), 0, aio_byteDest,
					i_iDestOffSet, 8);
			return 0;

		} catch (NoSuchAlgorithmException no) {

			no.printStackTrace();
			return 1;

		} catch (NoSuchPaddingException no) {

			no.printStackTrace();
			return 2;

		} catch (Exception e) {

			e.printStackTrace();
			return 3;

		}
	}

	/**
	 * 异或
	 * 
	 * @param ai_byteSrc
	 *            异或数据
	 * @param i_iSrcOffSet
	 *            异或数据偏移
	 * @param aio_byteDest
	 *            异或目的数
	 * @param i_iDestOffSet
	 *            异或目的数偏移
	 * @param i_iLen
	 *            异或长度
	 * @return void
	 */
	public static void DoXOR(byte[] ai_byteSrc, int i_iSrcOffSet,
			byte[] aio_byteDest, int i_iDestOffSet, int i_iLen) {
		// XORs the source into the destination in place.
		for (int i = 0; i < i_iLen; i++)
			aio_byteDest[i + i_iDestOffSet] = (byte) (aio_byteDest[i
					+ i_iDestOffSet] ^ ai_byteSrc[i + i_iSrcOffSet]);
	}

	/**
	 * 异或
	 * 
	 * @param ai_byteSrc1
	 *            源数1
	 * @param i_iSrc1OffSet
	 *            源数1偏移
	 * @param ai_byteSrc2
	 *            源数2
	 * @param i_iSrc2OffSet
	 *            源数2偏移
	 * @param i_iLen
	 *            异或长度
	 * @param aio_byteDest
	 *            异或目的数
	 * @param i_iDestOffSet
	 *            异或目的数偏移
	 * @return void
	 */
	public static void DoXOR(byte[] ai_byteSrc1, int i_iSrc1OffSet,
			byte[] ai_byteSrc2, int i_iSrc2OffSet, int i_iLen,
			byte[] aio_byteDest, int i_iDestOffSet) {

		// Writes src1 XOR src2 into the destination; the sources are only read.
		for (int i = 0; i < i_iLen; i++) {
			aio_byteDest[i + i_iDestOffSet] = (byte) (ai_byteSrc1[i
					+ i_iSrc1OffSet] ^ ai_byteSrc2[i + i_iSrc2OffSet]);
		}
	}
}
