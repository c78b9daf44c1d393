/*
 * Keeps every value as a String in one HashMap. The typed put methods convert with String.valueOf,
 * and the typed getters parse the stored text again on each read, so the type is decided only when
 * a value is read. PropertyStore loads and saves this same map.
 */
package com.valsalio.rose.core.storage;

import java.util.HashMap;

/**
 * 内存键值存储. 值以文本保存, 读取时按类型解析; 键不存在时返回默认值
 */
public class TypedMap {
	/**
	 * Subclasses read and write this map directly; PropertyStore copies it to and from its file.
	 */
	protected final HashMap<String, String> values = new HashMap<String, String>();

	public String getString (String key, String defaultValue) {
		String value = values.get (key);
		// Only a missing key, or a key stored with a null value, gives the default.
		return value == null ? defaultValue : value;
	}

	public int getInt (String key, int defaultValue) {
		String value = values.get (key);
		// Text that does not parse, such as putString("n", "abc") followed by getInt("n", 0),
		// throws NumberFormatException instead of returning the default.
		return value == null ? defaultValue : Integer.parseInt (value);
	}

	public long getLong (String key, long defaultValue) {
		String value = values.get (key);
		// A value written by putInt reads back here, since "42" parses to 42L. The reverse fails:
		// a long such as 3000000000 is out of int range for getInt.
		return value == null ? defaultValue : Long.parseLong (value);
	}

	public float getFloat (String key, float defaultValue) {
		String value = values.get (key);
		return value == null ? defaultValue : Float.parseFloat (value);
	}

	public boolean getBoolean (String key, boolean defaultValue) {
		String value = values.get (key);
		// parseBoolean never throws. Any text other than "true", in any case, gives false, even
		// when defaultValue is true.
		return value == null ? defaultValue : Boolean.parseBoolean (value);
	}

	public void putString (String key, String value) {
		// A null value is stored as given and later reads back as the default in every getter,
		// because get returns null.
		values.put (key, value);
	}

	public void putInt (String key, int value) {
		values.put (key, String.valueOf (value));
	}

	public void putLong (String key, long value) {
		values.put (key, String.valueOf (value));
	}

	public void putFloat (String key, float value) {
		values.put (key, String.valueOf (value));
	}

	public void putBoolean (String key, boolean value) {
		values.put (key, String.valueOf (value));
	}

	public void removeEntry (String key) {
		// Removing a key that is not present changes nothing.
		values.remove (key);
	}
}
