/*
 * Stores typed values in one backend chosen at construction: Android SharedPreferences, a
 * PropertyStore file loaded once at start, or an in-memory TypedMap. getValue and setValue are the
 * entry points. They dispatch on a doWhat code and a type code, then call readTyped, writeTyped or
 * removeEntry. Each of those helpers tries prefs, then fileStore, then memStore, and uses the
 * first that is set. The day-scoped mode keeps one string that joins today's key and the value, so
 * a later read can tell the value is stale and drop it.
 */
package com.valsalio.rose.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsalio.rose.bxicfw.util.Clock;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 * 键值存储, 按 mode 选择后端:
 * 1 SharedPreferences, 2 本地文件(需要load和save), 3 内存
 *
 * 值类型: 1 String, 2 Integer, 3 Long, 4 Boolean, 5 Float
 * 键和字符串值在存储前经 encodeKey 转换, 读取字符串后经 decodeValue 转换
 * </pre>
 */
public abstract class PreferenceStore {
	/**
	 * At most one of these three is non-null, and the constructor sets it.
	 */
	private SharedPreferences prefs;
	private PropertyStore fileStore;
	private TypedMap memStore;

	/**
	 * With a mode other than 1, 2 or 3, all three backends stay null, so every write returns false
	 * and reads of types 2 to 5 return null instead of the default.
	 */
	public PreferenceStore(Context context, String name, int mode){
		if (mode == 1) {
			prefs = context.getSharedPreferences (name, Context.MODE_PRIVATE);
		}
		else if (mode == 2) {
			fileStore = new PropertyStore(name);
			// Loads the file now, so reads made right after construction see values saved earlier.
			fileStore.load ();
		}
		else if (mode == 3) {
			memStore = new TypedMap();
		}
		else {
			//invalid mode!
		}
	}

	/**
	 * encodeKey is applied to every key before any backend call. decodeValue also runs on a
	 * default that comes back for a missing key.
	 */
	protected abstract String encodeKey (String key);
	protected abstract String decodeValue (String value);

	/**
	 * doWhat: 1/2 直接读取; 3 读取"日期:值"形式的值, 日期不是今天则删除该键并返回默认值
	 */
	protected final Object getValue (String keyName, int doWhat, int type, Object defaultValue) {
		// retVal starts as the default, so an unknown doWhat returns the default unchanged.
		Object retVal = defaultValue;

		switch (doWhat) {
			case 1:
			case 2: {
				// For types 2 to 5, the default must be a non-null Integer, Long, Boolean or Float
				// matching the type, because readTyped casts it and unboxes it.
				retVal = this.readTyped (keyName, defaultValue, type);
			}
				break;
			case 3: {
				// The day-scoped entry is always held as a string, whatever type the caller asks
				// for.
				Object dayValue = readTyped(keyName, null, 1);
				if (dayValue != null) {
					// The limit of 2 splits only at the first colon, so a value that holds colons
					// survives: with D as today's key, D:a:b gives D and a:b.
					String[] parts =((String)dayValue).split (":", 2);
					String dateStr = parts[0];
					String todayStr = todayKey();
					// A stale entry is removed only when it is read, so it stays stored until the
					// first read on a later day.
					if(!todayStr.equals(dateStr)){
						this.removeEntry (keyName);
						dayValue = null;
					} else {
						dayValue = parts[1];
					}
				}

				// 不存在或已过期时保留默认值
				if (dayValue != null) {
					Object value = null;
					// Turns the stored text back into the requested type; for type 2, D:12 gives
					// Integer 12. For types 2, 3 and 5, text that does not parse raises
					// NumberFormatException. Boolean.valueOf gives false for anything except true.
					switch (type) {
						case 5: {
							value = Float.valueOf((String)dayValue);
						}
							break;
						case 4: {
							value = Boolean.valueOf((String)dayValue);
						}
							break;
						case 3: {
							value = Long.valueOf((String)dayValue);
						}
							break;
						case 2: {
							value = Integer.valueOf((String)dayValue);
						}
							break;
						case 1: {
							value = dayValue;
						}
							break;
					}
					retVal = value;
				}
			}
				break;
			default:
		}

		return retVal;
	}

