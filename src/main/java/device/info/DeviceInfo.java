package device.info;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pellalix.android.ActivityManager;

import sdk.device.oaid.OaidCallback;
import sdk.device.oaid.OaidHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class DeviceInfo
{
    private static final String[] suPaths = new String[]{
        "/su",
        "/su/bin/su",
        "/sbin/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/data/local/su",
        "/system/xbin/su",
        "/system/bin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/system/bin/cufsdosck",
        "/system/xbin/cufsdosck",
        "/system/bin/cufsmgr",
        "/system/xbin/cufsmgr",
        "/system/bin/cufaevdd",
        "/system/xbin/cufaevdd",
        "/system/bin/conbb",
        "/system/xbin/conbb",
    };
    public String appName = "";
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    public String appVersion = "";

    public String oaid = "unknown";
    public String mediaDrmId = "";
    private String deviceId = "";
    public String extId = "";

    private static volatile DeviceInfo instance;

    private int telephonyState = 0;
    private String phoneNumber = "";
    private String imei = "";
    private String imei2 = "";
    private String meid = "";
    private String imsi = "";
    private String iccid = "";

    private DeviceInfo(){
        initOaid(ActivityManager.getContext());
        mediaDrmId = DeviceInfo.readMediaDrmId();
        appName = getAppName(ActivityManager.getContext());
        packageName = getPackageName(ActivityManager.getContext());
        versionName = getVersionName(ActivityManager.getContext());
        versionCode = getVersionCode(ActivityManager.getContext());
        appVersion = getAppVersion(ActivityManager.getContext());
        // the external id is fetched off the calling thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdIdClient.Info info = AdIdClient.getInfo(ActivityManager.getContext());
                    extId = info.getId();
                } catch (Exception e) {
                }
            }
        } ).start();
    }

    public static String readMediaDrmId() {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return "";
            }

            MediaDrm mediaDrm = null;
            try{
                UUID wideVineUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
                mediaDrm = new MediaDrm(wideVineUuid);
                byte[] wideVineId = mediaDrm.getPropertyByteArray("deviceUniqueId");
                if(wideVineId == null) {
                    return "";
                }
                StringBuilder mediaDrmIdBuilder = new StringBuilder();
                for(byte b : wideVineId) {
                    mediaDrmIdBuilder.append(String.format("%02x", b));
                }
                return mediaDrmIdBuilder.toString();
            } catch(Exception e) {
                return "";
            }catch(Error e){
                return "";
            } finally {
                if (mediaDrm != null) {
                    mediaDrm.release();
                }
            }
    }

    private int getVersionCode(Context context){
        int versionCode = 0;
        PackageManager manager = null;
        try {
            manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionCode = info.versionCode;
            return versionCode;
        } catch (Exception e){
            Logger.error("YYSystem", "GetAppVersionCode Exception");
            Logger.warn("YYSystem", "Exception Track: " + e);
        }
        return versionCode;
    }

    public static DeviceInfo getInstance(){
        if (instance == null) {
            synchronized (DeviceInfo.class){
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    private TelephonyManager getTelephonyManager(Context context){
        TelephonyManager manager;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                    Logger.warn("YYSystem", "TelephonyManager, Permission Denied. ");
                    return null;
                }
            }
            manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e){
            return null;
        }
        // cache all telephony values on first access; state 1 guards against re-entry
        if (manager != null && telephonyState == 0) {
            telephonyState = 1;
            phoneNumber = getPhoneNumber(context);
            imei = getImei(context, 0);
            imei2 = getImei(context, 1);
            meid = getMeid(context);
            imsi = getImsi(context);
            iccid = getIccid(context);
            telephonyState = 2;
        }
        return manager;
    }

    /**
     * 获取应用的OAID
     */
    private void initOaid(Context context){
        boolean supported = OaidHelper.isSupported(context);
        Logger.debug("YYSystem", OaidHelper.describe() + "\nsupportOAID: " + supported);
        if (!supported) {
            oaid = "";
            return ;
        }

        try{
            OaidHelper.requestOaid(context, new OaidCallback() {
                @Override
                public void onOaid(String oaid)
                {
                    DeviceInfo.this.oaid = oaid;
                    Logger.info("YYSystem", "OAID====>" + DeviceInfo.this.oaid);
                }

                @Override
                public void onError(Exception e)
                {
                    Logger.error("YYSystem", "onOAIDGetError====>"+e);
                }
            });
        } catch (Exception e){
            Logger.error("YYSystem", "GetOaid Exception");
            Logger.warn("YYSystem", "Exception Track: " + e);
        }
    }

    public static Boolean openUrl(Context context, String url){
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }catch(Exception e){}
        return false;
    }

    static boolean isInvalid(String id){
        return id == null || id.trim().length() == 0
                || id.equals("unknown")
                || id.equals("null")
                || id.equals("00000000000000");
    }

    private boolean hasDistinctChars(String input, int charCount){
        if(isInvalid(input)){
            return false;
        }
        int cmin = charCount;
        Map<Character, Integer> chCount = new HashMap<Character, Integer>();
        for(int i = 0 ; i < input.length() && chCount.size() <= cmin ; i ++){
            char ch = input.charAt(i);
            Integer cnt = chCount.get(ch);
            if(cnt != null){
                chCount.put(ch, cnt + 1);
            }else{
                chCount.put(ch, 1);
            }
        }
        if(chCount.size() > cmin){
            return true;
        }else{
            return false;
        }
    }

    private String getPackageName(Context context){
        String packageName = null;
        try{
            packageName = context.getPackageName();
        }catch (Exception e){
            Logger.error("YYSystem","GetBundleId Exception");
            Logger.warn("YYSystem","Exception Track: "+e);
        }
        if(packageName == null) packageName = "";

        return packageName;
    }

    private String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = info.versionName;
        } catch (Exception e){
            Logger.error("YYSystem", "GetAppVersionName Exception");
            Logger.warn("YYSystem", "Exception Track: " + e);
        }
        if(versionName == null) versionName = "unknown";
        return versionName;
    }

    public String getAppName(Context context){
        try{
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        }catch (Exception e){
            Logger.error("YYSystem", "GetAppName Exception");
            Logger.warn("YYSystem", "Exception Track: " + e);
        }
        return "";
    }


    public boolean isRooted() {
        for(String file: suPaths){
            if(new File(file).exists()){
                return true;
            }
        }
        return false;
    }

    public String getMeid(Context context){
        TelephonyManager manager = getTelephonyManager(context);
        if (telephonyState == 2) {
            return meid;
        }
        if(manager == null) return "unknown";
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return manager.getMeid();
            } else {
                try {
                    Class<?> cls = Class.forName("android.os.SystemProperties");
                    Method methodGet = cls.getMethod("get", String.class, String.class);
                    String res = (String) methodGet.invoke(null, "ril.cdma.meid", "" );
                    if (!TextUtils.isEmpty(res)) {
                        return res;
                    }
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
                    e.printStackTrace();
                    Logger.error("YYSystem", String.format("GetMeid, failed , %s", e.getMessage()));
                }
                return "unknown";
            }

        }catch(Exception e){
            Logger.error("YYSystem", String.format("GetMeid failed, %s ", e.toString()));
            return "unknown";
        }
    }

    public String getDeviceId(Context context){
        if(!isInvalid(deviceId)) {
            return deviceId;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("device.xml", Context.MODE_PRIVATE);
        String devId = sharedPreferences.getString("device_id", null);
        if(!isInvalid(devId)){
            deviceId = devId;
            return devId;
        }
        String imei = getImei(context, 0);
        String imei2 = getImei(context, 1);
        if(isInvalid(imei)) {
            if(!isInvalid(imei2)){
                deviceId = imei2;
            } else {
                String oaid = this.oaid;
                if (hasDistinctChars(oaid, 2)) {
                    deviceId = oaid;
                } else {
                    if (!isInvalid(extId)) {
                        deviceId = extId;
                    }
                }
            }
        } else {
            deviceId = imei;
        }
        if(isInvalid(deviceId)){
            String androidId = getAndroidId(context);
            if(!("9774d56d682e549c".equals(androidId)) && hasDistinctChars(androidId, 2)){
                try {
                    deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if(isInvalid(deviceId)){
                if(!isInvalid(mediaDrmId))
                    deviceId = mediaDrmId;
                else
                    deviceId = UUID.randomUUID().toString();
            }
        }
        sharedPreferences.edit().putString("device_id", deviceId).commit();
        return deviceId;
    }

    public String getAppVersion(Context context) {
        return String.format(Locale.getDefault(),"%s(%d)", getVersionName(context), getVersionCode(context));
    }

    public String getIccid(Context context) {
        TelephonyManager manager = getTelephonyManager(context);
        if (telephonyState == 2) {
            return iccid;
        }
        if(manager == null) return "unknown";
        try{
            return manager.getSimSerialNumber();
        }catch (Exception e){
            Logger.error("YYSystem", String.format("GetICCID failed, %s ", e.toString()));
            return "unknown";
        }
    }

    public int getLauncherPackages(Context context, List<String> packages){
        PackageManager manager = context.getPackageManager();
        if (null == manager){
            Logger.error("YYSystem","get PackageManager is null");
            return -1;
        }
        if (null == packages){
            return -1;
        }
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            List<ResolveInfo> rInfoList=manager.queryIntentActivities(mainIntent, 0);
            for(int i = 0; i < rInfoList.size(); i++){
                packages.add(rInfoList.get(i).activityInfo.packageName);
            }
            Logger.info("YYSystem","list size:"+packages.size());
            return packages.size();
        } catch (Exception e){
        }
        Logger.error("YYSystem", "get ResolveInfo is null");
        return -1;
    }

    public String getCpuHardware(){
        String strHardware = "";

        try (FileReader  fileReader = new FileReader("/proc/cpuinfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            String strLine;
            while((strLine = bufferedReader.readLine()) != null ){
                if(strLine.contains("Hardware")){
                    String strHardwares[] = strLine.split(":");
                    if (strHardwares.length > 1) {
                        strHardware = strHardwares[1];
                    }
                    break;
                }
            }
        } catch (IOException e) {

        }

        return strHardware;
    }

    public String getAndroidId(Context context){
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e){

        }
        return "unknown";
    }
    public String getImei(Context context,int slot){
        TelephonyManager manager = getTelephonyManager(context);
        if (telephonyState == 2) {
            return (slot == 1) ? imei2 : imei;
        }
        if(manager == null) return "unknown";
        try{
            if (slot == 1) {
                return (String) manager.getClass().getMethod("getDeviceId", int.class).invoke(manager, 1);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return (String) manager.getClass().getMethod("getImei", int.class).invoke(manager, 0);
            } else {
                return manager.getDeviceId();
            }
        }catch(Exception e){
            Logger.error("YYSystem", String.format("GetImeiN %d, failed, %s ", slot, e.toString()));
            return "unknown";
        }
    }

    public String getPhoneNumber(Context context){
        TelephonyManager manager = getTelephonyManager(context);
        if (telephonyState == 2) {
            return phoneNumber;
        }
        if(manager == null) return "unknown";
        try{
            return manager.getLine1Number();
        }catch(Exception e){
            return "unknown";
        }
    }

    public String getImsi(Context context){
        TelephonyManager manager = getTelephonyManager(context);
        if (telephonyState == 2) {
            return imsi;
        }
        if(manager == null) return "unknown";
        try{
            return manager.getSubscriberId();
        }catch (Exception e){
            Logger.error("YYSystem", String.format("GetIMSI failed, %s ", e.toString()));
            return "unknown";
        }
    }
}
