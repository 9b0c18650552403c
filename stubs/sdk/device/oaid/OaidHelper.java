/*
 * Stand-in for the device identifier service (sdk.device.oaid, the OAID library the game ships). Written for
 * this project from the calls in device.info.DeviceInfo. The OAID is a random id made once per install and
 * kept in the app's SharedPreferences, answered on the main thread as the service answers.
 */
package sdk.device.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class OaidHelper {

    private static final String PREFS = "oaid_standin";

    public static boolean isSupported(Context context) {
        return context != null;
    }

    public static String describe() {
        return "OaidHelper stand-in (per-install OAID)";
    }

    public static void requestOaid(final Context context, final OaidCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                    String oaid = prefs.getString("oaid", null);
                    if (oaid == null) {
                        oaid = UUID.randomUUID().toString();
                        prefs.edit().putString("oaid", oaid).commit();
                    }
                    callback.onOaid(oaid);
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
        });
    }
}