	/**
	 * doWhat: 1 直接写入; 2 写入不大于 limitValue 的值; 3 以"日期:值"形式写入当日有效的值
	 */
	protected final boolean setValue (String keyName, Object value, int doWhat, int type, Object limitValue) {
		// Returns false for an unknown doWhat; otherwise it returns what writeTyped reports.
		boolean success = false;

		switch (doWhat) {
			case 1: {
				success = this.writeTyped (keyName, value, type);
			}
				break;
			case 2: {
				// Caps the value at limitValue: with a limit of 10, 15 is stored as 10 and 5 is
				// stored as 5. The two values must be comparable with each other, such as two
				// Integers, or the call throws.
				int comp = ((Comparable) value).compareTo(limitValue);
				if (comp > 0) {
					value = limitValue;
				}

				success = this.writeTyped (keyName, value, type);
			}
				break;
			case 3: {
				// Turns the value into text so the day-scoped entry can be written as one string;
				// type 1 expects value to be a String already.
				String targetVal;
				switch (type) {
					case 1:
						targetVal = (String) value;
						break;
					case 2:
					case 3:
					case 4:
					case 5:
						targetVal = String.valueOf (value);
						break;
					default:
						targetVal = null;
				}

				// Today's key is taken at write time, and getValue compares it with the day at
				// read time, so the value comes back only on the same calendar day.
				String vals = todayKey() + ":" + targetVal;
				// Written as type 1, so the whole day:value string goes through encodeKey, like
				// any other string value.
				success = writeTyped (keyName, vals, 1);
			}
				break;
			default:
		}

		return success;
	}

