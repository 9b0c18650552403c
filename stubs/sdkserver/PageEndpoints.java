/* Part of the SDK server stand-in (see SdkServer): the exit page, downloads and other pages. */
package sdkserver;

class PageEndpoints {

    static void register(SdkServer server) {
    }
}
