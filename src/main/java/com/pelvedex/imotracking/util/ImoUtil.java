/*
 * Stateless device and package helpers used by install reporting. They cover install time,
 * installer and version code from PackageManager, the android_id, a JSON device summary, referrer
 * query parsing, network state and a heuristic emulator check. Most catch their own exceptions and
 * fall back to a default instead of throwing: null, "Unknown", 1, false, skipped pairs or the
 * plain Settings lookup.
 */
package com.pelvedex.imotracking.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImoUtil {
    /**
     * @return app install time
     */
    public static Calendar getAppInstalledTime(@Nullable Context context, String pkgName) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                long installTimeInMillis = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    installTimeInMillis = packageInfo.firstInstallTime;
                }

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(installTimeInMillis);
                return c;
            }
        }
        return null;
    }

    /**
     * Falls back to "Unknown" when the app's own ApplicationInfo cannot be read.
     */
    public static String getAppLabel(@NonNull Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "Unknown");
    }


    /**
     * First asks Settings.Secure.getStringForUser for "android_id" under the calling user's id,
     * reaching both through reflection because they are hidden from the public SDK. If a class or
     * method is missing or the call fails, it falls back to the public Settings.Secure.getString
     * for the same key.
     */
    public static String getDeviceId(@NonNull Context context) {
        try {
            Class userHandleClass = Class.forName("android.os.UserHandle");
            Method myUserIdMethod = userHandleClass.getMethod("myUserId");
            int myUserId = (int) myUserIdMethod.invoke(null);

            Class secureClass = Class.forName("android.provider.Settings$Secure");
            Method getStringForUserMethod = secureClass.getMethod("getStringForUser",
                    new Class[]{ContentResolver.class, String.class, int.class});

            return (String) getStringForUserMethod.invoke(null,
                    new Object[]{context.getContentResolver(), "android_id", myUserId});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Builds a JSON string of model, SDK level, manufacturer and version code. Phone number and
     * device id are added only when a TelephonyManager is available and the calls do not throw a
     * SecurityException.
     */
    public static String getDeviceInfo(@Nullable Context context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("model", android.os.Build.MODEL);
        jsonObject.addProperty("sdk", Build.VERSION.SDK_INT);
        jsonObject.addProperty("manufacturer", android.os.Build.MANUFACTURER);
        jsonObject.addProperty("appVersion", getVersionCode(context));

        try {
            TelephonyManager tMgr = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tMgr != null) {
                jsonObject.addProperty("phone", tMgr.getLine1Number());
                jsonObject.addProperty("imei", tMgr.getDeviceId());
            }
        } catch (SecurityException ed) {
            //permission READ_PHONE_STATE denied
        }

        return jsonObject.toString();
    }

    /**
     * Splits on "&", then on the first "=" of each pair, and URL-decodes keys and values as UTF-8.
     * Pairs with no "=" or nothing after it are skipped. For example "a=1&b=&c%3D=x%20y" gives
     * {a=1, c==x y}. A repeated key takes the later value but keeps its first position. Null or
     * empty input gives an empty map, never null.
     */
    public static Map<String, String> getHashMapFromQuery(String query) {
        Map<String, String> queryPairs = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(query)) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                if (idx != -1 && idx < pair.length() - 1) {
                    try {
                        queryPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        break;
                    } catch (IllegalArgumentException ignored) {
                        //a malformed escape: the pair is skipped
                    }
                }
            }
        }
        return queryPairs;
    }

    /**
     * Returns "" for a null context; otherwise whatever PackageManager reports, which can be null
     * when no installer was recorded.
     */
    public static String getPackageInstaller(Context context) {
        String packageInstaller = "";
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            packageInstaller = pm.getInstallerPackageName(packageName);
        }
        return packageInstaller;
    }


    /**
     * @return App's version code
     */
    public static int getVersionCode(@Nullable Context context) {
        // Stays 1 when the package is not found or when the context is null; the resulting
        // NullPointerException is swallowed by the outer catch.
        int v = 1;
        try {
            try {
                v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
        return v;
    }

    public static boolean isNetworkAvailable(@Nullable Context context) {
        // A null context or no connected active network gives false.
        if (context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns true as soon as any check matches: no sensors at all; a sensor vendor or name with
     * known emulator keywords (the vendor is read through the private mVendor field); fingerprint
     * or model markers; a /data/Bluestacks.prop file; or generic brand and device, or a google_sdk
     * product. Any exception, including a null context or a missing mVendor field, ends the whole
     * check with false, even if later checks would have matched.
     */
    public static boolean isRunningOnEmulator(@Nullable Context context) {
        try {
            //check sensors
            SensorManager mgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> listSensors = mgr.getSensorList(Sensor.TYPE_ALL);
            if (listSensors.isEmpty()) return true;

            //emulators expose known keywords in sensor vendor or name
            for (Sensor sensor : listSensors) {
                Field vendorField = sensor.getClass().getDeclaredField("mVendor");
                vendorField.setAccessible(true);
                String vendor = ((String) vendorField.get(sensor)).toLowerCase();
                String name = sensor.getName().toLowerCase();
                if (vendor.contains("bluestacks")
                        || vendor.contains("greatfruit")
                        || vendor.equals("nox")
                        || name.contains("droid4x")) {
                    return true;
                }
            }

            //check build properties
            boolean isEmulator = Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("AMIDuOS")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86");
            if (isEmulator) return true;

            //check file /data/Bluestacks.prop
            File file = new File("/data/Bluestacks.prop");
            boolean exists = file.exists();
            if (exists) return true;

            // && binds before ||, so this reads as (brand generic and device generic) or product
            // equal to google_sdk.
            return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk".equals(Build.PRODUCT);
        } catch (Exception ignored) {
        }
        return false;
    }
}
