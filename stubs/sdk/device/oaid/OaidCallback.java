/*
 * Stand-in for the device identifier service's callback (sdk.device.oaid, the OAID library the game ships).
 * Written for this project from the calls in device.info.DeviceInfo.
 */
package sdk.device.oaid;

public interface OaidCallback {

    void onOaid(String oaid);

    void onError(Exception e);
}
