/* Part of the SDK server stand-in (see SdkServer): log and crash reports, and the app-id lookup. */
package sdkserver;

class ReportEndpoints {

    static void register(SdkServer server) {
        // data/errmsg: log and crash reports are stored (SdkServer.received) and acknowledged.
        server.route("data/errmsg", request -> SdkServer.answer(0, "success", null));
    }
}
