package com.bridefen.android.util;

/**
 * The book-file cipher used by FileDecryptor. The original was native and is not to be had; this
 * is the project's own Java transform: each byte is XORed with the key, repeated over the data.
 */
public final class BrideFenUtil {

	/**
	 * Writes size bytes of src XOR key into dst; src and dst may be the same array.
	 */
	public static void decrypt(byte[] src, byte[] dst, int size, byte[] key, int keyLen) {
		for (int i = 0; i < size; i++) {
			dst[i] = (byte) (src[i] ^ key[i % keyLen]);
		}
	}
}
