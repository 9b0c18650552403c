/* Part of the SDK server stand-in (see SdkServer): notices. */
package sdkserver;

public class NoticeEndpoints {

    /** The notice the server currently publishes (HTML); empty or null means there is none. */
    public static volatile String notice = "<h3>公告</h3><p>欢迎来到游戏，祝您游戏愉快！</p>";

    static void register(SdkServer server) {
        // ViewConstants.NOTICEURL + "/?app_id=..&uid=..&token=..&versioncode=.."
        server.route("data/notice", request -> {
            String current = notice;
            if (current == null || current.isEmpty()) {
                return SdkServer.answer(1, "no notice", null);
            }
            return SdkServer.answer(0, "success", quote(current));
        });
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
