/* Part of the SDK server stand-in (see SdkServer): the login web page, login and register, token check. */
package sdkserver;

class LoginEndpoints {

    static void register(SdkServer server) {
    }
}
