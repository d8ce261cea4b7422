/*
 * Part of the backend stand-in: accounts. SMS codes, registration and the business card,
 * log in, the user's default units and the password.
 */
package backend;

import com.x.util.EncryptUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class AccountApi {

    /** Publications allowed to a user who is not certified; certified users have no limit. */
    static final int RELEASE_NUMBER = 10;

    /** Certified in person, as a company or by the platform. */
    static boolean certified(Backend.User user) {
        return user.authenticationStatus == 1 || user.companyAuthenticationStatus == 1
                || user.platformAuthenticationStatus == 1;
    }

    private final Backend backend;
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Random random = new Random();

    private AccountApi(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        AccountApi api = new AccountApi(backend);
        backend.route("appUser/getCode.shtml", api::getCode);
        backend.route("appUser/compareCode.shtml", api::compareCode);
        backend.route("appUser/login.shtml", api::login);
        backend.route("appUser/registeredComplete.shtml", api::registeredComplete);
        backend.route("appUser/getUserDefaultSet.shtml", api::getUserDefaultSet);
        backend.route("appUser/setPassword.shtml", api::setPassword);
    }

    private Backend.User byName(String userName) {
        for (Backend.User user : backend.users.values()) {
            if (user.userName.equals(userName)) {
                return user;
            }
        }
        return null;
    }

    private String newSession(Backend.User user) {
        String token = UUID.randomUUID().toString();
        backend.sessions.put(token, user.id);
        return token;
    }

    private Map<String, Object> login(Backend.User user) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userToken", newSession(user));
        result.put("userType", user.userType());
        result.put("userId", user.id);
        result.put("realName", user.realName);
        result.put("gender", user.gender);
        return result;
    }

    /** type 1: a code to register a new number; type 2: a code for a registered one. */
    private Object getCode(Backend.Call call) throws Backend.Failure {
        String userName = call.text("userName");
        boolean registered = byName(userName) != null;
        if (call.number("type") == 1 && registered) {
            throw new Backend.Failure("该手机号已注册");
        }
        if (call.number("type") == 2 && !registered) {
            throw new Backend.Failure("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(userName, code);
        backend.log("SMS to " + userName + ": code " + code);
        return null;
    }

    /** A right code for a registered number signs that user in (token and id encrypted). */
    private Object compareCode(Backend.Call call) throws Backend.Failure {
        String userName = call.text("userName");
        String code = codes.get(userName);
        if (code == null || !code.equals(call.text("verificationCode"))) {
            throw new Backend.Failure("验证码错误");
        }
        codes.remove(userName);
        Map<String, Object> result = new LinkedHashMap<>();
        Backend.User user = byName(userName);
        if (user == null) {
            verified.add(userName);
        } else {
            result.put("userToken", EncryptUtils.encrypt(newSession(user)));
            result.put("userId", EncryptUtils.encrypt(String.valueOf(user.id)));
            result.put("userType", user.userType());
        }
        return result;
    }

    private Object login(Backend.Call call) throws Backend.Failure {
        Backend.User user = byName(call.text("userName"));
        if (user == null) {
            throw new Backend.Failure("该手机号未注册");
        }
        if (!user.password.equals(EncryptUtils.decrypt(call.text("password")))) {
            throw new Backend.Failure("密码错误");
        }
        return login(user);
    }

    /** Creates the account of a verified number, or updates the signed-in user's card. */
    private Object registeredComplete(Backend.Call call) throws Backend.Failure {
        String userName = call.text("userName");
        Backend.User user = call.sessionUser();
        if (user == null || !user.userName.equals(userName)) {
            if (!verified.remove(userName) || byName(userName) != null) {
                throw new Backend.Failure("请先验证手机号");
            }
            user = new Backend.User();
            user.id = backend.nextId();
            user.userName = userName;
            backend.users.put(user.id, user);
        }
        if (!call.text("password").isEmpty()) {
            user.password = EncryptUtils.decrypt(call.text("password"));
        }
        user.realName = call.text("realName");
        user.roleType = call.number("roleType");
        user.gender = call.text("gender");
        user.provinceCode = call.text("provinceCode");
        user.cityCode = call.text("cityCode");
        user.countyCode = call.text("countyCode");
        user.address = call.text("address");
        user.personalScale = call.number("personalScale");
        user.personalIntroduction = call.text("personalIntroduction");
        user.personalOperatingArea = call.text("personalOperatingArea");
        user.companyScale = call.number("companyScale");
        user.companyIntroduction = call.text("companyIntroduction");
        user.companyPeopleNumber = call.number("companyPeopleNumber");
        user.companyName = call.text("companyName");
        user.companyCreateTime = call.text("companyCreateTime");
        user.companyStatus = call.number("companyStatus");
        user.companyOperatingArea = call.text("companyOperatingArea");
        if (!call.text("categoryList").isEmpty()) {
            user.categoryList = call.text("categoryList");
        }
        for (Backend.Upload avatar : call.files("hearderImageFile")) {
            user.imageUrl = backend.store(avatar);
        }
        if (!call.files("file").isEmpty()) {
            user.businessImageUrl.clear();
            for (Backend.Upload photo : call.files("file")) {
                user.businessImageUrl.add(backend.store(photo));
            }
        }
        backend.certification.applyTo(user);
        return login(user);
    }

    /**
     * The units and the publish count. releaseNumber tells the kind of allowance as the app reads
     * it: 2 = limited (not certified; the app asks to certify first), 1 = no limit (certified).
     */
    private Object getUserDefaultSet(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        int published = backend.publishedBy(user.id);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("releaseNumber", certified(user) ? 1 : 2);
        result.put("remainReleaseNumber", Math.max(0, RELEASE_NUMBER - published));
        result.put("weightUnit", user.weightUnit);
        result.put("unitPriceUnit", user.unitPriceUnit);
        result.put("publishedNumber", published);
        result.put("userId", user.id);
        return result;
    }

    /** Sets the signed-in user's password and gives a new session token. */
    private Object setPassword(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        user.password = EncryptUtils.decrypt(call.text("newPassword"));
        backend.sessions.values().removeIf(id -> id == user.id);
        Map<String, Object> result = new HashMap<>();
        result.put("userToken", newSession(user));
        return result;
    }
}
