/*
 * Moves the string entries of a TypedMap to and from a java.util.Properties file at the path given
 * on construction. load merges the file's entries into the in-memory map. save writes the whole
 * map back, replacing the file's contents. Nothing touches the disk until one of these is called,
 * so put calls made before save are lost if save is never called.
 */
package com.valsalio.rose.core.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 本地文件键值存储: name 为文件路径, load 读入文件, save 写回全部条目
 */
public class PropertyStore extends TypedMap {
	private File file;

	public PropertyStore (String name) {
		file = new File (name);
	}

	/**
	 * A missing or unreadable file leaves the store empty.
	 */
	public void load () {
		// With no file, entries already in the map stay as they are.
		if (!file.exists ()) {
			return;
		}
		Properties properties = new Properties ();
		try (InputStream in = new FileInputStream (file)) {
			properties.load (in);
		} catch (IOException e) {
			// Entries are copied only after the whole file has loaded, so a read error merges
			// nothing.
			return;
		}
		// A key found both in the map and in the file takes the file's value; map keys absent from
		// the file are kept.
		for (String key : properties.stringPropertyNames ()) {
			values.put (key, properties.getProperty (key));
		}
	}

	public boolean save () {
		Properties properties = new Properties ();
		// Properties rejects null values, so a null stored through putString makes this throw
		// NullPointerException.
		properties.putAll (values);
		// Opening the stream truncates any existing file before writing starts.
		try (OutputStream out = new FileOutputStream (file)) {
			properties.store (out, null);
			return true;
		} catch (IOException e) {
			// Covers failures both to open the file and to write it.
			return false;
		}
	}
}
