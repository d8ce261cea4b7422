/*
 * Part of the backend stand-in: the IM token. The signed-in user gets a token from the
 * in-process IM service (io.rong.imlib.ImServer), which starts empty with each backend.
 */
package backend;

import io.rong.imlib.ImServer;

import java.util.LinkedHashMap;
import java.util.Map;

final class ImApi {

    private ImApi() {
    }

    static void register(Backend backend) {
        ImServer.reset();
        backend.route("appRongCloud/getToken.shtml", ImApi::getToken);
    }

    private static Object getToken(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", ImServer.issueToken(String.valueOf(user.id), user.realName, user.imageUrl));
        result.put("userId", user.id);
        return result;
    }
}
