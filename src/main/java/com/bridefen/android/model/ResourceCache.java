/*
 * Wraps a raw HashMap that each instance creates empty.
 */
package com.bridefen.android.model;

import java.util.HashMap;
import java.util.Map;

public final class ResourceCache {
	private Map entries = new HashMap();
}