	/**
	 * Formats Clock.currentTimeMillis as yyyy-MM-dd in the default time zone, so the day turns
	 * over at local midnight. Making a new formatter on each call means no SimpleDateFormat
	 * instance is shared between threads.
	 */
	private static String todayKey() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(new Date(Clock.currentTimeMillis()));
	}

	/**
	 * Returns the stored value, boxed to the type code, or the default when the key is missing.
	 * The result stays null when no backend is set.
	 */
	private Object readTyped (String keyName, Object defaultValue, int type) {
		Object result = null;
		keyName = encodeKey (keyName);
		switch (type) {
			case 5: {
				if (prefs != null) {
					result = Float.valueOf (prefs.getFloat (keyName, ((Float) defaultValue).floatValue ()));
				}
				else if (fileStore != null) {
					result = Float.valueOf (fileStore.getFloat (keyName, ((Float) defaultValue).floatValue ()));
				}
				else if (memStore != null) {
					result = Float.valueOf (memStore.getFloat (keyName, (((Float) defaultValue).floatValue ())));
				}
			}
				break;
			case 4: {
				if (prefs != null) {
					result = Boolean.valueOf (prefs.getBoolean (keyName, ((Boolean) defaultValue).booleanValue ()));
				}
				else if (fileStore != null) {
					result = Boolean.valueOf (fileStore.getBoolean (keyName, ((Boolean) defaultValue).booleanValue ()));
				}
				else if (memStore != null) {
					result = Boolean.valueOf (memStore.getBoolean (keyName, ((Boolean) defaultValue).booleanValue ()));
				}
			}
				break;
			case 3: {
				if (prefs != null) {
					result = Long.valueOf (prefs.getLong (keyName, ((Long) defaultValue).longValue ()));
				}
				else if (fileStore != null) {
					result = Long.valueOf (fileStore.getLong (keyName, ((Long) defaultValue).longValue ()));
				}
				else if (memStore != null) {
					result = Long.valueOf (memStore.getLong (keyName, ((Long) defaultValue).longValue ()));
				}
			}
				break;
			case 2: {
				if (prefs != null) {
					result = Integer.valueOf (prefs.getInt (keyName, ((Integer) defaultValue).intValue ()));
				}
				else if (fileStore != null) {
					result = Integer.valueOf (fileStore.getInt (keyName, ((Integer) defaultValue).intValue ()));
				}
				else if (memStore != null) {
					result = Integer.valueOf (memStore.getInt (keyName, ((Integer) defaultValue).intValue ()));
				}
			}
				break;
			case 1: {
				// The default is encoded as well, so a missing key gives
				// decodeValue(encodeKey(default)) and goes through the same two steps as a stored
				// string.
				defaultValue = encodeKey ((String) defaultValue);
				if (prefs != null) {
					result = prefs.getString (keyName, (String) defaultValue);
				}
				else if (fileStore != null) {
					result = fileStore.getString (keyName, (String) defaultValue);
				}
				else if (memStore != null) {
					result = memStore.getString (keyName, (String) defaultValue);
				}

				result = decodeValue ((String) result);
			}
				break;
		}

		return result;

	}

	private boolean writeTyped (String keyName, Object value, int type) {
		boolean result = false;
		keyName = encodeKey (keyName);
		switch (type) {
			case 5: {
				if (prefs != null) {
					// commit writes synchronously and reports success. The file backend reports
					// the result of save after each put, and the memory backend always reports
					// true.
					result = prefs.edit ().putFloat (keyName, ((Float) value).floatValue ()).commit ();
				}
				else if (fileStore != null) {
					fileStore.putFloat (keyName, ((Float) value).floatValue ());
					result = fileStore.save ();
				}
				else if (memStore != null) {
					memStore.putFloat (keyName, ((Float) value).floatValue ());
					result = true;
				}
			}
				break;
			case 4: {
				if (prefs != null) {
					result = prefs.edit ().putBoolean (keyName, ((Boolean) value).booleanValue ()).commit ();
				}
				else if (fileStore != null) {
					fileStore.putBoolean (keyName, ((Boolean) value).booleanValue ());
					result = fileStore.save ();
				}
				else if (memStore != null) {
					memStore.putBoolean (keyName, ((Boolean) value).booleanValue ());
					result = true;
				}
			}
				break;
			case 3: {
				if (prefs != null) {
					result = prefs.edit ().putLong (keyName, ((Long) value).longValue ()).commit ();
				}
				else if (fileStore != null) {
					fileStore.putLong (keyName, ((Long) value).longValue ());
					result = fileStore.save ();
				}
				else if (memStore != null) {
					memStore.putLong (keyName, ((Long) value).longValue ());
					result = true;
				}
			}
				break;
			case 2: {
				if (prefs != null) {
					result = prefs.edit ().putInt (keyName, ((Integer) value).intValue ()).commit ();
				}
				else if (fileStore != null) {
					fileStore.putInt (keyName, ((Integer) value).intValue ());
					result = fileStore.save ();
				}
				else if (memStore != null) {
					memStore.putInt (keyName, ((Integer) value).intValue ());
					result = true;
				}
			}
				break;
			case 1: {
				// String values are encoded with the same function as keys before they are stored.
				value = encodeKey ((String) value);
				if (prefs != null) {
					result = prefs.edit ().putString (keyName, (String) value).commit ();
				}
				else if (fileStore != null) {
					fileStore.putString (keyName, (String) value);
					result = fileStore.save ();
				}
				else if (memStore != null) {
					memStore.putString (keyName, (String) value);
					result = true;
				}
			}
				break;
		}

		return result;

	}

	/**
	 * getValue calls this to drop a stale day-scoped entry. The key is encoded as on write, so the
	 * same stored key is removed.
	 */
	private void removeEntry (String key) {
		String outKey = encodeKey (key);

		if (prefs != null) {
			prefs.edit ().remove (outKey).commit ();
		}
		else if (fileStore != null) {
			fileStore.removeEntry (outKey);
		}
		else if (memStore != null) {
			memStore.removeEntry (outKey);
		}
	}
}
