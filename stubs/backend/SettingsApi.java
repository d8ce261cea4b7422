/*
 * Part of the backend stand-in: settings. The weight and price unit lists (units.json) and the
 * user's default units, the newest app version (version.json; the back office publishes newer
 * ones) and its installation package.
 */
package backend;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves the unit lists, the user's default units, the newest version and its package on routes
 * registered with a Backend, reading the unit and version data once from JSON resources when the
 * instance is built. publishVersion overwrites the shared version and clears the kept package URL,
 * so the next getNewApkUrl stores a newly built zip for that version. setUserDefaultSet changes
 * one unit and, when the new or previous code is 3 or more, sets both units to that code.
 */
final class SettingsApi {

    /** One unit: its name and its code ("1".."5"; the list order is the code order). */
    static final class Unit {
        String name;
        String codeVaule;
    }

    static final class Units {
        List<Unit> weight;
        List<Unit> price;
    }

    static final class Version {
        String name;
        String newVersion;
        String versionInfo;
        int ifForce;
    }

    private final Backend backend;
    private final Units units = read("units.json", Units.class);
    private final Version version = read("version.json", Version.class);
    private String apkUrl;

    private SettingsApi(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        SettingsApi api = new SettingsApi(backend);
        backend.route("appUser/getWeightList.shtml", call -> api.units.weight);
        backend.route("appUser/getPriceList.shtml", call -> api.units.price);
        backend.route("appUser/setUserDefaultSet.shtml", api::setUserDefaultSet);
        backend.route("appUser/getNewVersion.shtml", call -> api.version);
        backend.route("appUser/getNewApkUrl.shtml", api::getNewApkUrl);
        backend.route("admin/publishVersion.shtml", api::publishVersion);
    }

    /** Back office: publishes a new version (newVersion, versionInfo, ifForce 1 forced, 2 optional). */
    private Object publishVersion(Backend.Call call) throws Backend.Failure {
        String number = call.text("newVersion").trim();
        if (!number.matches("\\d+(\\.\\d+)*") || call.number("ifForce") < 1 || call.number("ifForce") > 2) {
            throw new Backend.Failure("版本号或更新方式不正确");
        }
        version.newVersion = number;
        version.name = "xproject_" + number + ".apk";
        version.versionInfo = call.text("versionInfo");
        version.ifForce = call.number("ifForce");
        apkUrl = null;
        backend.log("version " + number + " published, ifForce " + version.ifForce);
        return version;
    }

    /**
     * Sets the default weight unit or price unit, whichever field is sent. Tons, boxes and pieces
     * (3, 4, 5) are priced per that same unit, so when either side is or was one of them the
     * other side follows to the same code (the settings screen sends the same second request).
     */
    private Object setUserDefaultSet(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        boolean weight = !call.text("weightUnit").isEmpty();
        int unit = call.number(weight ? "weightUnit" : "unitPriceUnit");
        if (unit < 1 || unit > units.weight.size()) {
            throw new Backend.Failure("单位不存在");
        }
        int last = weight ? user.weightUnit : user.unitPriceUnit;
        if (weight) {
            user.weightUnit = unit;
        } else {
            user.unitPriceUnit = unit;
        }
        if (unit >= 3 || last >= 3) {
            user.weightUnit = unit;
            user.unitPriceUnit = unit;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("weightUnit", user.weightUnit);
        result.put("unitPriceUnit", user.unitPriceUnit);
        return result;
    }

    /** The package of the newest version, kept on first request and served under /files/. */
    private Object getNewApkUrl(Backend.Call call) {
        if (apkUrl == null) {
            apkUrl = backend.store(new Backend.Upload(version.name, placeholderApk()));
        }
        Map<String, String> result = new LinkedHashMap<>();
        result.put("fileUrl", apkUrl);
        return result;
    }

    /** A zip archive (as an apk is) holding a note of the version it stands for. */
    private byte[] placeholderApk() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("VERSION.txt"));
            zip.write(("Placeholder package for version " + version.newVersion + "\n" + version.versionInfo + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    static <T> T read(String file, Class<T> type) {
        return new Gson().fromJson(new InputStreamReader(SettingsApi.class.getResourceAsStream(file), StandardCharsets.UTF_8), type);
    }
}
