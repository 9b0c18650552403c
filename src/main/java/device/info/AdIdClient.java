package device.info;

import android.content.Context;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

/**
 * 广告标识（华为渠道取 HMS 的 AdvertisingIdClient）
 */
public class AdIdClient {

    public static Info getInfo(Context context) throws Exception {
        return new Info(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
