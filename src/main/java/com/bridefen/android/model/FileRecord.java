/*
 * Carries a user id, a user name and a password hash on top of BaseEntity, and offers a static
 * helper that turns a string into its MD5 hex digest.
 */
package com.bridefen.android.model;

import java.security.MessageDigest;

public final class FileRecord extends BaseEntity {

	private String userId;

	private String userName;

	private String passwordHash;

	public static String md5(String s) {
		MessageDigest mdInst = null;
		try {
			// 获得MD5摘要算法的 MessageDigest 对象
			mdInst = MessageDigest.getInstance("MD5");
			mdInst.reset();
			// 使用指定的字节更新摘要
			mdInst.update(s.getBytes("UTF-8"));
		} catch (Exception e) {
		}
		// 获得摘要
		byte[] md = mdInst.digest();
		// 把摘要转换成十六进制的字符串形式
		StringBuffer hex = new StringBuffer();
		// Masking with 0xFF reads each byte as 0 to 255 rather than as a sign-extended negative.
		// Values below 16 get a leading zero, so the 16-byte digest becomes 32 lowercase hex
		// characters.
		for (int i = 0; i < md.length; i++) {

			if (Integer.toHexString(0xFF & md[i]).length() == 1) {
				hex.append("0").append(Integer.toHexString(0xFF & md[i]));
			} else {
				hex.append(Integer.toHexString(0xFF & md[i]));
			}
		}
		return hex.toString();
	}

	public String getUserId() {
		return this.userId;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPasswordHash() {
		return this.passwordHash;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}
}
