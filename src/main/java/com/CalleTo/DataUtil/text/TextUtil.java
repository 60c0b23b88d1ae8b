package com.CalleTo.DataUtil.text;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通讯数据的编码：先压缩(zlib)再加密(AES)；收到的数据先解密再解压。
 */
public class TextUtil {
	/** 通讯密钥，客户端和服务端共用 */
	private static final byte[] KEY = "CalleTo.Rallara!".getBytes();
	private static final String CIPHER = "AES/ECB/PKCS5Padding";

	/**
	 * 压缩后加密；null 原样返回。
	 */
	public static byte[] ecryptAfterCompressData(byte[] data) {
		if (data == null)
			return null;
		try {
			return crypt(Cipher.ENCRYPT_MODE, compress(data));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 解密后解压，ecryptAfterCompressData 的逆过程。
	 */
	public static byte[] decryptBeforeUncompressData(byte[] data) throws Exception {
		return uncompress(crypt(Cipher.DECRYPT_MODE, data));
	}

	private static byte[] crypt(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		return cipher.doFinal(data);
	}

	private static byte[] compress(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		while (!deflater.finished())
			out.write(buf, 0, deflater.deflate(buf));
		deflater.end();
		return out.toByteArray();
	}

	private static byte[] uncompress(byte[] data) throws DataFormatException {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		while (!inflater.finished()) {
			int n = inflater.inflate(buf);
			if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
				throw new DataFormatException("truncated data");
			out.write(buf, 0, n);
		}
		inflater.end();
		return out.toByteArray();
	}
}
