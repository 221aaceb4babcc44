package com.zensatro.mytown.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本管理工具类
 */
public class VersionManagementUtil {

    /**
     * Compares two dotted versions part by part as numbers, a missing or empty part counting as 0.
     *
     * @return 1 when serverVersion is newer, -1 when it is older, 0 when they are equal; for
     * example "1.10" against "1.9" gives 1 and "1.0" against "1.0.0" gives 0
     */
    public static int VersionComparison(String serverVersion, String currentVersion) {
        if (serverVersion.equals(currentVersion)) {
            return 0;
        }
        String[] server = serverVersion.split("\\.");
        String[] current = currentVersion.split("\\.");
        int length = Math.max(server.length, current.length);
        for (int i = 0; i < length; i++) {
            int s = i < server.length ? parsePart(server[i]) : 0;
            int c = i < current.length ? parsePart(current[i]) : 0;
            if (s > c) {
                return 1;
            } else if (s < c) {
                return -1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        part = part.trim();
        return part.length() == 0 ? 0 : Integer.parseInt(part);
    }

    /**
     * The installed versionName, or "" if the package cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
