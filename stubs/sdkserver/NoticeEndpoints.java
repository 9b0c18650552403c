/* Part of the SDK server stand-in (see SdkServer): notices. */
package sdkserver;

class NoticeEndpoints {

    static void register(SdkServer server) {
    }
}
