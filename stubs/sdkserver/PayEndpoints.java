/* Part of the SDK server stand-in (see SdkServer): orders, delivery. */
package sdkserver;

class PayEndpoints {

    static void register(SdkServer server) {
    }
}
