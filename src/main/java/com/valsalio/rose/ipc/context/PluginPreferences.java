/*
 * Holds a plugin's preferences as an in-memory map, filled from constructor contents or a later
 * setValues call, which also marks it loaded. Reads, listener changes and the core of each commit
 * synchronize on the instance. An editor gathers pending puts and removals. Commit folds them into
 * the map, rewrites the whole XML file and snapshots the listeners, then calls them for each
 * changed key after the lock is released. apply takes the same path, so it also writes the file
 * before returning.
 */
package com.valsalio.rose.ipc.context;

import android.content.SharedPreferences;

import com.android.internal.util.XmlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A plugin's SharedPreferences, kept as one XML map file. Each commit or apply writes the whole
 * map back and tells the registered listeners which keys changed.
 */
public class PluginPreferences implements SharedPreferences {

    private final File file;
    private Map<String, Object> values = new HashMap<>();
    /**
     * Becomes true only through setValues; a null map from there still counts as loaded.
     */
    private boolean loaded = false;
    private final Set<OnSharedPreferenceChangeListener> listeners = new HashSet<>();

    /**
     * Non-null contents mark the instance loaded at once; with null it stays unloaded until
     * setValues is called.
     */
    public PluginPreferences(File file, int mode, Map<String, ?> initialContents) {
        this.file = file;
        if (initialContents != null) {
            setValues(initialContents);
        }
    }

    public synchronized boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Takes the map read from the file; null, when there was no file, leaves the preferences
     * empty.
     */
    public synchronized void setValues(Map<String, ?> map) {
        if (map != null) {
            // Copies the map so later changes to the caller's map do not reach these preferences.
            this.values = new HashMap<>(map);
        }
        this.loaded = true;
    }

    @Override
    public synchronized Map<String, ?> getAll() {
        // Hands out a copy of the map, so a caller adding or removing entries does not alter the
        // stored preferences.
        return new HashMap<>(this.values);
    }

    @Override
    public synchronized String getString(String key, String defValue) {
        // A stored value of another type makes this cast throw ClassCastException instead of
        // returning the default; the other getters behave the same way.
        String value = (String) this.values.get(key);
        return value != null ? value : defValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> value = (Set<String>) this.values.get(key);
        return value != null ? value : defValues;
    }

    @Override
    public synchronized int getInt(String key, int defValue) {
        Integer value = (Integer) this.values.get(key);
        return value != null ? value : defValue;
    }

    @Override
    public synchronized long getLong(String key, long defValue) {
        Long value = (Long) this.values.get(key);
        return value != null ? value : defValue;
    }

    @Override
    public synchronized float getFloat(String key, float defValue) {
        Float value = (Float) this.values.get(key);
        return value != null ? value : defValue;
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defValue) {
        Boolean value = (Boolean) this.values.get(key);
        return value != null ? value : defValue;
    }

    @Override
    public synchronized boolean contains(String key) {
        return this.values.containsKey(key);
    }

    @Override
    public Editor edit() {
        return new PluginEditor();
    }

    @Override
    public synchronized void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public synchronized void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        this.listeners.remove(listener);
    }

    private boolean writeToFile() {
        File parent = this.file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The stream truncates the file and the whole map is written, not only the changed keys.
        // Any write or XML error turns into false, and the in-memory values keep the change either
        // way.
        try (FileOutputStream out = new FileOutputStream(this.file)) {
            XmlUtils.writeMapXml(this.values, out);
            return true;
        } catch (XmlPullParserException | IOException e) {
            return false;
        }
    }

    private final class PluginEditor implements Editor {

        /**
         * Pending changes; a removed key maps to the editor itself.
         */
        private final Map<String, Object> modified = new HashMap<>();
        private boolean clear = false;

        private Editor put(String key, Object value) {
            this.modified.put(key, value);
            return this;
        }

        @Override
        public Editor putString(String key, String value) {
            return put(key, value);
        }

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            // Copies the set so the caller's later changes do not alter the pending value; a null
            // set becomes a removal at commit.
            return put(key, values == null ? null : new HashSet<>(values));
        }

        @Override
        public Editor putInt(String key, int value) {
            return put(key, value);
        }

        @Override
        public Editor putLong(String key, long value) {
            return put(key, value);
        }

        @Override
        public Editor putFloat(String key, float value) {
            return put(key, value);
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            return put(key, value);
        }

        @Override
        public Editor remove(String key) {
            // Stores the editor itself as a marker that no real value can equal, telling commit to
            // remove the key.
            return put(key, this);
        }

        @Override
        public Editor clear() {
            this.clear = true;
            return this;
        }

        @Override
        public boolean commit() {
            List<String> changed = new ArrayList<>();
            List<OnSharedPreferenceChangeListener> toNotify;
            boolean written;
            synchronized (PluginPreferences.this) {
                // Clearing runs before the pending entries, so puts on the same editor survive it.
                // For example, clear plus putInt("a", 1) over {a, b} leaves {a=1}, and a is
                // reported twice.
                if (this.clear) {
                    changed.addAll(values.keySet());
                    values.clear();
                    this.clear = false;
                }
                for (Map.Entry<String, Object> entry : this.modified.entrySet()) {
                    Object value = entry.getValue();
                    if (value == this || value == null) {
                        values.remove(entry.getKey());
                    } else {
                        values.put(entry.getKey(), value);
                    }
                    changed.add(entry.getKey());
                }
                // Emptying the pending changes lets the editor be reused; a second commit with no
                // new puts rewrites the file and notifies nothing.
                this.modified.clear();
                written = writeToFile();
                // The listener set is copied inside the lock and called outside it, so a listener
                // that registers, unregisters or reads does not disturb this loop.
                toNotify = new ArrayList<>(listeners);
            }
            for (OnSharedPreferenceChangeListener listener : toNotify) {
                for (String key : changed) {
                    listener.onSharedPreferenceChanged(PluginPreferences.this, key);
                }
            }
            return written;
        }

        @Override
        public void apply() {
            // Runs the full commit, including the file write, on the calling thread and drops its
            // result.
            commit();
        }
    }
}
