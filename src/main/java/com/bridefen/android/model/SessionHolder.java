/*
 * Holds a session token and a session user, both starting as null.
 */
package com.bridefen.android.model;

public final class SessionHolder {
	private String sessionToken = null;
	private String sessionUser = null;

}
