package device.info;

import android.util.Log;

import com.pellalix.channel.ConfigHelper;

import java.util.regex.Pattern;

public class Logger {
    private static int logLevel = 1;
    private static String configLevel = null;
    public static void error(String tag, String msg) {
        if (logLevel <= 3) {
            Log.e(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (logLevel <= 2) {
            Log.w(tag, msg);
        }
    }
    public static void debug(String tag, String msg) {
        if (logLevel <= 0) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (logLevel <= 1) {
            Log.i(tag, msg);
        }
    }

    public static void loadLogLevel(){
        if (configLevel != null) {
            return;
        }
        configLevel = ConfigHelper.getConfig("YYLogLevel");
        if (configLevel != null && !"".equals(configLevel.trim()) && Pattern.compile("^[-\\+]?[\\d]*$").matcher(configLevel).matches()) {
            try {
                setLogLevel(Integer.valueOf(configLevel));
            } catch (NumberFormatException e) {
                // 只有符号或超出int范围，保留原级别
            }
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
