/*
 * Part of the backend stand-in: the home page (banners and category blocks from home.json,
 * news, recommended postings and users, the signed-in user's summary), the news list and
 * articles from news.json, and keyword search with each user's search history.
 */
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HomeApi {

    private static final int HISTORY_SIZE = 10;

    static final class Article {
        int id;
        String title;
        String imageUrl;
        String createTime;
        String source;
        String body;
    }

    static final class Banner {
        int contentType;
        int contentId;
        String title;
        String imageUrl;
    }

    /** The home page's seed: the three category blocks' codes, in the app's order, and banners. */
    static final class Home {
        List<String> blocks;
        List<Banner> banners;
    }

    private final Backend backend;
    private final PostingApi postings;
    private final List<Article> news = Arrays.asList(read("news.json", Article[].class));
    private final Home home = read("home.json", Home.class);
    /** user id -> searched keywords (KeywordData), the latest first. */
    private final Map<Integer, List<Map<String, Object>>> searches = new HashMap<>();

    private HomeApi(Backend backend, PostingApi postings) {
        this.backend = backend;
        this.postings = postings;
    }

    static void register(Backend backend, PostingApi postings) {
        HomeApi api = new HomeApi(backend, postings);
        backend.route("appHomeIndex/getIndex.shtml", api::index);
        backend.route("appInformation/getInformationList.shtml",
                call -> api.references(PostingApi.page(api.news, call.number("rows"), call.number("offset"))));
        backend.route("appInformation/getInformationDetail.shtml", api::article);
        backend.route("appSearchKeyWord/insertSearchKeyWord.shtml", api::search);
        backend.route("appSearchKeyWord/deleteSearchKeyWord.shtml", api::clearSearches);
    }

    private static <T> T read(String file, Class<T> type) {
        return new Gson().fromJson(new InputStreamReader(HomeApi.class.getResourceAsStream(file), StandardCharsets.UTF_8), type);
    }

    /** ReferenceData items. */
    private List<Object> references(List<Article> articles) {
        List<Object> list = new ArrayList<>();
        for (Article a : articles) {
            list.add(PostingApi.map("id", a.id, "title", a.title, "imageUrl", a.imageUrl, "createTime", a.createTime));
        }
        return list;
    }

    /** ReferenceDetailModel; preid and nextid are the neighbours in the list, 0 at either end. */
    private Object article(Backend.Call call) throws Backend.Failure {
        for (int i = 0; i < news.size(); i++) {
            Article a = news.get(i);
            if (a.id == call.number("id")) {
                return PostingApi.map("title", a.title, "body", a.body, "source", a.source, "ptime", a.createTime,
                        "preid", i > 0 ? news.get(i - 1).id : 0, "nextid", i + 1 < news.size() ? news.get(i + 1).id : 0);
            }
        }
        throw new Backend.Failure("该资讯不存在");
    }

    /** MainPageModel; the recommendation lists leave out the viewer's own postings. */
    private Object index(Backend.Call call) {
        Backend.User viewer = call.sessionUser();
        int viewerId = viewer == null ? 0 : viewer.id;
        Map<String, Object> result = PostingApi.map();
        if (viewer != null) {
            result.put("user", PostingApi.map("authenticationStatus", viewer.authenticationStatus,
                    "companyAuthenticationStatus", viewer.companyAuthenticationStatus,
                    "platformAuthenticationStatus", viewer.platformAuthenticationStatus, "roleType", viewer.roleType,
                    "gender", viewer.gender, "realName", viewer.realName, "phoneNum", viewer.userName, "companyId", viewer.id));
        }
        List<Object> blocks = new ArrayList<>();
        for (String code : home.blocks) {
            CatalogApi.Node parent = CatalogApi.find(backend.catalog.categories, code);
            List<Object> children = new ArrayList<>();
            for (CatalogApi.Node child : parent.children) {
                children.add(PostingApi.map("categoryCode", child.code(), "categoryName", child.name(),
                        "categoryType", 2, "imageUrl", ""));
            }
            blocks.add(PostingApi.map("parent", PostingApi.map("categoryCode", parent.code(), "categoryName", parent.name(),
                    "categoryType", 1, "imageUrl", "", "childrenList", children)));
        }
        result.put("menulistAll", blocks);
        List<Object> sells = new ArrayList<>();
        for (PostingApi.Supply s : postings.openSupplies()) {
            if (s.userId != viewerId && sells.size() < 10) {
                sells.add(postings.sellBuz(s));
            }
        }
        List<Object> buys = new ArrayList<>();
        for (PostingApi.Purchase p : postings.openPurchases()) {
            if (p.userId != viewerId && buys.size() < 10) {
                buys.add(postings.buyBuz(p));
            }
        }
        result.put("listRecommendSellBuz", sells);
        result.put("listRecommendBuyBuz", buys);
        result.put("listRecommendUser", recommendedUsers(viewer));
        result.put("listReferenceResources", references(PostingApi.page(news, 3, 1)));
        result.put("broadcastList", home.banners);
        return result;
    }

    /** RecommendUserModel: users on the other side of the market (sellers for guests), busiest first. */
    private List<Object> recommendedUsers(Backend.User viewer) {
        int wanted = viewer == null ? 2 : 3 - viewer.userType();
        List<Backend.User> users = new ArrayList<>();
        for (Backend.User user : backend.users.values()) {
            if (user.userType() == wanted && user != viewer) {
                users.add(user);
            }
        }
        users.sort((a, b) -> postings.postingsOf(b).size() - postings.postingsOf(a).size());
        List<Object> list = new ArrayList<>();
        for (Backend.User user : PostingApi.page(users, 10, 1)) {
            String personal = postings.people.personalMark(user);
            String company = postings.people.companyMark(user);
            list.add(PostingApi.map("id", user.id, "realName", user.realName, "imageUrl", user.imageUrl,
                    "addressProvince", postings.name(user.provinceCode), "addressCity", postings.name(user.cityCode),
                    "addressCounty", postings.name(user.countyCode), "addressDesc", postings.region(user) + user.address,
                    "buz", postings.people.categoryNames(user), "userAuthentication", personal, "companyAuthentication", company,
                    "userAuthenticationStr", personal.isEmpty() ? "" : "实名认证",
                    "companyAuthenticationStr", company.isEmpty() ? "" : "企业认证", "dist", "", "idNumber", "",
                    "identityType", user.roleType, "company", user.companyName, "userType", user.userType(),
                    "infoCount", String.valueOf(postings.postingsOf(user).size()),
                    "authenticationStatusImageUrl", postings.people.marks(user)));
        }
        return list;
    }

    /**
     * SearchModel: the keyword read as category and region (the deepest names it mentions) and
     * the searcher's history. A signed-in user's keyword goes first in their history; a blank
     * keyword only gives the history.
     */
    private Object search(Backend.Call call) {
        String keyword = call.text("keyword").trim();
        Backend.User user = call.sessionUser();
        List<CatalogApi.Node> category = match(backend.catalog.categories, keyword);
        List<CatalogApi.Node> region = match(backend.catalog.regions, keyword);
        Map<String, Object> data = PostingApi.map("keyword", keyword);
        String[] categoryKeys = {"classification", "category", "varieties"};
        String[] regionKeys = {"province", "city", "county"};
        for (int i = 0; i < 3; i++) {
            data.put(categoryKeys[i] + "Code", i < category.size() ? category.get(i).code() : "");
            data.put(categoryKeys[i] + "Name", i < category.size() ? category.get(i).name() : "");
            data.put(regionKeys[i] + "Code", i < region.size() ? region.get(i).code() : "");
            data.put(regionKeys[i] + "Name", i < region.size() ? region.get(i).name() : "");
        }
        data.put("createTime", PostingApi.time(System.currentTimeMillis()));
        List<Map<String, Object>> history = user == null ? new ArrayList<>()
                : searches.computeIfAbsent(user.id, k -> new ArrayList<>());
        if (user != null && !keyword.isEmpty()) {
            history.removeIf(old -> keyword.equals(old.get("keyword")));
            history.add(0, data);
            if (history.size() > HISTORY_SIZE) {
                history.remove(HISTORY_SIZE);
            }
        }
        return PostingApi.map("keyword", keyword, "categoryAndGeography", data, "dateLlist", history);
    }

    /** Clears the signed-in user's search history. */
    private Object clearSearches(Backend.Call call) {
        Backend.User user = call.sessionUser();
        if (user != null) {
            searches.remove(user.id);
        }
        return null;
    }

    /** The path (from the top) to the deepest node whose name the keyword mentions. */
    private static List<CatalogApi.Node> match(List<CatalogApi.Node> tree, String keyword) {
        List<CatalogApi.Node> best = new ArrayList<>();
        walk(tree, keyword, new ArrayList<>(), best);
        return best;
    }

    private static void walk(List<CatalogApi.Node> nodes, String keyword, List<CatalogApi.Node> path, List<CatalogApi.Node> best) {
        for (CatalogApi.Node node : nodes) {
            path.add(node);
            String name = node.name();
            String core = name.replaceAll("(省|市|区|县)$", "");
            boolean mentioned = !keyword.isEmpty() && (keyword.contains(name) || core.length() >= 2 && keyword.contains(core));
            if (mentioned && (path.size() > best.size()
                    || path.size() == best.size() && name.length() > best.get(best.size() - 1).name().length())) {
                best.clear();
                best.addAll(path);
            }
            walk(node.children, keyword, path, best);
            path.remove(path.size() - 1);
        }
    }
}
