/*
 * Part of the backend stand-in: certification. Real-name certification of a phone number (bank
 * card or ID photo; 3 tries a day), company certification (submitted, then reviewed through a
 * back-office route) and the user's certification status with the company history.
 */
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CertificationApi {

    static final int DAILY_TRIES = 3;
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Company status as the status screen reads it: 1 certified, 2 under review, 3 not
     * certified (Backend.User keeps 0 for this), 4 refused. Personal: 1 certified, 2 not
     * certified (0 in Backend.User), 3 the last try was refused.
     */
    private static final String[] COMPANY_STATUS = {"", "已认证", "审核中", "未认证", "认证失败"};
    private static final String[] PERSONAL_STATUS = {"", "已认证", "未认证", "认证失败"};

    /** Real-name certification of one phone number: today's tries and the outcome. */
    static final class Person {
        int id;
        LocalDate day;
        int used;
        String firstTry;
        boolean certified;
        boolean refused;
        String realName = "";
        String gender = "";
        String idNumber = "";
        String photoUrl = "";
    }

    /** One company certification request. */
    static final class Company {
        int id;
        int userId;
        String companyName;
        String owner;
        String licenseUrl;
        String letterUrl = "";
        int status = 2;
        String createTime;
        String content;
    }

    private final Backend backend;
    private final Map<String, Person> persons = new HashMap<>();
    final List<Company> companies = new ArrayList<>();

    private CertificationApi(Backend backend) {
        this.backend = backend;
    }

    static CertificationApi register(Backend backend) {
        CertificationApi api = new CertificationApi(backend);
        backend.route("appAuthenticationFrequency/getAuthenticationFrequency.shtml", api::frequency);
        backend.route("appUser/personalBankAuth.shtml", call -> api.certify(call, true));
        backend.route("appUser/perIdAuth.shtml", call -> api.certify(call, false));
        backend.route("appUser/insertAuthenticationCompany.shtml", api::submitCompany);
        backend.route("appUser/myAuthentication.shtml", api::myAuthentication);
        backend.route("admin/reviewCompanyAuth.shtml", api::review);
        return api;
    }

    /**
     * Gives a user the real-name certification done for their number (certification may come
     * before the account exists, during registration).
     */
    void applyTo(Backend.User user) {
        Person person = persons.get(user.userName);
        if (person != null && person.certified && user.authenticationStatus != 1) {
            user.authenticationStatus = 1;
            user.realName = person.realName;
            user.gender = person.gender;
        }
    }

    /** The id of the user's latest company certification request, 0 when there is none. */
    int companyId(Backend.User user) {
        for (int i = companies.size() - 1; i >= 0; i--) {
            if (companies.get(i).userId == user.id) {
                return companies.get(i).id;
            }
        }
        return 0;
    }

    private Backend.User byName(String userName) {
        for (Backend.User user : backend.users.values()) {
            if (user.userName.equals(userName)) {
                return user;
            }
        }
        return null;
    }

    /** The phone number sent (or the signed-in user's); a registered one only by its owner. */
    private String phone(Backend.Call call) throws Backend.Failure {
        String phone = call.text("phone").trim();
        Backend.User session = call.sessionUser();
        if (phone.isEmpty() && session != null) {
            phone = session.userName;
        }
        if (phone.isEmpty()) {
            throw new Backend.Failure("请输入手机号");
        }
        Backend.User owner = byName(phone);
        if (owner != null && call.user().id != owner.id) {
            throw new Backend.Failure("手机号与当前账号不符");
        }
        return phone;
    }

    /** The record of a number, its tries counted from today. */
    private Person person(String phone) {
        Person person = persons.computeIfAbsent(phone, k -> new Person());
        Backend.User owner = byName(phone);
        if (owner != null && owner.authenticationStatus == 1 && !person.certified) {
            person.certified = true;
            person.realName = owner.realName;
            person.gender = owner.gender;
        }
        if (!LocalDate.now().equals(person.day)) {
            person.id = backend.nextId();
            person.day = LocalDate.now();
            person.used = 0;
            person.firstTry = null;
        }
        return person;
    }

    /**
     * Tries left today (frequency). A certified number is refused with "已经认证成了", the
     * result still carrying the certified realName and gender, which the app goes on with.
     */
    private Object frequency(Backend.Call call) throws Backend.Failure {
        String phone = phone(call);
        Person person = person(phone);
        Backend.User owner = byName(phone);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", person.id);
        result.put("userId", owner == null ? 0 : owner.id);
        result.put("frequency", DAILY_TRIES - person.used);
        result.put("createTime", person.firstTry == null ? SupportApi.now() : person.firstTry);
        result.put("realName", person.realName);
        result.put("gender", person.gender);
        if (person.certified) {
            throw new Backend.Failure("已经认证成了", result);
        }
        return result;
    }

    /**
     * Checks name and ID number, and the bank card (16 to 19 digits) or the ID photo. Every
     * try counts, refused or not; gender comes from the ID number's 17th digit (odd: 1, male).
     */
    private Object certify(Backend.Call call, boolean bankCard) throws Backend.Failure {
        String phone = phone(call);
        Person person = person(phone);
        if (person.certified) {
            throw new Backend.Failure("已经认证成了");
        }
        if (person.used >= DAILY_TRIES) {
            throw new Backend.Failure("今天认证次数已用完，请明天再尝试");
        }
        person.used++;
        if (person.firstTry == null) {
            person.firstTry = SupportApi.now();
        }
        String name = call.text("name").trim();
        String idNumber = call.text("idNumber").trim().toUpperCase();
        String refusal = name.isEmpty() ? "请输入姓名" : idRefusal(idNumber);
        if (refusal == null && bankCard && !call.text("idCard").trim().matches("\\d{16,19}")) {
            refusal = "银行卡号不正确";
        }
        if (refusal == null && !bankCard && call.files("idPhoto").isEmpty()) {
            refusal = "请上传真实的身份证照片";
        }
        for (Map.Entry<String, Person> other : persons.entrySet()) {
            if (refusal == null && other.getValue().certified && other.getValue().idNumber.equals(idNumber)) {
                refusal = "该身份证号已被其他账号认证";
            }
        }
        if (refusal != null) {
            person.refused = true;
            backend.log("certification of " + phone + " refused: " + refusal);
            throw new Backend.Failure(refusal);
        }
        person.certified = true;
        person.refused = false;
        person.realName = name;
        person.idNumber = idNumber;
        person.gender = (idNumber.charAt(16) - '0') % 2 == 1 ? "1" : "2";
        if (!bankCard) {
            person.photoUrl = backend.store(call.files("idPhoto").get(0));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        Backend.User owner = byName(phone);
        if (owner != null) {
            applyTo(owner);
            result.put("userId", owner.id);
            result.put("userType", owner.userType());
        }
        result.put("realName", person.realName);
        result.put("gender", person.gender);
        backend.log("certification of " + phone + " passed: " + name);
        return result;
    }

    /** Null for a well-formed ID number: 17 digits and a check character, a real birth date. */
    static String idRefusal(String idNumber) {
        if (!idNumber.matches("\\d{17}[0-9X]")) {
            return "身份证号格式不正确";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if ("10X98765432".charAt(sum % 11) != idNumber.charAt(17)) {
            return "身份证号不正确";
        }
        try {
            LocalDate birth = LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.getYear() < 1900 || birth.isAfter(LocalDate.now())) {
                return "身份证号不正确";
            }
        } catch (DateTimeParseException e) {
            return "身份证号不正确";
        }
        return null;
    }

    /**
     * A company certification request: the business licence, and the letter of authority unless
     * the legal representative is the (real-name certified) user. It waits for review.
     */
    private Object submitCompany(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        applyTo(user);
        String companyName = call.text("companyName").trim();
        String owner = call.text("owner").trim();
        if (companyName.isEmpty()) {
            throw new Backend.Failure("请输入公司名称");
        }
        if (owner.isEmpty()) {
            throw new Backend.Failure("请输入法人姓名");
        }
        if (call.files("buzLicense").isEmpty()) {
            throw new Backend.Failure("请上传企业执照");
        }
        if (user.authenticationStatus != 1 && user.platformAuthenticationStatus != 1) {
            throw new Backend.Failure("请先进行实名认证");
        }
        if (call.files("AuthLetter").isEmpty() && !owner.equalsIgnoreCase(user.realName)) {
            throw new Backend.Failure("您不是公司法人，请上传公司加盖公章后的授权书");
        }
        if (user.companyAuthenticationStatus == 2) {
            throw new Backend.Failure("企业认证审核中，请耐心等待");
        }
        if (user.companyAuthenticationStatus == 1) {
            throw new Backend.Failure("企业已认证");
        }
        Company company = new Company();
        company.id = backend.nextId();
        company.userId = user.id;
        company.companyName = companyName;
        company.owner = owner;
        company.licenseUrl = backend.store(call.files("buzLicense").get(0));
        if (!call.files("AuthLetter").isEmpty()) {
            company.letterUrl = backend.store(call.files("AuthLetter").get(0));
        }
        company.createTime = SupportApi.now();
        company.content = "已提交" + companyName + "的企业认证，请耐心等待审核";
        companies.add(company);
        user.companyAuthenticationStatus = 2;
        backend.log("company certification " + company.id + " submitted by user " + user.id + ": " + companyName + ", " + owner);
        return null;
    }

    /** Back office: id of a request under review, pass 1 to certify, else refuse with content. */
    private Object review(Backend.Call call) throws Backend.Failure {
        for (Company company : companies) {
            if (company.id == call.number("id") && company.status == 2) {
                Backend.User user = backend.users.get(company.userId);
                if (call.number("pass") == 1) {
                    company.status = 1;
                    company.content = company.companyName + "企业认证通过";
                    user.companyName = company.companyName;
                } else {
                    company.status = 4;
                    company.content = "认证失败：" + (call.text("content").isEmpty() ? "资料不符" : call.text("content"));
                }
                user.companyAuthenticationStatus = company.status;
                backend.log("company certification " + company.id + ": " + company.content);
                return null;
            }
        }
        throw new Backend.Failure("没有待审核的认证");
    }

    /**
     * The signed-in user's personal and company status and company requests, newest first,
     * paged by rows and offset (page from 1). companyId needs no use: a user has one company.
     */
    private Object myAuthentication(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        applyTo(user);
        Person person = persons.get(user.userName);
        int personal = user.authenticationStatus == 1 ? 1 : person != null && person.refused ? 3 : 2;
        int company = user.companyAuthenticationStatus == 0 ? 3 : user.companyAuthenticationStatus;
        int rows = call.number("rows") > 0 ? call.number("rows") : 10;
        int skip = (Math.max(call.number("offset"), 1) - 1) * rows;
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = companies.size() - 1; i >= 0 && list.size() < rows; i--) {
            Company request = companies.get(i);
            if (request.userId == user.id && skip-- <= 0) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("createTime", request.createTime);
                item.put("content", request.content);
                list.add(item);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("authenticationStatus", personal);
        result.put("authenticationStatusName", PERSONAL_STATUS[personal]);
        result.put("companyAuthenticationStatus", company);
        result.put("companyAuthenticationStatusName", COMPANY_STATUS[company]);
        result.put("companyAuthenticationList", list);
        return result;
    }
}
