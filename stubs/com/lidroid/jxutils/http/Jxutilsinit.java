/* Stand-in for the device ids that the relocated xUtils 2 copy carries (see HttpUtils). */
package com.lidroid.jxutils.http;

public class Jxutilsinit {

    public static String oaid = "";

    public static String imei = "";
}
