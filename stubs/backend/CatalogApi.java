/*
 * Part of the backend stand-in: the category tree (classification, category, variety) and the
 * region tree (province, city, county), read from categories.json and regions.json beside it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CatalogApi {

    /** One node of a tree; categories use the category* keys, regions name and code. */
    static final class Node {
        String categoryName;
        String categoryCode;
        String name;
        String code;
        List<Node> children = new ArrayList<>();

        String code() {
            return code != null ? code : categoryCode;
        }

        String name() {
            return name != null ? name : categoryName;
        }
    }

    final List<Node> categories = read("categories.json");
    final List<Node> regions = read("regions.json");

    static CatalogApi register(Backend backend) {
        CatalogApi api = new CatalogApi();
        backend.route("appCategory/selectCategoryListParents.shtml", call -> api.categories);
        backend.route("appCategory/selectCategoryListByPidAndCategoryType.shtml",
                call -> children(api.categories, call.text("parentCode")));
        backend.route("appGeography/selectGeographyListParents.shtml", api::provinces);
        backend.route("appGeography/selectGeographyListByPCodeAndCategoryType.shtml",
                call -> children(api.regions, call.text("parentCode")));
        return api;
    }

    /** searchType "1" (the market filter) puts 全国 (all regions, code "") first. */
    private Object provinces(Backend.Call call) {
        List<Object> list = new ArrayList<>();
        if ("1".equals(call.text("searchType"))) {
            Map<String, String> all = new LinkedHashMap<>();
            all.put("name", "全国");
            all.put("code", "");
            list.add(all);
        }
        list.addAll(regions);
        return list;
    }

    private static List<Node> children(List<Node> tree, String code) {
        Node node = find(tree, code);
        return node == null ? new ArrayList<>() : node.children;
    }

    static Node find(List<Node> tree, String code) {
        for (Node node : tree) {
            if (node.code().equals(code)) {
                return node;
            }
            Node below = find(node.children, code);
            if (below != null) {
                return below;
            }
        }
        return null;
    }

    /** The name of a category or region code, "" when there is none. */
    String name(String code) {
        Node node = code == null || code.isEmpty() ? null : find(categories, code);
        if (node == null && code != null && !code.isEmpty()) {
            node = find(regions, code);
        }
        return node == null ? "" : node.name();
    }

    private static List<Node> read(String file) {
        return new Gson().fromJson(new InputStreamReader(CatalogApi.class.getResourceAsStream(file), StandardCharsets.UTF_8),
                new TypeToken<List<Node>>() { }.getType());
    }
}
