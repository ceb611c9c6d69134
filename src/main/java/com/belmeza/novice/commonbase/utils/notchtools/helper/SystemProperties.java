/*
 * Reads Android system properties by reflection on the hidden
 * android.os.SystemProperties.get(String). The method is resolved once, when the lazily created
 * singleton is constructed, and is kept in a static field. get invokes it and normalizes the
 * result. If either lookup fails, the failure is logged and the method stays null, so get then
 * returns an empty string for every key.
 */
package com.belmeza.novice.commonbase.utils.notchtools.helper;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemProperties {
    private static final String TAG = SystemProperties.class.getSimpleName();
    private static SystemProperties sSystemProperties;
    private static Method getStringProperty;

    public static SystemProperties getInstance() {
        // The outer null check skips the lock once the instance exists, and the inner check stops
        // two racing threads from both constructing it.
        if (sSystemProperties == null) {
            synchronized (SystemProperties.class) {
                if (sSystemProperties == null) {
                    sSystemProperties = new SystemProperties();
                }
            }
        }

        return sSystemProperties;
    }

    private SystemProperties() {
        getStringProperty = getMethod(getClass("android.os.SystemProperties"));
    }

    /**
     * Tries Class.forName first, then the system class loader, and returns null when both throw.
     */
    private Class getClass(String path) {
        Class clazz = null;
        try {
            clazz = Class.forName(path);
        } catch (ClassNotFoundException cnfe) {
            Log.e(TAG, cnfe.getMessage());

            try {
                clazz = ClassLoader.getSystemClassLoader().loadClass(path);
            } catch (ClassNotFoundException cnfe1) {
                Log.e(TAG, cnfe1.getMessage());
            }
        }

        return clazz;
    }

    private Method getMethod(Class clazz) {
        Method method;

        if (clazz != null) {
            try {
                // Looks up the public get method that takes a single String.
                method = clazz.getMethod("get", new Class[]{String.class});
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                method = null;
            }
        } else {
            method = null;
        }

        return method;
    }

    public final String get(String key) {
        String ret = "";

        if (null == key) {
            return ret;
        }

        try {
            // The static method is invoked with a null receiver. For example, a raw value "  1 "
            // comes back as "1", while a null result or a missing method gives "". Any exception
            // is swallowed and leaves ret as "".
            ret = getStringProperty != null ? (String) getStringProperty.invoke(null, key) : null;
            ret = null == ret ? "" : ret.trim();
        } catch (Exception e) {
        }

        return ret;
    }
}
