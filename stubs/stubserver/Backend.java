/*
 * Stand-in for the app's backend (see StubServer): every endpoint the app calls, answered from
 * data.json and from the state kept here (sessions, registered users, checked PINs, stored reports
 * and photos, recipients, mails). Callers hold the lock on this object.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import stubserver.StubServer.Res;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Backend {
    final JsonObject data;
    final Map<String, JsonObject> domains = new LinkedHashMap<>(), users = new LinkedHashMap<>(), warehouses = new LinkedHashMap<>();
    final Map<String, String> whDomain = new HashMap<>(), whParent = new HashMap<>();
    final Map<Long, JsonObject> locations = new LinkedHashMap<>();
    final Map<Integer, JsonObject> brands = new LinkedHashMap<>();
    final Map<String, String[]> sessions = new HashMap<>(); // sessionid -> {email, csrftoken}
    final Map<Integer, JsonObject> reports = new LinkedHashMap<>();
    final Map<String, JsonObject> bars = new HashMap<>(), promotions = new HashMap<>();
    final Map<Long, JsonObject> promoPhotos = new LinkedHashMap<>(), promoReports = new LinkedHashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final List<JsonObject> outbox = new ArrayList<>();
    final Set<String> pinsOk = new HashSet<>();
    final Map<String, String[]> magicKeys = new HashMap<>(); // key -> {email, expiry millis}
    final Map<String, String> ssoTokens = new HashMap<>(), devices = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 10000;
    boolean refusingReports; // set while the server takes no reports (StubServer.refuseReports)
    boolean down; // set while every request is answered 503 (StubServer.goDown)
    boolean overMapsQuota; // set while the Maps APIs answer OVER_QUERY_LIMIT (StubServer.spendMapsQuota)
    private String base = "{base}"; // the URL the current request came in on, for mails
    static final List<String> REPORT_MODULES = List.of("dta", "ths", "opp", "npp", "mgr", "sts", "ops", "ops/ths");

    Backend(JsonObject data) {
        this.data = data;
        for (JsonElement d : data.getAsJsonArray("domains")) {
            JsonObject dom = d.getAsJsonObject();
            domains.put(s(dom, "name"), dom);
            index(dom.getAsJsonArray("warehouses"), s(dom, "name"), null);
        }
        for (JsonElement u : data.getAsJsonArray("users")) users.put(s(u.getAsJsonObject(), "email"), u.getAsJsonObject());
        for (JsonElement l : data.getAsJsonArray("locations")) locations.put(l.getAsJsonObject().get("id").getAsLong(), l.getAsJsonObject());
        for (JsonElement b : data.getAsJsonArray("brands")) brands.put(b.getAsJsonObject().get("id").getAsInt(), b.getAsJsonObject());
        for (JsonElement r : data.getAsJsonArray("reports")) reports.put(r.getAsJsonObject().get("id").getAsInt(), r.getAsJsonObject());
    }

    private void index(JsonArray tree, String domain, String parent) {
        if (tree == null) return;
        for (JsonElement e : tree) {
            JsonObject w = e.getAsJsonObject();
            warehouses.put(s(w, "id"), w);
            whDomain.put(s(w, "id"), domain);
            if (parent != null) whParent.put(s(w, "id"), parent);
            index(w.getAsJsonArray("children"), domain, s(w, "id"));
        }
    }

    Res handle(Req q) {
        String p = q.path;
        Matcher m;
        base = q.base;
        if (p.startsWith("media/")) return media(q);
        String[] sess = q.cookies.get("sessionid") == null ? null : sessions.get(q.cookies.get("sessionid"));
        String csrf = q.header("X-CSRFToken");
        if (sess != null && csrf != null && !csrf.equals(sess[1]) && !q.method.equals("GET")) return Res.json(403, detail("CSRF Failed: CSRF token incorrect."));
        switch (p) {
            case "": return ok(o("server", "stubserver", "stands_for", "the app's backend and the Google Maps web APIs", "domains", domains.keySet()));
            case "validate_domain": return validateDomain(q);
            case "auth/login": return post(q) ? login(q) : notAllowed(q);
            case "auth/lost_pass": return post(q) ? lostPassword(q) : notAllowed(q);
            case "auth/magic-link/generate": return post(q) ? magicLinkGenerate(q) : notAllowed(q);
            case "auth/magic-link": return post(q) ? magicLink(q) : notAllowed(q);
            case "saml/session": return post(q) ? ssoSession(q) : notAllowed(q);
            case "get_warehouses": return getWarehouses(q);
            case "get_emails": return getEmails(q);
            case "register": return q.method.equals("PUT") ? registerUpdate(q) : post(q) ? register(q) : notAllowed(q);
            case "get_roles": return roles(q, "roles");
            case "get_industry_roles": return roles(q, "industry_roles");
            case "check_pin": return checkPin(q);
            case "need_pin": return needPin(q);
            case "routes": return routes(q);
            case "get_user_id": return getUserId(q);
            case "verify": return verify(q);
            case "get_all_locations": return allLocations(q);
            case "management/get_all_brands": case "get_all_brands": return allBrands(q);
            case "profile/info": return profileInfo(q);
            case "profile/logo": return profileLogo(q);
            case "analytics": return post(q) ? analytics(q) : notAllowed(q);
            case "messages": return messages(q);
            case "accounts/promos": return nearby(q, true);
            case "dta/get_ranking": return ranking(q);
            case "dta/get_ranking_details": return rankingDetails(q);
            case "notifications/dsof": return dsof(q);
            case "ops/upload_photo": return post(q) ? opsPhoto(q) : notAllowed(q);
            case "promos/photos": return post(q) ? promoPhoto(q) : notAllowed(q);
            case "promos/reports": return post(q) ? promoReport(q) : notAllowed(q);
            default:
        }
        if ((m = match(p, "saml/identity-providers/([^/]+)/sso-login-link")) != null) return post(q) ? ssoLink(q, m.group(1)) : notAllowed(q);
        if ((m = match(p, "saml/identity-providers/([^/]+)/login")) != null) return ssoPage(q, m.group(1));
        if ((m = match(p, "(dta|ths|opp|npp|mgr|sts|ops|ops/ths)/upload_report")) != null) return post(q) ? uploadReport(q, m.group(1)) : notAllowed(q);
        if ((m = match(p, "(ops/)?ths/upload_bar_report")) != null) return post(q) ? barReport(q) : notAllowed(q);
        if ((m = match(p, "(ops/)?ths/upload_bar_report_photo")) != null) return post(q) ? partPhoto(q, bars, "bar_report") : notAllowed(q);
        if ((m = match(p, "opp/upload_promotion_report")) != null) return post(q) ? promotionReport(q) : notAllowed(q);
        if ((m = match(p, "opp/upload_promotion_report(_additional)?_photo")) != null) return post(q) ? partPhoto(q, promotions, "promotion_report") : notAllowed(q);
        if ((m = match(p, "(dta|ths|opp|npp|mgr|sts)/send_report")) != null) return post(q) ? sendReport(q, m.group(1)) : notAllowed(q);
        if ((m = match(p, "(dta|ths|opp|npp|mgr|sts|ops|promos)/get_locations")) != null) return nearby(q, false);
        if ((m = match(p, "(\\w+)/global_search_locations")) != null) return globalSearch(q);
        if ((m = match(p, "npp/supplier_get_ranking/(rank|progress|goal)")) != null) return supplierRanking(q, m.group(1));
        if ((m = match(p, "dta/ad_tracker_live/chains(?:/(\\d+)/features(?:/(\\d+)/(routes|routes_managers)(?:/(\\d+)/(routes|locations))?)?)?")) != null)
            return atl(q, m);
        if ((m = match(p, "promos/reports/(\\d+)/email")) != null) return post(q) ? promoEmail(q, Long.parseLong(m.group(1))) : notAllowed(q);
        return null;
    }

    // ---------------------------------------------------------------- login and onboarding

    private Res validateDomain(Req q) {
        String email = q.p("email");
        if (email == null || !email.contains("@")) return ok(o("status", false, "errors", arr("Enter a valid email address.")));
        JsonObject dom = domains.get(domainPart(email)), u = users.get(email.toLowerCase());
        if (dom == null) return ok(o("status", false, "user_is_registered", false, "errors", arr()));
        JsonObject market = dom.getAsJsonObject("market");
        return ok(o("status", true, "user_is_registered", u != null, "user_is_verified", u != null && bool(u, "verified"),
                "register", bool(dom, "register"), "allow_registration", bool(dom, "allow_registration"),
                "domain_need_pin", str(dom, "pin") != null && !pinsOk.contains(email.toLowerCase() + "|domain"),
                "domain_name", s(dom, "name"), "is_mobile_user", u != null && bool(u, "mobile"),
                "is_user_config_completed", u != null && bool(u, "config_completed"),
                "market", o("id", market.get("id"), "title", market.get("title"), "photo_title", market.get("photo_title"),
                        "photo_logo", "{base}media/icons/" + s(market, "icon") + ".png", "host", market.get("host")),
                "errors", arr()));
    }

    private Res login(Req q) {
        String email = lower(q.p("username")), pass = q.raw("password");
        JsonObject u = email == null ? null : users.get(email);
        if (u == null || pass == null || !pass.equals(str(u, "password")))
            return ok(o("errors", arr("Unable to log in with provided credentials.")));
        String wh = q.p("warehouse");
        if (wh != null && !inDomain(wh, u)) return ok(o("errors", arr("Unknown warehouse.")));
        if (wh != null && bool(warehouses.get(wh), "auth_enabled")) u.addProperty("warehouse", wh);
        Res r = ok(o("errors", arr(), "first_name", u.get("first_name"), "last_name", u.get("last_name"), "email", email));
        newSession(r.cookies, email);
        return r;
    }

    private Res lostPassword(Req q) {
        String email = lower(q.p("email"));
        if (email == null || !users.containsKey(email)) return ok(o("errors", arr("There is no user with this email address.")));
        mail(email, "Password reset", "Reset your password: {base}auth/reset?email=" + email + "&token=" + token());
        return ok(o("errors", arr()));
    }

    private Res magicLinkGenerate(Req q) {
        String email = lower(q.p("username"));
        if (email == null || !users.containsKey(email)) return Res.json(400, detail("User not found."));
        String key = token();
        magicKeys.put(key, new String[]{email, String.valueOf(System.currentTimeMillis() + 15 * 60_000)});
        mail(email, "Your sign-in link", "Sign in: {base}auth/magic-link?username=" + email + "&key=" + key);
        return ok(o("detail", "A sign-in link was sent to " + email + "."));
    }

    private Res magicLink(Req q) {
        String email = lower(q.p("username"));
        String[] k = q.p("key") == null ? null : magicKeys.get(q.p("key"));
        if (k == null || !k[0].equals(email) || Long.parseLong(k[1]) < System.currentTimeMillis())
            return Res.json(400, detail("This sign-in link is invalid or has expired."));
        magicKeys.remove(q.p("key"));
        JsonObject u = users.get(email);
        Res r = ok(o("errors", arr(), "first_name", u.get("first_name"), "last_name", u.get("last_name"), "email", email));
        newSession(r.cookies, email);
        return r;
    }

    private Res ssoLink(Req q, String idp) {
        JsonObject prov = find(data.getAsJsonArray("sso"), "code", idp);
        if (prov == null) return Res.json(404, detail("Unknown identity provider."));
        if (q.p("platform") == null) return Res.json(400, detail("platform is required."));
        String t = token();
        ssoTokens.put(t, s(prov, "user"));
        return ok(o("sso_login_link", "{base}saml/identity-providers/" + idp + "/login/?token=" + t));
    }

    /** The identity provider's page the browser opens; it hands the token back to the app. */
    private Res ssoPage(Req q, String idp) {
        String t = q.p("token");
        if (t == null || !ssoTokens.containsKey(t)) return Res.json(400, detail("Invalid SSO token."));
        String html = "<html><body><p>Signed in with " + idp + ".</p><a href=\"cpgcamera://sso?token=" + t + "\">Return to the app</a></body></html>";
        return new Res(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private Res ssoSession(Req q) {
        String email = q.p("token") == null ? null : ssoTokens.remove(q.p("token"));
        if (email == null) return Res.json(400, detail("Invalid SSO token."));
        List<String> cookies = new ArrayList<>();
        Res r = ok(o("session_key", newSession(cookies, email), "email", email));
        r.cookies.addAll(cookies);
        return r;
    }

    private Res getWarehouses(Req q) {
        JsonObject dom = domains.get(domainPart(q.p("email")));
        if (dom == null) return ok(o("warehouses", arr(), "error", "Unknown domain.", "root_category", null));
        JsonArray tree = new JsonArray();
        for (JsonElement w : dom.getAsJsonArray("warehouses")) tree.add(whTree(w.getAsJsonObject(), true));
        JsonElement root = dom.getAsJsonArray("warehouses").size() > 0 ? dom.getAsJsonArray("warehouses").get(0).getAsJsonObject().get("category") : null;
        return ok(o("warehouses", tree, "error", null, "root_category", root));
    }

    private Res getEmails(Req q) {
        String device = q.p("device");
        if (device == null) return ok(o("email", null, "errors", arr("device is required.")));
        return ok(o("email", devices.get(device), "errors", arr()));
    }

    private Res register(Req q) {
        String email = lower(q.p("email")), p1 = q.raw("password1"), p2 = q.raw("password2");
        JsonObject dom = domains.get(domainPart(email));
        String err = null;
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) err = "Enter a valid email address.";
        else if (dom == null || !bool(dom, "allow_registration")) err = "Registration is not open for this domain.";
        else if (users.containsKey(email)) err = "A user with this email already exists.";
        else if (str(dom, "pin") != null && !pinsOk.contains(email + "|domain")) err = "The domain PIN has not been entered.";
        else if (p1 == null || p1.length() < 6) err = "This password is too short. It must contain at least 6 characters.";
        else if (!p1.equals(p2)) err = "The two password fields didn't match.";
        else if (q.p("first_name") == null || q.p("last_name") == null) err = "First and last name are required.";
        else if (q.p("warehouse") != null && !dom.get("name").getAsString().equals(whDomain.get(q.p("warehouse")))) err = "Unknown warehouse.";
        if (err != null) return ok(o("errors", err));
        JsonObject u = o("email", email, "password", p1, "first_name", q.p("first_name"), "last_name", q.p("last_name"),
                "id", String.valueOf(++seq), "role", null, "route", null, "warehouse", q.p("warehouse"),
                "verified", false, "config_completed", false, "mobile", true);
        users.put(email, u);
        Res r = ok(o("errors", ""));
        newSession(r.cookies, email);
        return r;
    }

    private Res registerUpdate(Req q) {
        JsonObject u = sessionUser(q);
        if (u == null) return unauthorized();
        JsonObject dom = domainOf(u);
        String role = q.p("assigned_app_user_role"), wh = q.p("warehouse"), route = q.p("route");
        JsonObject r = role == null ? null : roleById(dom, role);
        if (r == null) return ok(o("errors", "Unknown role."));
        if (str(r, "pin") != null && !pinsOk.contains(s(u, "email") + "|role:" + role)) return ok(o("errors", "The role PIN has not been entered."));
        if (wh == null || !inDomain(wh, u)) return ok(o("errors", "Unknown warehouse."));
        if (whPin(wh) != null && !pinsOk.contains(s(u, "email") + "|wh:" + whPinOwner(wh))) return ok(o("errors", "The warehouse PIN has not been entered."));
        if (route != null && find(dom.getAsJsonArray("routes"), "id", route) == null) return ok(o("errors", "Unknown route."));
        u.addProperty("role", intOr(role, 0));
        u.addProperty("warehouse", wh);
        if (route != null) u.addProperty("route", intOr(route, 0));
        u.addProperty("verified", true);
        u.addProperty("config_completed", true);
        return ok(o("errors", ""));
    }

    private Res roles(Req q, String kind) {
        JsonObject dom = domains.get(domainPart(q.p("user_email")));
        if (dom == null) return ok(o("roles", arr(), "errors", arr("Unknown domain.")));
        String wh = q.p("warehouse"), pin = q.p("pin");
        if (wh != null && !wh.equals("0") && !s(dom, "name").equals(whDomain.get(wh))) return ok(o("roles", arr(), "errors", arr("Unknown warehouse.")));
        if (wh != null && pin != null && whPin(wh) != null && !whPin(wh).equals(pin)) return ok(o("roles", arr(), "errors", arr("Wrong PIN.")));
        JsonArray out = new JsonArray();
        for (JsonElement e : dom.getAsJsonArray(kind)) {
            JsonObject r = e.getAsJsonObject();
            out.add(o("id", r.get("id"), "name", r.get("name"), "has_pin", str(r, "pin") != null));
        }
        return ok(o("roles", out, "errors", arr()));
    }

    private Res checkPin(Req q) {
        String email = lower(q.p("user_email")), wh = q.p("warehouse"), role = q.p("user_role"), pin = q.p("pin");
        JsonObject dom = domains.get(domainPart(email));
        if (dom == null || pin == null) return ok(o("success", false));
        String want, key;
        if (role != null) {
            JsonObject r = roleById(dom, role);
            want = r == null ? null : str(r, "pin");
            key = "role:" + role;
            if (r == null) return ok(o("success", false));
        } else if (wh != null) {
            if (!s(dom, "name").equals(whDomain.get(wh))) return ok(o("success", false));
            want = whPin(wh);
            key = "wh:" + whPinOwner(wh);
        } else {
            want = str(dom, "pin");
            key = "domain";
        }
        boolean okPin = want == null || want.equals(pin);
        if (okPin) pinsOk.add(email + "|" + key);
        return ok(o("success", okPin));
    }

    private Res needPin(Req q) {
        String wh = q.p("warehouse");
        JsonObject dom = domains.get(domainPart(q.p("user_email")));
        if (wh == null || dom == null || !s(dom, "name").equals(whDomain.get(wh))) return Res.json(400, detail("Unknown warehouse."));
        return ok(o("result", whPin(wh) != null && !pinsOk.contains(lower(q.p("user_email")) + "|wh:" + whPinOwner(wh))));
    }

    private Res routes(Req q) {
        JsonObject u = who(q, "email");
        if (u == null) return unauthorized();
        JsonArray out = new JsonArray();
        for (JsonElement e : domainOf(u).getAsJsonArray("routes")) {
            JsonObject r = e.getAsJsonObject();
            out.add(o("id", r.get("id"), "name", r.get("name"), "is_editable", !r.has("is_editable") || bool(r, "is_editable")));
        }
        return ok(o("routes", out, "errors", arr()));
    }

    private Res getUserId(Req q) {
        JsonObject u = who(q, "user_email");
        if (u == null) return unauthorized();
        String role = q.p("user_role"), wh = q.p("warehouse");
        if (role != null && !role.equals("0") && roleById(domainOf(u), role) == null) return ok(o("id", null, "errors", arr("Unknown role.")));
        if (wh != null && !inDomain(wh, u)) return ok(o("id", null, "errors", arr("Unknown warehouse.")));
        if (q.p("user_name") != null) u.addProperty("first_name", q.p("user_name"));
        if (q.p("user_last_name") != null) u.addProperty("last_name", q.p("user_last_name"));
        if (role != null && !role.equals("0")) u.addProperty("role", intOr(role, 0));
        if (wh != null) u.addProperty("warehouse", wh);
        return ok(o("id", u.get("id"), "errors", arr()));
    }

    // ---------------------------------------------------------------- metadata

    private Res verify(Req q) {
        JsonObject u = who(q, "email");
        if (u == null) return unauthorized();
        JsonObject dom = domainOf(u);
        String wh = q.p("warehouse"), pin = q.p("pin_number"), uid = q.p("user_id");
        if (uid != null && !uid.equals(str(u, "id"))) return Res.json(400, detail("Unknown user id."));
        if (wh != null && !inDomain(wh, u)) return Res.json(400, detail("Unknown warehouse."));
        if (q.p("industry_role") != null && find(dom.getAsJsonArray("industry_roles"), "id", q.p("industry_role")) == null)
            return Res.json(400, detail("Unknown industry role."));
        String scope = wh != null ? wh : str(u, "warehouse");
        if (scope != null && whPin(scope) != null) {
            if (!whPin(scope).equals(pin)) return Res.json(403, detail("Wrong PIN."));
            pinsOk.add(s(u, "email") + "|wh:" + whPinOwner(scope));
        }
        if (wh != null) u.addProperty("warehouse", wh);
        if (q.p("device") != null) devices.put(q.p("device"), s(u, "email"));
        JsonObject route = find(dom.getAsJsonArray("routes"), "id", str(u, "route"));
        JsonArray apps = new JsonArray(); // the codes in lower case, as the app compares them
        JsonObject r = o("is_domain_exist", true, "domain", dom.get("name"), "route", route == null ? null : route.get("name"),
                "version", data.getAsJsonObject("version").get("latest_version"),
                "domain_logo", "{base}media/icons/" + s(dom.getAsJsonObject("market"), "icon") + ".png",
                "applications", apps, "raw_brands", brandList(null),
                "warehouses", whNames(str(u, "warehouse")), "use_google", dom.get("use_google"), "use_50miles", dom.get("use_50miles"),
                "modules", dom.has("sub_modules") ? dom.get("sub_modules") : arr());
        for (JsonElement a : dom.getAsJsonArray("applications")) {
            String code = a.getAsString().toLowerCase();
            apps.add(code);
            JsonObject mod = data.getAsJsonObject("modules").getAsJsonObject(code).deepCopy();
            JsonObject own = dom.has("module_settings") ? dom.getAsJsonObject("module_settings").getAsJsonObject(code) : null;
            if (own != null) for (Map.Entry<String, JsonElement> e : own.entrySet()) mod.add(e.getKey(), e.getValue()); // the domain's own settings
            if (!mod.has("brands")) mod.add("brands", brandList(mod.getAsJsonArray("brand_types")));
            r.add(code, mod);
        }
        r.addProperty("hash", hash(r));
        return ok(r);
    }

    private Res allLocations(Req q) {
        JsonObject u = who(q, "email");
        if (u == null) return unauthorized();
        String wh = q.p("warehouse");
        if (wh != null && !inDomain(wh, u)) return Res.json(400, detail("Unknown warehouse."));
        JsonArray res = new JsonArray();
        for (JsonObject l : accounts(u, wh != null ? wh : str(u, "warehouse"))) res.add(loc(l, null));
        return ok(o("hash", hash(res), "results", res));
    }

    private Res allBrands(Req q) {
        JsonObject u = who(q, "email");
        if (u == null) return unauthorized();
        JsonArray res = brandList(null);
        return ok(o("hash", hash(res), "results", res));
    }

    private Res profileInfo(Req q) {
        JsonObject u = sessionUser(q);
        if (u == null) return unauthorized();
        return ok(o("profile", profile(u)));
    }

    JsonObject profile(JsonObject u) {
        JsonObject dom = domainOf(u), role = str(u, "role") == null ? null : roleById(dom, str(u, "role"));
        JsonObject route = find(dom.getAsJsonArray("routes"), "id", str(u, "route"));
        JsonObject wh = null;
        List<String> path = whPath(str(u, "warehouse"));
        for (String id : path) {
            JsonObject w = whTree(warehouses.get(id), false);
            w.add("children", wh == null ? arr() : arr(wh));
            wh = w;
        }
        return o("email", u.get("email"), "first_name", u.get("first_name"), "last_name", u.get("last_name"),
                "full_name", s(u, "first_name") + " " + s(u, "last_name"), "logo", u.get("logo"),
                "role", role == null ? null : o("id", role.get("id"), "name", role.get("name")),
                "route", route == null ? null : o("id", route.get("id"), "name", route.get("name")),
                "warehouse", wh, "is_editable", true);
    }

    private Res profileLogo(Req q) {
        JsonObject u = sessionUser(q);
        if (u == null) return unauthorized();
        String key = "media/profile/" + s(u, "id") + ".jpg";
        if (q.method.equals("DELETE")) {
            images.remove(key);
            u.add("logo", JsonNull.INSTANCE);
            return ok(o("logo", null, "errors", arr()));
        }
        if (!q.method.equals("PUT") && !q.method.equals("POST")) return notAllowed(q);
        byte[] img = q.file("logo");
        if (img == null) return ok(o("logo", u.get("logo"), "errors", arr("No logo was uploaded.")));
        images.put(key, img);
        u.addProperty("logo", "{base}" + key + "?v=" + (++seq));
        return ok(o("logo", u.get("logo"), "errors", arr()));
    }

    private Res analytics(Req q) {
        JsonObject u = users.get(lower(q.p("email")) == null ? "" : lower(q.p("email")));
        if (u == null) return Res.json(400, detail("Unknown email."));
        return ok(o("google_id", "GA." + sha1(s(u, "email") + "/" + s(u, "id")).substring(0, 12)));
    }

    private Res messages(Req q) {
        JsonObject v = data.getAsJsonObject("version"), u = users.get(String.valueOf(lower(q.p("email"))));
        String app = q.p("app_version");
        boolean old = app != null && compareVersions(app, s(v, "min_version")) < 0;
        return ok(o("errors", u == null ? "Unknown email." : null,
                "version", o("latest_version", v.get("latest_version"), "message", v.get("message"), "app_url", v.get("app_url"), "is_update_required", old),
                "logout", u != null && u.has("logout_at") ? o("timestamp", u.get("logout_at")) : null));
    }

    void forceLogout(String email) {
        JsonObject u = users.get(email.toLowerCase());
        if (u != null) u.addProperty("logout_at", System.currentTimeMillis() / 1000);
    }

    // ---------------------------------------------------------------- accounts

    private Res nearby(Req q, boolean promos) {
        JsonObject u = promos ? sessionUser(q) : who(q, "user_email");
        if (u == null) return unauthorized();
        String wh = q.p(promos ? "warehouse_id" : "warehouse");
        if (wh != null && !inDomain(wh, u)) return Res.json(400, detail("Unknown warehouse."));
        double lat = q.dbl("latitude", Double.NaN), lng = q.dbl("longitude", Double.NaN), dist = q.dbl(promos ? "radius" : "distance", 1000);
        if (Double.isNaN(lat) || Double.isNaN(lng)) return Res.json(400, detail("latitude and longitude are required."));
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject l : accounts(u, wh != null ? wh : str(u, "warehouse")))
            if (meters(lat, lng, l) <= dist) near.add(l);
        near.sort(Comparator.comparingDouble(l -> meters(lat, lng, l)));
        JsonArray res = new JsonArray();
        for (JsonObject l : near) res.add(loc(l, meters(lat, lng, l)));
        return ok(promos ? res : o("results", res));
    }

    private Res globalSearch(Req q) {
        JsonObject u = who(q, "email");
        if (u == null) return unauthorized();
        String text = q.p("search_query"), wh = q.p("warehouse");
        if (text == null) return ok(o("results", arr(), "errors", arr("search_query is required.")));
        if (wh != null && !inDomain(wh, u)) return Res.json(400, detail("Unknown warehouse."));
        JsonArray res = new JsonArray();
        for (JsonObject l : accounts(u, null)) {
            String all = (str(l, "name") + " " + str(l, "acct") + " " + str(l, "address") + " " + str(l, "city")).toLowerCase();
            if (all.contains(text.toLowerCase())) res.add(loc(l, null));
        }
        return ok(o("results", res));
    }

    /** The accounts a user sees: those of the warehouse's branch, its parents and its children (all of the domain with no warehouse). */
    List<JsonObject> accounts(JsonObject u, String wh) {
        Set<String> scope = new HashSet<>();
        if (wh != null && warehouses.containsKey(wh)) {
            scope.addAll(whPath(wh));
            scope.addAll(subtree(wh));
        } else for (Map.Entry<String, String> e : whDomain.entrySet()) if (e.getValue().equals(s(domainOf(u), "name"))) scope.add(e.getKey());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : locations.values()) if (!bool(l, "google_only") && scope.contains(str(l, "warehouse"))) out.add(l);
        return out;
    }

    static JsonObject loc(JsonObject l, Double distance) {
        JsonObject o = o("location_id", l.get("id"), "acct", l.get("acct"), "name", l.get("name"), "address_one", l.get("address"),
                "city", l.get("city"), "state", l.get("state"), "zip", l.get("zip"), "lat", l.get("lat"), "long", l.get("lng"),
                "location_type", l.get("type"), "types", l.get("types"), "vicinity", s(l, "address") + ", " + s(l, "city"));
        if (distance != null) o.addProperty("distance", Math.round(distance));
        return o;
    }

    // ---------------------------------------------------------------- reports

    private Res uploadReport(Req q, String module) {
        JsonObject u = who(q, "email");
        if (u == null) return unauthorized();
        if (refusingReports) return Res.json(503, detail("Reports can't be taken now; try again later."));
        boolean ops = module.equals("ops");
        JsonObject in = ops ? q.json() : null;
        String uuid = q.p("uuid");
        if (uuid != null) for (JsonObject r : reports.values())
            if (uuid.equals(str(r, "uuid")) && module.equals(s(r, "module"))) return ok(o("report", r.get("id"), "score", r.get("score"), "errors", arr()));
        String wh = q.p("warehouse"), type = q.p("location_type");
        long locId = q.num("location", 0);
        List<String> errors = new ArrayList<>();
        if (uuid == null) errors.add("uuid is required.");
        if (q.p("date") == null) errors.add("date is required.");
        if (wh != null && !inDomain(wh, u)) errors.add("Unknown warehouse.");
        if (locId > 0 && !"G".equals(type) && !"TI".equals(type) && !locations.containsKey(locId)) errors.add("Unknown location.");
        JsonObject r = o("module", module, "uuid", uuid, "email", u.get("email"), "warehouse", wh != null ? wh : str(u, "warehouse"),
                "location", locId > 0 ? locId : null, "location_type", type, "store_name", q.p("store_name"), "street", q.p("street"),
                "city", q.p("city"), "date", epoch(q.p("date")), "duration", q.num("duration", 0));
        JsonArray brandRows = new JsonArray();
        if (List.of("dta", "npp", "mgr").contains(module)) {
            JsonArray b = parseArray(q.p("brands"));
            if (b == null) errors.add("brands must be a JSON list.");
            else for (JsonElement e : b) {
                JsonObject row = new JsonObject();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                    row.addProperty(f.getKey(), Req.dec(f.getValue().isJsonNull() ? "" : f.getValue().getAsString()));
                if (!brands.containsKey(intOr(str(row, "id"), -1))) errors.add("Unknown brand " + str(row, "id") + ".");
                brandRows.add(row);
            }
            if (b != null && b.size() == 0) errors.add("At least one brand is required.");
        }
        r.add("brands", brandRows);
        for (String k : List.of("in_store_location", "thematic", "on_shelf_location", "rating", "comments", "timer", "action", "photos_count", "total_taps", "brand_type_id"))
            if (q.p(k) != null) r.addProperty(k, q.p(k));
        if (module.equals("mgr") && (q.num("rating", 0) < 1 || q.num("rating", 0) > 5)) errors.add("rating must be between 1 and 5.");
        JsonObject conf = data.getAsJsonObject("modules").getAsJsonObject(module.replace("ops/", ""));
        for (String[] list : List.of(new String[]{"mgr", "comments", "comments"}, new String[]{"sts", "action", "actions"}))
            if (module.equals(list[0]) && q.p(list[1]) != null)
                for (String id : q.p(list[1]).split(","))
                    if (!id.isEmpty() && find(conf.getAsJsonArray(list[2]), "id", id) == null) errors.add("Unknown " + list[2] + " id " + id + ".");
        if (badTrim(q) != null) errors.add(badTrim(q));
        if (ops) {
            JsonArray answers = in.has("screens_answers") && in.get("screens_answers").isJsonArray() ? in.getAsJsonArray("screens_answers") : null;
            Set<String> screens = new HashSet<>(), items = new HashSet<>();
            opsIds(data.getAsJsonObject("modules").get("ops"), screens, items);
            if (answers == null) errors.add("screens_answers is required.");
            else for (JsonElement e : answers) {
                JsonObject a = e.getAsJsonObject();
                if (!screens.contains(s(a, "screen"))) errors.add("Unknown screen " + s(a, "screen") + ".");
                if (a.has("answers"))
                    for (JsonElement x : a.getAsJsonArray("answers"))
                        if (!items.contains(s(x.getAsJsonObject(), "question"))) errors.add("Unknown question " + s(x.getAsJsonObject(), "question") + ".");
                if (a.has("reports"))
                    for (JsonElement n : a.getAsJsonArray("reports"))
                        if (!"ops/ths".equals(str(reports.get(n.getAsJsonObject().get("object_id").getAsInt()), "module"))) errors.add("Unknown nested report " + n.getAsJsonObject().get("object_id") + ".");
            }
            r.add("screens_answers", answers);
        }
        byte[] photo = ops ? null : q.file("photo");
        long size = q.num("photo_size", -1);
        if (photo == null && List.of("dta", "npp", "mgr").contains(module)) errors.add("The report photo is missing.");
        if (photo != null && size >= 0 && size != photo.length) errors.add("The report photo is incomplete (" + photo.length + " of " + size + " bytes).");
        if (!errors.isEmpty()) return ok(o("report", 0, "score", 0, "errors", arr(errors.toArray())));
        int id = ++seq;
        r.addProperty("id", id);
        if (photo != null) {
            images.put("media/reports/" + id + ".jpg", photo);
            r.addProperty("photo", "{base}media/reports/" + id + ".jpg");
        }
        r.addProperty("score", score(module, r, q));
        r.add("bars", arr());
        r.add("recipients", arr());
        reports.put(id, r);
        return ok(o("report", id, "score", r.get("score"), "errors", arr()));
    }

    private int score(String module, JsonObject r, Req q) {
        int brandsCount = 0, cases = 0;
        Set<String> distinct = new HashSet<>();
        for (JsonElement e : r.getAsJsonArray("brands")) {
            distinct.add(str(e.getAsJsonObject(), "id"));
            cases += intOr(str(e.getAsJsonObject(), "amount"), 0);
            if (str(e.getAsJsonObject(), "price") != null) brandsCount++;
        }
        switch (module) {
            case "dta": return Math.min(100, 10 * distinct.size() + cases);
            case "npp": return Math.min(100, 10 * brandsCount + 5 * distinct.size());
            case "mgr": return (int) q.num("rating", 0) * 20;
            case "opp": return (int) Math.min(100, 10 * q.num("photos_count", 0) + q.num("total_taps", 0));
            case "sts": return (int) Math.min(100, q.num("timer", 0) / 60);
            case "ops": {
                int n = 0;
                for (JsonElement e : r.getAsJsonArray("screens_answers"))
                    if (e.getAsJsonObject().has("answers")) n += e.getAsJsonObject().getAsJsonArray("answers").size();
                return Math.min(100, 5 * n);
            }
            default: return (int) Math.min(100, q.num("total_taps", 0));
        }
    }

    private Res barReport(Req q) {
        JsonObject rep = reports.get((int) q.num("report", 0));
        if (rep == null || !s(rep, "module").endsWith("ths")) return ok(o("bar_report", null, "errors", arr("Unknown report.")));
        if (q.p("user_email") != null && !q.p("user_email").equalsIgnoreCase(s(rep, "email"))) return ok(o("bar_report", null, "errors", arr("The report belongs to another user.")));
        String uuid = q.p("uuid"), bar = q.p("bar_id");
        for (JsonObject b : bars.values()) if (uuid != null && uuid.equals(str(b, "uuid"))) return ok(o("bar_report", b.get("id"), "errors", arr()));
        if (find(data.getAsJsonObject("modules").getAsJsonObject("ths").getAsJsonArray("bar_types"), "id", bar) == null)
            return ok(o("bar_report", null, "errors", arr("Unknown bar type.")));
        JsonArray rows = new JsonArray();
        for (String b : q.all("brands")) {
            String[] f = b.split(",");
            if (f.length != 2 || !brands.containsKey(intOr(f[0], -1))) return ok(o("bar_report", null, "errors", arr("Bad brand entry " + b + ".")));
            rows.add(o("id", intOr(f[0], -1), "amount", intOr(f[1], 0)));
        }
        JsonObject b = o("id", "B" + (++seq), "report", rep.get("id"), "uuid", uuid, "bar_id", bar, "brands", rows, "photo", null);
        bars.put(s(b, "id"), b);
        rep.getAsJsonArray("bars").add(b.get("id"));
        return ok(o("bar_report", b.get("id"), "errors", arr()));
    }

    private Res promotionReport(Req q) {
        JsonObject rep = reports.get((int) q.num("report", 0));
        if (rep == null || !s(rep, "module").equals("opp")) return ok(o("promotion_report", null, "errors", arr("Unknown report.")));
        if (q.p("user_email") != null && !q.p("user_email").equalsIgnoreCase(s(rep, "email"))) return ok(o("promotion_report", null, "errors", arr("The report belongs to another user.")));
        JsonObject opp = data.getAsJsonObject("modules").getAsJsonObject("opp");
        String promo = q.p("promotion_id"), uuid = q.p("uuid");
        for (JsonObject pr : promotions.values()) if (uuid != null && uuid.equals(str(pr, "uuid"))) return ok(o("promotion_report", pr.get("id"), "errors", arr()));
        if (find(opp.getAsJsonArray("promotion_types"), "id", promo) == null) return ok(o("promotion_report", null, "errors", arr("Unknown promotion.")));
        JsonArray rows = new JsonArray(), elements = new JsonArray();
        for (String b : q.all("brands")) {
            String[] f = b.split(",");
            if (f.length < 2 || f.length > 3 || !brands.containsKey(intOr(f[0], -1))) return ok(o("promotion_report", null, "errors", arr("Bad brand entry " + b + ".")));
            rows.add(f.length == 2 ? o("id", intOr(f[0], -1), "amount", intOr(f[1], 0)) : o("id", intOr(f[0], -1), "varietal", f[1], "amount", intOr(f[2], 0)));
        }
        if (q.p("elements_id") != null) for (String e : q.p("elements_id").split(",")) {
            if (e.isEmpty()) continue;
            if (find(opp.getAsJsonArray("element_items"), "id", e) == null) return ok(o("promotion_report", null, "errors", arr("Unknown element " + e + ".")));
            elements.add(e);
        }
        JsonObject pr = o("id", "P" + (++seq), "report", rep.get("id"), "uuid", uuid, "promotion_id", promo, "brands", rows, "elements", elements, "photos", arr());
        promotions.put(s(pr, "id"), pr);
        return ok(o("promotion_report", pr.get("id"), "errors", arr()));
    }

    /** A THS bar photo or an OPP promotion photo: a raw JPEG body for a part uploaded before. */
    private Res partPhoto(Req q, Map<String, JsonObject> owners, String key) {
        JsonObject owner = q.p(key) == null ? null : owners.get(q.p(key));
        if (owner == null) return Res.json(404, detail("Unknown " + key.replace('_', ' ') + "."));
        byte[] img = q.file("photo");
        if (img == null) return Res.json(400, detail("No photo was uploaded."));
        if (badTrim(q) != null) return Res.json(400, detail(badTrim(q)));
        String path = "media/parts/" + s(owner, "id") + "-" + (++seq) + ".jpg";
        images.put(path, img);
        if (owner.has("photos")) owner.getAsJsonArray("photos").add("{base}" + path);
        else owner.addProperty("photo", "{base}" + path);
        return ok(o("photo", "{base}" + path, "errors", arr()));
    }

    private Res opsPhoto(Req q) {
        JsonObject rep = reports.get(intOr(q.field("report"), 0));
        if (rep == null || !s(rep, "module").equals("ops")) return Res.json(400, detail("Unknown report."));
        Set<String> screens = new HashSet<>(), items = new HashSet<>();
        opsIds(data.getAsJsonObject("modules").get("ops"), screens, items);
        if (!screens.contains(q.field("screen")) || !items.contains(q.field("question"))) return Res.json(400, detail("Unknown screen or question."));
        byte[] img = q.file("photo");
        if (img == null) return Res.json(400, detail("No photo was uploaded."));
        String path = "media/ops/" + rep.get("id") + "-" + q.field("screen") + "-" + q.field("question") + ".jpg";
        images.put(path, img);
        if (!rep.has("photos")) rep.add("photos", arr());
        rep.getAsJsonArray("photos").add(o("screen", q.field("screen"), "question", q.field("question"), "photo", "{base}" + path));
        return ok(o("photo", "{base}" + path, "errors", arr()));
    }

    static final List<String> TRIM = List.of("trim_parameter.height", "trim_parameter.width", "trim_parameter.left_top_x", "trim_parameter.left_top_y");

    /** The crop rectangle's query parameters, when sent, must be whole numbers. */
    private static String badTrim(Req q) {
        for (String k : TRIM) if (q.p(k) != null && intOr(q.p(k), -1) < 0) return k + " must be a whole number.";
        return null;
    }

    /** The ids of the OPS screens and questions (data items) in a module configuration, at any depth. */
    private static void opsIds(JsonElement e, Set<String> screens, Set<String> items) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) opsIds(x, screens, items);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        if (o.has("screens")) for (JsonElement sc : o.getAsJsonArray("screens")) screens.add(s(sc.getAsJsonObject(), "id"));
        if (o.has("data_items")) for (JsonElement it : o.getAsJsonArray("data_items")) items.add(s(it.getAsJsonObject(), "id"));
        for (Map.Entry<String, JsonElement> f : o.entrySet()) if (!f.getValue().isJsonPrimitive()) opsIds(f.getValue(), screens, items);
    }

    private Res sendReport(Req q, String module) {
        JsonObject u = who(q, "user_email");
        if (u == null) return unauthorized();
        JsonObject rep = reports.get((int) q.num("report", 0));
        if (rep == null || !s(rep, "module").equals(module)) return Res.json(404, detail("Unknown report."));
        if (q.p("report_uuid") != null && !q.p("report_uuid").equals(str(rep, "uuid"))) return Res.json(400, detail("The report id and uuid do not match."));
        List<String> to = q.all("email");
        if (to.isEmpty()) return Res.json(400, detail("At least one recipient is required."));
        for (String t : to) if (!t.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Res.json(400, detail("Enter a valid email address: " + t));
        for (String t : to) {
            rep.getAsJsonArray("recipients").add(t);
            mail(t, module.toUpperCase() + " report #" + rep.get("id"), reportText(rep));
        }
        return ok(o("success", true, "recipients", rep.get("recipients")));
    }

    private String reportText(JsonObject r) {
        return "Report #" + r.get("id") + " by " + s(r, "email") + " at " + str(r, "store_name") + ", score " + r.get("score")
                + (r.has("photo") ? ", photo " + s(r, "photo") : "") + ".";
    }

    // ---------------------------------------------------------------- rankings and notifications

    private Res ranking(Req q) {
        JsonObject u = who(q, "email");
        if (u == null) return unauthorized();
        String wh = q.p("warehouse"), bt = q.p("brand_type");
        if (wh == null || !inDomain(wh, u)) return ok(o("errors", arr("Unknown warehouse."), "users", arr(), "warehouses", arr(), "domain", null));
        Set<String> scope = subtree(wh);
        JsonArray rows = new JsonArray();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : users.values()) {
            if (!scope.contains(str(v, "warehouse")) && !v.equals(u)) continue;
            int displays = 0, cases = 0;
            Set<String> distinct = new HashSet<>();
            for (JsonObject r : dtaReports(s(v, "email"), scope, bt)) {
                displays++;
                for (JsonObject b : brandsOfType(r, bt)) { cases += intOr(str(b, "amount"), 0); distinct.add(str(b, "id")); }
            }
            list.add(o("name", s(v, "first_name") + " " + s(v, "last_name"), "email", v.get("email"),
                    "cases_count", cases, "displays_count", displays, "brands_count", distinct.size()));
        }
        String sort = q.p("sort") == null ? "displays_count" : q.p("sort");
        list.sort(Comparator.comparingInt((JsonObject x) -> x.has(sort) ? -x.get(sort).getAsInt() : 0).thenComparing(x -> s(x, "name")));
        list.forEach(rows::add);
        JsonArray names = new JsonArray();
        List<String> path = whPath(wh);
        for (int i = path.size() - 1; i >= 0; i--) names.add(s(warehouses.get(path.get(i)), "name"));
        return ok(o("errors", arr(), "users", rows, "warehouses", names, "domain", domainOf(u).get("name")));
    }

    private Res rankingDetails(Req q) {
        JsonObject u = who(q, "email");
        if (u == null) return unauthorized();
        String wh = q.p("warehouse"), bt = q.p("brand_type");
        JsonObject rep = users.get(String.valueOf(lower(q.p("sales_rep_email"))));
        if (wh == null || !inDomain(wh, u)) return ok(o("errors", arr("Unknown warehouse."), "reports", arr()));
        if (rep == null || !domainOf(rep).equals(domainOf(u))) return ok(o("errors", arr("Unknown sales rep."), "reports", arr()));
        long from = seconds(q.num("from_date", 0)), to = seconds(q.num("to_date", 0));
        JsonArray out = new JsonArray();
        for (JsonObject r : dtaReports(s(rep, "email"), subtree(wh), bt)) {
            long d = r.get("date").getAsLong();
            if ((from > 0 && d < from) || (to > 0 && d > to)) continue;
            int cases = 0;
            Set<String> distinct = new HashSet<>();
            for (JsonObject b : brandsOfType(r, bt)) { cases += intOr(str(b, "amount"), 0); distinct.add(str(b, "id")); }
            out.add(o("date", d, "in_store_location", inStoreName(r), "cases_count", cases, "brands_count", distinct.size()));
        }
        return ok(o("errors", arr(), "reports", out));
    }

    private String inStoreName(JsonObject r) {
        String id = str(r, "in_store_location");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("modules").getAsJsonObject("dta").getAsJsonObject("locations").entrySet()) {
            JsonObject f = find(e.getValue().getAsJsonArray(), "id", id);
            if (f != null) return s(f, "value");
        }
        return id;
    }

    private List<JsonObject> dtaReports(String email, Set<String> scope, String brandType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : reports.values())
            if (s(r, "module").equals("dta") && email.equals(str(r, "email")) && (scope == null || scope.contains(str(r, "warehouse")))
                    && (brandType == null || !brandsOfType(r, brandType).isEmpty())) out.add(r);
        return out;
    }

    private List<JsonObject> brandsOfType(JsonObject r, String bt) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("brands")) {
            JsonObject b = brands.get(intOr(str(e.getAsJsonObject(), "id"), -1));
            if (b != null && (bt == null || s(b, "supported_types").equals(bt))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private Res supplierRanking(Req q, String kind) {
        JsonObject u = who(q, "email");
        if (u == null) return unauthorized();
        String wh = q.p("warehouse") != null ? q.p("warehouse") : str(u, "warehouse");
        if (wh == null || !inDomain(wh, u)) return ok(o("errors", arr("Unknown warehouse.")));
        Set<String> scope = subtree(domainRoot(wh));
        Map<String, int[]> count = new LinkedHashMap<>(); // email -> {reports, native brand entries}
        for (JsonObject v : users.values()) if (domainOf(v).equals(domainOf(u)) && scope.contains(str(v, "warehouse"))) count.put(s(v, "email"), new int[2]);
        for (JsonObject r : reports.values()) {
            if (!s(r, "module").equals("npp") || !count.containsKey(s(r, "email"))) continue;
            count.get(s(r, "email"))[0]++;
            for (JsonElement e : r.getAsJsonArray("brands")) {
                JsonObject b = brands.get(intOr(str(e.getAsJsonObject(), "id"), -1));
                if (b != null && bool(b, "native_brand")) count.get(s(r, "email"))[1]++;
            }
        }
        List<String> order = new ArrayList<>(count.keySet());
        order.sort(Comparator.comparingInt((String e) -> -count.get(e)[1]).thenComparing(e -> e));
        int goal = domainOf(u).has("npp_goal") ? domainOf(u).get("npp_goal").getAsInt() : 10, mine = count.getOrDefault(s(u, "email"), new int[2])[0];
        switch (kind) {
            case "rank": {
                JsonArray ranks = new JsonArray();
                for (int i = 0; i < order.size(); i++) {
                    JsonObject v = users.get(order.get(i));
                    ranks.add(o("order", i + 1, "user_name", v.get("first_name"), "user_last_name", v.get("last_name"),
                            "user_email", v.get("email"), "number_report_by_brand", count.get(order.get(i))[1]));
                }
                return ok(o("rank", ranks));
            }
            case "progress": // plain values, as the screen prints them
                return ok(o("progress", Math.min(100, mine * 100 / Math.max(goal, 1)) + "%"));
            default:
                return ok(o("goal", arr(String.valueOf(goal))));
        }
    }

    private Res dsof(Req q) {
        JsonObject u = who(q, "email");
        if (u == null) return unauthorized();
        String wh = q.p("warehouse");
        if (wh != null && !inDomain(wh, u)) return ok(o("errors", arr("Unknown warehouse."), "accounts", arr(), "features", arr()));
        Set<Long> mine = new HashSet<>();
        for (JsonObject l : accounts(u, wh != null ? wh : str(u, "warehouse"))) mine.add(l.get("id").getAsLong());
        JsonArray features = new JsonArray();
        Map<Long, JsonArray> perAccount = new LinkedHashMap<>();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        for (JsonElement c : data.getAsJsonArray("chains"))
            for (JsonElement fe : c.getAsJsonObject().getAsJsonArray("features")) {
                JsonObject ft = fe.getAsJsonObject();
                if (!active(ft)) continue;
                boolean any = false;
                for (JsonElement l : ft.getAsJsonArray("locations"))
                    if (mine.contains(l.getAsLong()) && !reported(l.getAsLong(), ft)) {
                        perAccount.computeIfAbsent(l.getAsLong(), k -> new JsonArray()).add(ft.get("id"));
                        any = true;
                    }
                if (!any) continue;
                JsonArray names = new JsonArray();
                for (JsonElement b : ft.getAsJsonArray("brands")) names.add(s(brands.get(b.getAsInt()), "name"));
                String start = day(ft, "start").format(f), end = day(ft, "end").format(f);
                features.add(o("id", ft.get("id"), "name", ft.get("name"), "chain", c.getAsJsonObject().get("name"), "sku", ft.get("sku"),
                        "brands_list", names, "start_date", start, "end_date", end));
            }
        JsonArray accounts = new JsonArray();
        int order = 0;
        for (Map.Entry<Long, JsonArray> e : perAccount.entrySet()) {
            JsonObject l = locations.get(e.getKey());
            accounts.add(o("id", l.get("id"), "dba", l.get("name"), "address", s(l, "address") + ", " + s(l, "city"), "features_list", e.getValue(), "order", ++order));
        }
        return ok(o("errors", arr(), "accounts", accounts, "features", features));
    }

    // ---------------------------------------------------------------- Ad Tracker Live

    private Res atl(Req q, Matcher m) {
        JsonObject u = sessionUser(q);
        if (u == null) return unauthorized();
        String bt = q.p("brand_type");
        JsonArray out = new JsonArray();
        JsonObject chain = m.group(1) == null ? null : find(data.getAsJsonArray("chains"), "id", m.group(1));
        if (m.group(1) == null) {
            for (JsonElement c : data.getAsJsonArray("chains")) {
                boolean has = false;
                for (JsonElement fe : c.getAsJsonObject().getAsJsonArray("features"))
                    has |= active(fe.getAsJsonObject()) && (bt == null || bt.equals(str(fe.getAsJsonObject(), "brand_type")));
                if (has) out.add(o("id", c.getAsJsonObject().get("id"), "name", c.getAsJsonObject().get("name"),
                        "logo", "{base}media/icons/" + s(c.getAsJsonObject(), "icon") + ".png"));
            }
            return ok(out);
        }
        if (chain == null) return Res.json(404, detail("Unknown chain."));
        if (m.group(2) == null) {
            for (JsonElement fe : chain.getAsJsonArray("features")) {
                JsonObject ft = fe.getAsJsonObject();
                if (!active(ft) || (bt != null && !bt.equals(str(ft, "brand_type")))) continue;
                int total = ft.getAsJsonArray("locations").size(), done = 0;
                for (JsonElement l : ft.getAsJsonArray("locations")) if (reported(l.getAsLong(), ft)) done++;
                List<String> names = new ArrayList<>();
                for (JsonElement b : ft.getAsJsonArray("brands")) names.add(s(brands.get(b.getAsInt()), "name"));
                out.add(o("id", ft.get("id"), "name", ft.get("name"), "start_date", day(ft, "start").toString(), "end_date", day(ft, "end").toString(),
                        "accounts_with_report", done, "total_accounts", total, "progress", total == 0 ? 0 : done * 100 / total,
                        "brands", String.join(", ", names),
                        "ad_zones", ft.get("ad_zones"), "sku", ft.get("sku")));
            }
            return ok(out);
        }
        JsonObject ft = find(chain.getAsJsonArray("features"), "id", m.group(2));
        if (ft == null) return Res.json(404, detail("Unknown feature."));
        JsonObject dom = domainOf(u);
        if (m.group(5) == null) {
            if (m.group(3).equals("routes")) for (JsonObject rep : reps(dom, null)) addRep(out, rep, ft);
            else for (JsonObject mgr : managers(dom)) {
                JsonObject agg = o("id", intOr(s(mgr, "id"), 0), "first_name", mgr.get("first_name"), "last_name", mgr.get("last_name"),
                        "route_name", "", "accounts_with_report", 0, "total_accounts", 0, "progress", 0, "displays", 0, "cases", 0.0);
                JsonArray team = new JsonArray();
                for (JsonObject rep : reps(dom, mgr)) addRep(team, rep, ft);
                for (JsonElement t : team) for (String k : List.of("accounts_with_report", "total_accounts", "displays", "cases"))
                    agg.addProperty(k, agg.get(k).getAsDouble() + t.getAsJsonObject().get(k).getAsDouble());
                for (String k : List.of("accounts_with_report", "total_accounts", "displays")) agg.addProperty(k, agg.get(k).getAsInt());
                agg.addProperty("progress", agg.get("total_accounts").getAsInt() == 0 ? 0 : agg.get("accounts_with_report").getAsInt() * 100 / agg.get("total_accounts").getAsInt());
                out.add(agg);
            }
            return ok(out);
        }
        if (m.group(5).equals("routes")) {
            JsonObject mgr = null;
            for (JsonObject v : managers(dom)) if (s(v, "id").equals(m.group(4))) mgr = v;
            if (mgr == null) return Res.json(404, detail("Unknown routes manager."));
            for (JsonObject rep : reps(dom, mgr)) addRep(out, rep, ft);
            return ok(out);
        }
        JsonObject route = find(dom.getAsJsonArray("routes"), "id", m.group(4));
        if (route == null) return Res.json(404, detail("Unknown route."));
        for (JsonElement l : ft.getAsJsonArray("locations")) {
            if (!route.getAsJsonArray("locations").contains(l)) continue;
            JsonObject loc = locations.get(l.getAsLong());
            double cases = 0;
            Set<String> spots = new LinkedHashSet<>();
            for (JsonObject r : featureReports(l.getAsLong(), ft)) {
                for (JsonElement b : r.getAsJsonArray("brands"))
                    if (ft.getAsJsonArray("brands").contains(new JsonPrimitive(intOr(str(b.getAsJsonObject(), "id"), -1))))
                        cases += intOr(str(b.getAsJsonObject(), "amount"), 0);
                spots.add(inStoreName(r));
            }
            out.add(o("id", loc.get("id"), "in_store_locations", String.join(", ", spots), "number", loc.get("acct"), "cases", cases,
                    "city", loc.get("city"), "store_name", loc.get("name"), "address", loc.get("address")));
        }
        return ok(out);
    }

    /** One sales rep's line for a feature: the feature's accounts on the rep's route and the rep's reports there. */
    private void addRep(JsonArray out, JsonObject rep, JsonObject ft) {
        JsonObject route = find(domainOf(rep).getAsJsonArray("routes"), "id", str(rep, "route"));
        int total = 0, done = 0, displays = 0;
        double cases = 0;
        for (JsonElement l : ft.getAsJsonArray("locations")) {
            if (route == null || !route.getAsJsonArray("locations").contains(l)) continue;
            total++;
            boolean any = false;
            for (JsonObject r : featureReports(l.getAsLong(), ft)) {
                if (!s(r, "email").equals(s(rep, "email"))) continue;
                any = true;
                displays++;
                for (JsonElement b : r.getAsJsonArray("brands"))
                    if (ft.getAsJsonArray("brands").contains(new JsonPrimitive(intOr(str(b.getAsJsonObject(), "id"), -1))))
                        cases += intOr(str(b.getAsJsonObject(), "amount"), 0);
            }
            if (any) done++;
        }
        out.add(o("id", route == null ? intOr(s(rep, "id"), 0) : route.get("id"), "first_name", rep.get("first_name"), "last_name", rep.get("last_name"),
                "route_name", route == null ? "" : route.get("name"), "accounts_with_report", done, "total_accounts", total,
                "progress", total == 0 ? 0 : done * 100 / total, "displays", displays, "cases", cases));
    }

    private List<JsonObject> managers(JsonObject dom) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : users.values()) {
            JsonObject role = str(v, "role") == null ? null : roleById(dom, str(v, "role"));
            if (domainOf(v).equals(dom) && role != null && bool(role, "manager")) out.add(v);
        }
        return out;
    }

    /** A domain's sales reps (users with a route), or those under a manager's warehouse. */
    private List<JsonObject> reps(JsonObject dom, JsonObject mgr) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> scope = mgr == null ? null : subtree(str(mgr, "warehouse"));
        for (JsonObject v : users.values())
            if (domainOf(v).equals(dom) && str(v, "route") != null && (scope == null || scope.contains(str(v, "warehouse")))) out.add(v);
        return out;
    }

    private List<JsonObject> featureReports(long loc, JsonObject ft) {
        List<JsonObject> out = new ArrayList<>();
        long from = day(ft, "start").atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long to = day(ft, "end").plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        for (JsonObject r : reports.values()) {
            if (!s(r, "module").equals("dta") || r.get("location").isJsonNull() || r.get("location").getAsLong() != loc) continue;
            long d = r.get("date").getAsLong();
            boolean brand = false;
            for (JsonElement b : r.getAsJsonArray("brands"))
                brand |= ft.getAsJsonArray("brands").contains(new JsonPrimitive(intOr(str(b.getAsJsonObject(), "id"), -1)));
            if (brand && d >= from && d < to) out.add(r);
        }
        return out;
    }

    private boolean reported(long loc, JsonObject ft) { return !featureReports(loc, ft).isEmpty(); }

    private static boolean active(JsonObject ft) {
        LocalDate now = LocalDate.now();
        return !now.isBefore(day(ft, "start")) && !now.isAfter(day(ft, "end"));
    }

    /** Feature dates are kept as day offsets from today, so the data never goes stale. */
    private static LocalDate day(JsonObject ft, String k) { return LocalDate.now().plusDays(ft.get(k).getAsInt()); }

    // ---------------------------------------------------------------- promos

    private Res promoPhoto(Req q) {
        JsonObject u = sessionUser(q);
        if (u == null) return unauthorized();
        byte[] img = q.file("photo");
        if (img == null) return Res.json(400, detail("No photo was uploaded."));
        String size = q.header("Photo-Size");
        if (size != null && !size.trim().equals(String.valueOf(img.length)))
            return Res.json(400, detail("The photo is incomplete (" + img.length + " of " + size.trim() + " bytes)."));
        for (String k : TRIM) if (q.field(k) != null && intOr(q.field(k), -1) < 0) return Res.json(400, detail(k + " must be a whole number."));
        long id = ++seq;
        String path = "media/promos/" + id + ".jpg";
        images.put(path, img);
        JsonObject ph = o("id", id, "created_at", LocalDateTime.now().withNano(0).toString(), "photo", "{base}" + path,
                "uuid", q.field("uuid"), "email", u.get("email"));
        promoPhotos.put(id, ph);
        return Res.json(201, o("id", id, "created_at", ph.get("created_at"), "photo", ph.get("photo"), "uuid", ph.get("uuid")));
    }

    private Res promoReport(Req q) {
        JsonObject u = sessionUser(q);
        if (u == null) return unauthorized();
        JsonObject in = q.json();
        JsonArray types = in.has("promotion_types") && in.get("promotion_types").isJsonArray() ? in.getAsJsonArray("promotion_types") : null;
        if (types == null || types.size() == 0) return Res.json(400, detail("promotion_types must not be empty."));
        String wh = str(in, "warehouse_id");
        if (wh != null && !inDomain(wh, u)) return Res.json(400, detail("Unknown warehouse."));
        JsonObject loc = in.has("location") && in.get("location").isJsonObject() ? in.getAsJsonObject("location") : null;
        if (loc == null) return Res.json(400, detail("location is required."));
        if (str(loc, "id") != null && !locations.containsKey((long) Double.parseDouble(str(loc, "id")))) return Res.json(400, detail("Unknown location."));
        if (str(loc, "id") == null && str(loc, "dba") == null) return Res.json(400, detail("A new location needs a dba."));
        JsonArray conf = data.getAsJsonObject("modules").getAsJsonObject("promos").getAsJsonArray("promotion_types_configuration");
        for (JsonElement e : types) {
            JsonObject t = e.getAsJsonObject();
            if (find(conf, "promotion_type_id", str(t, "id")) == null) return Res.json(400, detail("Unknown promotion type " + str(t, "id") + "."));
            String photo = str(t, "photo_id");
            if (photo == null || !promoPhotos.containsKey((long) Double.parseDouble(photo))) return Res.json(400, detail("Unknown photo " + photo + "."));
        }
        long id = ++seq;
        JsonObject rep = in.deepCopy();
        rep.addProperty("id", id);
        rep.add("email", u.get("email"));
        rep.add("emails", arr());
        promoReports.put(id, rep);
        return Res.json(201, o("id", id));
    }

    private Res promoEmail(Req q, long id) {
        JsonObject u = sessionUser(q);
        if (u == null) return unauthorized();
        JsonObject rep = promoReports.get(id);
        if (rep == null) return Res.json(404, detail("Not found."));
        JsonElement list = q.json().get("emails");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return Res.json(400, detail("emails must not be empty."));
        for (JsonElement e : list.getAsJsonArray())
            if (!e.getAsString().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Res.json(400, detail("Enter a valid email address: " + e.getAsString()));
        for (JsonElement e : list.getAsJsonArray()) {
            rep.getAsJsonArray("emails").add(e);
            mail(e.getAsString(), "Promotion report #" + id, "Promotion report #" + id + " by " + s(u, "email") + " with "
                    + rep.getAsJsonArray("promotion_types").size() + " promotion(s).");
        }
        return new Res(200, new byte[0], "application/json");
    }

    // ---------------------------------------------------------------- images

    private Res media(Req q) {
        String p = q.path;
        byte[] img = images.get(p);
        if (img != null) return new Res(200, img, "image/jpeg");
        Matcher m;
        if ((m = match(p, "media/brands/(\\d+)\\.png")) != null && brands.containsKey(Integer.parseInt(m.group(1))))
            return new Res(200, StubServer.png(s(brands.get(Integer.parseInt(m.group(1))), "color")), "image/png");
        if ((m = match(p, "media/icons/([\\w-]+)\\.png")) != null && data.getAsJsonObject("icons").has(m.group(1)))
            return new Res(200, StubServer.png(data.getAsJsonObject("icons").get(m.group(1)).getAsString()), "image/png");
        return Res.json(404, detail("Not found."));
    }

    // ---------------------------------------------------------------- users, sessions, warehouses

    JsonObject sessionUser(Req q) {
        String sid = q.cookies.get("sessionid");
        String[] s = sid == null ? null : sessions.get(sid);
        return s == null ? null : users.get(s[0]);
    }

    /** The caller: the session's user, else the user an email parameter names when the domain signs in by email alone. */
    JsonObject who(Req q, String emailKey) {
        JsonObject u = sessionUser(q);
        if (u != null) return u;
        String email = lower(q.p(emailKey));
        u = email == null ? null : users.get(email);
        return u != null && !bool(domainOf(u), "register") ? u : null;
    }

    private String newSession(List<String> cookies, String email) {
        String sid = token(), csrf = token();
        sessions.put(sid, new String[]{email, csrf});
        cookies.add("sessionid=" + sid + "; Path=/; HttpOnly");
        cookies.add("csrftoken=" + csrf + "; Path=/");
        return sid;
    }

    JsonObject domainOf(JsonObject u) { return domains.get(domainPart(s(u, "email"))); }

    static String domainPart(String email) { return email == null || !email.contains("@") ? "" : email.substring(email.indexOf('@') + 1).toLowerCase(); }

    private JsonObject roleById(JsonObject dom, String id) {
        JsonObject r = find(dom.getAsJsonArray("roles"), "id", id);
        return r != null ? r : find(dom.getAsJsonArray("industry_roles"), "id", id);
    }

    private boolean inDomain(String wh, JsonObject u) { return wh != null && s(domainOf(u), "name").equals(whDomain.get(wh)); }

    /** The PIN guarding a warehouse: its own, else the nearest parent's. */
    private String whPin(String wh) { String o = whPinOwner(wh); return o == null ? null : str(warehouses.get(o), "pin"); }

    private String whPinOwner(String wh) {
        for (String w : whPath(wh)) if (str(warehouses.get(w), "pin") != null) return w;
        return null;
    }

    /** The warehouse and its parents, nearest first. */
    List<String> whPath(String wh) {
        List<String> out = new ArrayList<>();
        for (String w = wh; w != null && warehouses.containsKey(w); w = whParent.get(w)) out.add(w);
        return out;
    }

    private String domainRoot(String wh) { List<String> p = whPath(wh); return p.get(p.size() - 1); }

    Set<String> subtree(String wh) {
        Set<String> out = new HashSet<>();
        if (wh == null) return out;
        out.add(wh);
        for (Map.Entry<String, String> e : whParent.entrySet()) if (e.getValue().equals(wh)) out.addAll(subtree(e.getKey()));
        return out;
    }

    private JsonArray whNames(String wh) {
        JsonArray a = new JsonArray();
        List<String> p = whPath(wh);
        for (int i = p.size() - 1; i >= 0; i--) a.add(s(warehouses.get(p.get(i)), "name"));
        return a;
    }

    private JsonObject whTree(JsonObject w, boolean children) {
        JsonArray kids = new JsonArray();
        if (children && w.has("children")) for (JsonElement c : w.getAsJsonArray("children")) kids.add(whTree(c.getAsJsonObject(), true));
        boolean leaf = !w.has("children") || w.getAsJsonArray("children").size() == 0;
        return o("id", w.get("id"), "name", w.get("name"), "category", w.get("category"), "has_pin", str(w, "pin") != null,
                "is_editable", !w.has("is_editable") || bool(w, "is_editable"), "auth_enabled", bool(w, "auth_enabled"),
                "is_last", leaf, "children", kids);
    }

    /** Brands with the logo URLs this server serves, optionally only those of the given brand types. */
    private JsonArray brandList(JsonArray types) {
        Set<String> want = new HashSet<>();
        if (types != null) for (JsonElement t : types) want.add(s(t.getAsJsonObject(), "id"));
        JsonArray a = new JsonArray();
        for (JsonObject b : brands.values())
            if (types == null || want.contains(s(b, "supported_types")))
                a.add(o("id", b.get("id"), "name", b.get("name"), "logo", "{base}media/brands/" + b.get("id") + ".png",
                        "supported_types", b.get("supported_types"), "native_brand", b.get("native_brand")));
        return a;
    }

    void mail(String to, String subject, String text) { outbox.add(o("to", to, "subject", subject, "text", text.replace("{base}", base))); }

    // ---------------------------------------------------------------- small helpers

    private static boolean post(Req q) { return q.method.equals("POST"); }

    private static Res notAllowed(Req q) { return Res.json(405, detail("Method \"" + q.method + "\" not allowed.")); }

    static Res ok(JsonElement j) { return Res.json(200, j); }

    static Res unauthorized() { return Res.json(401, detail("Authentication credentials were not provided.")); }

    /** An error body in both shapes the app reads: `detail` and an `errors` list. */
    static JsonObject detail(String msg) { return o("detail", msg, "errors", arr(msg)); }

    private static Matcher match(String p, String regex) {
        Matcher m = Pattern.compile(regex).matcher(p);
        return m.matches() ? m : null;
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(el(i));
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return arr(((Collection<?>) v).toArray());
        return new JsonPrimitive(v.toString());
    }

    static JsonObject find(JsonArray a, String key, String value) {
        if (a == null || value == null) return null;
        for (JsonElement e : a) if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /** A member as text ("" when absent); numbers lose a trailing ".0". */
    static String s(JsonObject o, String k) { String v = str(o, k); return v == null ? "" : v; }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) return e.toString();
        String v = e.getAsString();
        return e.getAsJsonPrimitive().isNumber() && v.endsWith(".0") ? v.substring(0, v.length() - 2) : v;
    }

    static boolean bool(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean(); }

    static int intOr(String s, int d) {
        try { return s == null ? d : (int) Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return d; }
    }

    private static String lower(String s) { return s == null ? null : s.toLowerCase(); }

    private static JsonArray parseArray(String s) {
        try { return s == null ? new JsonArray() : JsonParser.parseString(s).getAsJsonArray(); } catch (RuntimeException e) { return null; }
    }

    /** "MM/dd/yy HH:mm" as the device sent it (local time) to epoch seconds; now when unreadable. */
    static long epoch(String date) {
        try {
            return LocalDateTime.parse(date, DateTimeFormatter.ofPattern("MM/dd/yy HH:mm")).atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            return System.currentTimeMillis() / 1000;
        }
    }

    private static long seconds(long t) { return t > 100_000_000_000L ? t / 1000 : t; }

    static double meters(double lat, double lng, JsonObject l) {
        double la = Math.toRadians(l.get("lat").getAsDouble() - lat), lo = Math.toRadians(l.get("lng").getAsDouble() - lng);
        double h = Math.pow(Math.sin(la / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(l.get("lat").getAsDouble())) * Math.pow(Math.sin(lo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? intOr(x[i], 0) : 0, i < y.length ? intOr(y[i], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String hash(JsonElement j) { return sha1(StubServer.GSON.toJson(j)); }

    static String sha1(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02x", b));
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
