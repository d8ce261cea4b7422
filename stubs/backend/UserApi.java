/*
 * Part of the backend stand-in: users' cards (the signed-in user's and anyone's, with their
 * postings), following users and the lists of followed users and followers. Also gives the
 * certification and role marks: small badge images it keeps and serves.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class UserApi {

    private static final String[] ROLE_NAMES = {"代买人(个人)", "批发零售(个人)", "批发商", "超市", "餐饮机构",
            "农产品加工企业", "电商企业", "种植户(个人)", "代理人(个人)", "种植企业", "商贸公司"};

    private final Backend backend;
    private final PostingApi postings;
    /** follower id -> (followed user id -> when), in the order followed. */
    private final Map<Integer, Map<Integer, Long>> follows = new HashMap<>();
    /** badge name -> the URL its image is served at. */
    private final Map<String, String> badges = new HashMap<>();

    private UserApi(Backend backend, PostingApi postings) {
        this.backend = backend;
        this.postings = postings;
    }

    static void register(Backend backend, PostingApi postings) {
        UserApi api = new UserApi(backend, postings);
        postings.people = api;
        backend.route("appUser/getUser.shtml", call -> api.card(call.user(), call.user(), 0, 1));
        backend.route("appUser/getUserById.shtml", api::userById);
        backend.route("appFollowUser/updateFollowUserStatus.shtml", api::follow);
        backend.route("appFollowUser/selectFollowUserListByCncernId.shtml", api::followed);
        backend.route("appFollowUser/selectCoverTwelveMonthFollowUserListByCncernId.shtml", api::followers);
    }

    static String roleName(int roleType) {
        return roleType >= 1 && roleType <= ROLE_NAMES.length ? ROLE_NAMES[roleType - 1] : "";
    }

    private static String genderName(String gender) {
        return "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "";
    }

    /** A small plain badge image of one colour, stored once and served like an upload. */
    private String badge(String name, int rgb) {
        String url = badges.get(name);
        if (url == null) {
            BufferedImage image = new BufferedImage(36, 18, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 36; x++) {
                for (int y = 0; y < 18; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            url = backend.store(new Backend.Upload(name + ".png", out.toByteArray()));
            badges.put(name, url);
        }
        return url;
    }

    /** The personal (real name) certification mark, "" when not certified. */
    String personalMark(Backend.User user) {
        return user.authenticationStatus == 1 ? badge("mark-personal", 0x2e9b4f) : "";
    }

    String companyMark(Backend.User user) {
        return user.companyAuthenticationStatus == 1 ? badge("mark-company", 0x2f6fd6) : "";
    }

    /** The marks a user has earned: personal, company, platform. */
    List<String> marks(Backend.User user) {
        List<String> marks = new ArrayList<>();
        for (String mark : new String[]{personalMark(user), companyMark(user),
                user.platformAuthenticationStatus == 1 ? badge("mark-platform", 0xe08a1e) : ""}) {
            if (!mark.isEmpty()) {
                marks.add(mark);
            }
        }
        return marks;
    }

    boolean follows(Backend.User viewer, int userId) {
        return viewer != null && follows.getOrDefault(viewer.id, new HashMap<>()).containsKey(userId);
    }

    /** The category codes a user deals in, as registration sent them (a JSON list). */
    private static List<Map<String, String>> categories(Backend.User user) {
        try {
            List<Map<String, String>> list = new Gson().fromJson(user.categoryList,
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** The names of those categories, each the most specific one chosen. */
    List<String> categoryNames(Backend.User user) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> entry : categories(user)) {
            for (String key : new String[]{"varietiesCode", "categoryCode", "classificationCode"}) {
                String name = postings.name(entry.get(key));
                if (!name.isEmpty()) {
                    names.add(name);
                    break;
                }
            }
        }
        return names;
    }

    /** UserModel: the card, the user's open postings (paged) and the viewer's follow. */
    private Map<String, Object> card(Backend.User user, Backend.User viewer, int rows, int offset) {
        List<Object> business = new ArrayList<>();
        for (PostingApi.Posting p : PostingApi.page(postings.postingsOf(user), rows, offset)) {
            business.add(postings.business(p));
        }
        int followers = 0;
        for (Map<Integer, Long> followed : follows.values()) {
            followers += followed.containsKey(user.id) ? 1 : 0;
        }
        String subordinate = postings.region(user);
        boolean own = viewer != null && viewer.id == user.id;
        return PostingApi.map("id", user.id, "userName", own ? user.userName : "", "realName", user.realName,
                "imageUrl", user.imageUrl, "gender", genderName(user.gender),
                "roleType", user.roleType, "roleTypeName", roleName(user.roleType),
                "roleTypeImageUrl", badge("role-" + user.userType(), user.userType() == 2 ? 0x5aa02c : 0xd9822b),
                "authenticationStatus", user.authenticationStatus,
                "companyAuthenticationStatus", user.companyAuthenticationStatus,
                "platformAuthenticationStatus", user.platformAuthenticationStatus,
                "authenticationStatusImageUrl", marks(user),
                "provinceCode", user.provinceCode, "cityCode", user.cityCode, "countyCode", user.countyCode,
                "address", user.address, "subordinateAddress", subordinate,
                "operatingAreaStr", !user.companyOperatingArea.isEmpty() ? user.companyOperatingArea
                        : !user.personalOperatingArea.isEmpty() ? user.personalOperatingArea : subordinate + user.address,
                "personalIntroduction", user.personalIntroduction.isEmpty() ? user.companyIntroduction : user.personalIntroduction,
                "companyName", user.companyName, "companyCreateTime", user.companyCreateTime,
                "companyPeopleNumber", user.companyPeopleNumber,
                "scale", user.personalScale != 0 ? user.personalScale : user.companyScale,
                "categoryList", categories(user), "categoryListNames", String.join(",", categoryNames(user)),
                "businessImageUrl", user.businessImageUrl, "businessList", business, "dist", "",
                "followUserNumber", followers, "isFollowUser", follows(viewer, user.id) ? 1 : 0);
    }

    private Object userById(Backend.Call call) throws Backend.Failure {
        Backend.User user = backend.users.get(call.number("id"));
        if (user == null) {
            throw new Backend.Failure("用户不存在");
        }
        return card(user, call.sessionUser(), call.number("rows"), call.number("offset"));
    }

    /** followStatus 1 follows the user coverConcernId, 0 stops following. */
    private Object follow(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        int id = call.number("coverConcernId");
        if (!backend.users.containsKey(id)) {
            throw new Backend.Failure("用户不存在");
        }
        if (id == user.id) {
            throw new Backend.Failure("不能关注自己");
        }
        Map<Integer, Long> followed = follows.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
        if (call.number("followStatus") == 1) {
            followed.putIfAbsent(id, System.currentTimeMillis());
        } else {
            followed.remove(id);
        }
        return null;
    }

    /** GuanzhulistItemModel of `other`, followed (or following) since `since`. */
    private Map<String, Object> item(Backend.User other, Backend.User viewer, long since) {
        return PostingApi.map("userId", String.valueOf(other.id), "userName", other.realName, "realName", other.realName,
                "imageUrl", other.imageUrl, "authenticationImageUrl", personalMark(other),
                "companyAuthenticationImageUrl", companyMark(other), "createTime", PostingApi.time(since),
                "isFollowUser", follows(viewer, other.id) ? 1 : 0);
    }

    /** The users the caller follows, the latest first. */
    private Object followed(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(follows.getOrDefault(user.id, new HashMap<>()).entrySet());
        Collections.reverse(entries);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> entry : PostingApi.page(entries, call.number("rows"), call.number("offset"))) {
            list.add(item(backend.users.get(entry.getKey()), user, entry.getValue()));
        }
        return list;
    }

    /** The users who follow the caller, the latest first. */
    private Object followers(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Long>> follower : follows.entrySet()) {
            if (follower.getValue().containsKey(user.id)) {
                entries.add(Map.entry(follower.getKey(), follower.getValue().get(user.id)));
            }
        }
        entries.sort((a, b) -> a.getValue().equals(b.getValue()) ? b.getKey() - a.getKey() : Long.compare(b.getValue(), a.getValue()));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> entry : PostingApi.page(entries, call.number("rows"), call.number("offset"))) {
            list.add(item(backend.users.get(entry.getKey()), user, entry.getValue()));
        }
        return list;
    }
}
