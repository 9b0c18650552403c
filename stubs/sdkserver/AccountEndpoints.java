/* Part of the SDK server stand-in (see SdkServer): real-name status and submit, order status, heartbeat. */
package sdkserver;

class AccountEndpoints {

    static void register(SdkServer server) {
    }
}
