/*
 * Part of the backend stand-in: telephone. Gives a user's phone number to a signed-in user and
 * keeps that as a call between the two; lists a user's calls, newest first.
 */
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CallApi {

    /** Badge images (small PNGs): personal (real-name) and company certification. */
    private static final String PERSONAL_BADGE = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAQCAIAAAD4YuoOAAAAHUlEQVR42mPQmx1PU8QwasGoBaMWjFowasFQsAAAjS5QHxZY7gkAAAAASUVORK5CYII=";
    private static final String COMPANY_BADGE = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAQCAIAAAD4YuoOAAAAHUlEQVR42mP43C1DU8QwasGoBaMWjFowasFQsAAA5ck0LjrxwPcAAAAASUVORK5CYII=";

    /** One call: who asked for whose number, and when. */
    static final class Call {
        int from;
        int to;
        String time;
    }

    private final Backend backend;
    private final List<Call> calls = new ArrayList<>();
    private String personalBadge;
    private String companyBadge;

    private CallApi(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        CallApi api = new CallApi(backend);
        backend.route("appTelephone/getTelephone.shtml", api::getTelephone);
        backend.route("appTelephone/selectAppTelephoneHistory.shtml", api::history);
    }

    /** monthsId is the id of the user to call. */
    private Object getTelephone(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        Backend.User other = backend.users.get(call.number("monthsId"));
        if (other == null) {
            throw new Backend.Failure("该用户不存在");
        }
        if (other.id != user.id) {
            Call record = new Call();
            record.from = user.id;
            record.to = other.id;
            record.time = SupportApi.now();
            calls.add(record);
            backend.log("call from user " + user.id + " to user " + other.id);
        }
        Map<String, String> result = new LinkedHashMap<>();
        result.put("phoneNumber", other.userName);
        return result;
    }

    /**
     * The signed-in user's calls, newest first: teleType 2 for calls made, 1 for calls received.
     * Paged by offset (page number from 1) and rows.
     */
    private Object history(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        int rows = call.number("rows") > 0 ? call.number("rows") : 10;
        int skip = (Math.max(call.number("offset"), 1) - 1) * rows;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = calls.size() - 1; i >= 0 && list.size() < rows; i--) {
            Call record = calls.get(i);
            if (record.from != user.id && record.to != user.id) {
                continue;
            }
            if (skip > 0) {
                skip--;
                continue;
            }
            Backend.User other = backend.users.get(record.from == user.id ? record.to : record.from);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", other.id);
            item.put("realName", other.realName.isEmpty() ? other.userName : other.realName);
            item.put("headImage", other.imageUrl);
            item.put("nameCertificate", other.authenticationStatus == 1 || other.platformAuthenticationStatus == 1
                    ? personalBadge() : "");
            item.put("companyCertificate", other.companyAuthenticationStatus == 1 ? companyBadge() : "");
            item.put("callTime", record.time);
            item.put("teleType", record.from == user.id ? 2 : 1);
            list.add(item);
        }
        return list;
    }

    private String personalBadge() {
        if (personalBadge == null) {
            personalBadge = backend.store(new Backend.Upload("badge-personal.png", Base64.getDecoder().decode(PERSONAL_BADGE)));
        }
        return personalBadge;
    }

    private String companyBadge() {
        if (companyBadge == null) {
            companyBadge = backend.store(new Backend.Upload("badge-company.png", Base64.getDecoder().decode(COMPANY_BADGE)));
        }
        return companyBadge;
    }
}
