/*
 * Two byte and string helpers. padTo16 doubles a string until it has at least sixteen characters,
 * then keeps the first sixteen. hex2byte turns an even-length array of ASCII hex digits into raw
 * bytes.
 */
package com.bridefen.android.crypto;

public final class CryptoUtil {

    public static String padTo16(String base) {
        String result = base;
        while (result.length() < 16) {
            // Doubling example: "abcde" grows to 10, then 20 characters, and the substring keeps
            // its first 16.
            result += result;
        }
        result = result.substring(0, 16);
        return result;
    }


    public static byte[] hex2byte(byte[] b) {
        if ((b.length % 2) != 0) {
            throw new IllegalArgumentException("SecretUtil.hex2byte() length is not even number!");
        }
        byte[] b2 = new byte[b.length / 2];
        for (int n = 0; n < b.length; n += 2) {
            // Each pair of characters, such as "7f", is parsed as one base-16 value and stored at
            // half its index.
            String item = new String(b, n, 2);
            // two byte every time, string to byte
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }


}
