/*
 * Stand-in for the app's server, part 3 of 4: the Retrofit routes under v2/ (plain JSON for the Gson models)
 * and v3/ (JSON:API), written from the app's interfaces. A route table maps each path the app calls to a
 * collection with generic list/get/create/patch/delete, plus the special handlers the calls need: logins,
 * state changes of failures and events, task executions with meterings and materials, uploads, downloads,
 * counters. Paths not in the table fall to the generic handlers through PATHS.
 */
package stubs.server;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Predicate;
import stubs.server.StubServer.Raw;
import stubs.server.StubServer.Req;

final class Api {

    interface H { Object run(Req r, String[] p); }

    private record Route(String method, String base, String[] pattern, H handler) { }

    /** Path (below v2/ or v3/) to collection, for the generic handlers; the longest prefix wins. */
    private static final String[][] PATHS = {
        {"categories", "categories"}, {"clients", "clients"}, {"elements", "elements"}, {"events", "events"},
        {"failures", "failures"}, {"failures/priorities", "failure_priorities"}, {"failures/pause-reasons", "failure_pause_reasons"},
        {"files", "files"}, {"locations", "locations"}, {"location-types", "typologies"}, {"operators", "operators"},
        {"problems", "problems"}, {"requests", "requests"}, {"warehouses", "warehouses"}, {"materials/all", "materials"},
        {"entities", "entities"}, {"gatekeepers", "gatekeepers"}, {"maintenance-policies", "maintenance_policies"},
        {"works/scheduled", "schedule_works"}, {"housekeeper/status", "housekeeper_statuses"},
        {"customer-feedback", "feedback"}, {"device-locations", "device_locations"}, {"logger", "logs"},
    };

    private static final Set<String> CONTROL = Set.of("expanded", "tasks", "fields", "order", "order_desc", "sort", "limit",
        "offset", "page", "session_id", "android_native", "action", "TASK_ACTION", "visit");
    private static final List<String> CLOSED = List.of("COMPLETED", "COMPLETED_CONFIRMED", "NOT_APPROVED", "NOT_APPROVED_CONFIRMED", "ARCHIVED");

    private final StubServer s;
    private final Store st;
    private final List<Route> routes = new ArrayList<>();

    Api(StubServer s) {
        this.s = s;
        this.st = s.store;
        // session
        on("POST", "v3", "authentication/mobile/login", (r, p) -> login(r));
        on("GET", "v3", "authentication/mobile/login", (r, p) -> auth(r.user, new JsonObject()));
        on("POST", "v3", "sso/auth", (r, p) -> st.where("operators", o -> r.p("email") != null && r.p("email").equalsIgnoreCase(Store.str(o.get("email")))
            && o.has("sso") && o.get("sso").getAsBoolean()).isEmpty() ? Raw.json(404, StubServer.error(404, "No SSO login")) : null);
        on("POST", "v3", "notifications/push_tokens", (r, p) -> { me(r).addProperty("push_token", r.p("token")); return new JsonObject(); });
        on("GET", "v3", "user/preferences/mobile", (r, p) -> prefs(r));
        on("PATCH", "v3", "user/preferences/mobile", (r, p) -> { me(r).add("user_preferences", merge(prefsOf(me(r)), fields(r, "operators"))); return prefs(r); });
        // categories
        on("GET", "v2", "categories", (r, p) -> list(typeOf(r), "categories", st.where("categories", o -> isNull(o, "parent_id"))));
        on("GET", "v2", "categories/all", (r, p) -> list(typeOf(r), "categories", st.all("categories")));
        on("GET", "v2", "categories/*/childs", (r, p) -> list(typeOf(r), "categories", st.where("categories", o -> eq(o, "parent_id", p[0]))));
        // clients
        on("GET", "v2", "clients/*/buildings", (r, p) -> list(r, "locations", st.where("locations", o -> eq(o, "client_id", p[0]) && isNull(o, "parent_id"))));
        on("POST", "v2", "clients/*/picture", (r, p) -> picture(r, "clients", p[0], "client"));
        // elements
        on("GET", "v2", "elements/scheduled/*", (r, p) -> list(r, "elements", scheduled(p[0], null)));
        on("GET", "v2", "elements/scheduled/*/completed", (r, p) -> list(r, "elements", scheduled(p[0], true)));
        on("GET", "v2", "elements/scheduled/*/pending", (r, p) -> list(r, "elements", scheduled(p[0], false)));
        on("GET", "v2", "elements/barcode/*", (r, p) -> one(r, "elements", st.first("elements", "bar_code", p[0])));
        on("GET", "v2", "elements/nfc/*", (r, p) -> one(r, "elements", st.first("elements", "nfc_code", p[0])));
        on("POST", "v2", "elements/*/picture", (r, p) -> picture(r, "elements", p[0], "element"));
        on("PATCH", "*", "elements/*", (r, p) -> editElement(r, st.find("elements", p[0])));
        on("GET", "v2", "elements/*/registry", (r, p) -> list(r, "element_registries", st.where("element_registries", o -> eq(o, "element_id", p[0]))));
        on("GET", "v2", "elements/*/events/*", (r, p) -> events(r, p[1], false, e -> touches(e, p[0])));
        on("POST", "*", "elements/*/execute/*", (r, p) -> execute(r, st.find("element_registries", p[1]), p[0]));
        on("POST", "v3", "elements/*/meterings/manual_task", (r, p) -> execute(r, newRegistry(r, p[0], "MANUAL_TASK"), p[0]));
        on("GET", "v3", "elements/*/maintenanceProcedures", (r, p) -> list(r, "maintenance_procedures", st.where("maintenance_procedures",
            o -> st.find("elements", p[0]) != null && eq(o, "category_id", Store.str(st.find("elements", p[0]).get("category_id"))))));
        on("GET", "v3", "failures/*/elements/*/tasks", (r, p) -> list(r, "element_registries",
            st.where("element_registries", o -> eq(o, "failure_id", p[0]) && eq(o, "element_id", p[1]))));
        on("PATCH", "v3", "housekeeper/assets/*/status", (r, p) -> housekeeper(r, p[0]));
        // events
        on("GET", "v2", "events/android/*", (r, p) -> events(r, p[0], true, e -> true));
        on("POST", "*", "events/*/state/*", (r, p) -> eventState(r, st.find("events", p[0]), p[1]));
        // failures
        on("GET", "*", "failures/summary", (r, p) -> counters());
        on("POST", "*", "failures", (r, p) -> reportFailure(r));
        on("POST", "*", "failures/*/state/*", (r, p) -> failureState(r, st.find("failures", p[0]), p[1]));
        on("GET", "v2", "failures/*", (r, p) -> p[0].matches("\\d+") ? one(r, "failures", st.find("failures", p[0]))
            : list(r, "failures", failures(r, p[0])));
        on("GET", "v3", "failures", (r, p) -> list(r, "failures", failures(r, null)));
        on("GET", "v3", "failures/*/reports/*/download", (r, p) -> report("failures", p[0], p[1]));
        on("GET", "v3", "works/scheduled/*/reports/*/download", (r, p) -> report("schedule_works", p[0], p[1]));
        on("GET", "v3", "entities/reports/list/*", (r, p) -> list(r, "reports", st.where("reports", o -> eq(o, "type", p[0]))));
        // files
        on("POST", "*", "files", (r, p) -> upload(r));
        on("GET", "v3", "files/*/download", (r, p) -> one(r, "files", st.find("files", p[0])));
        on("GET", "v3", "files/*/*", (r, p) -> list(r, "files", st.where("files", o -> eq(o, "related_to", p[0]) && eq(o, "related_to_id", p[1]))));
        // locations, problems, requests, works, stock, gatekeepers, suggestions
        on("GET", "v3", "locations/buildings", (r, p) -> out(r, "locations", st.query("locations", st.where("locations", o -> "building".equals(st.typeOf("locations", o))), r.q), "building"));
        on("GET", "v3", "locations", (r, p) -> { r.q.put("date_min_modifiedAt", r.q.remove("date_min_date_updated")); return list(r, "locations", st.all("locations")); });
        on("GET", "v2", "problems", (r, p) -> list(r, "problems", st.where("problems", o -> isNull(o, "parent_id"))));
        on("GET", "v3", "problems", (r, p) -> list(r, "problems", st.where("problems", o -> isNull(o, "parent_id"))));
        on("GET", "v3", "problems/*/subproblems", (r, p) -> list(r, "problems", st.where("problems", o -> eq(o, "parent_id", p[0]))));
        on("POST", "*", "requests", (r, p) -> createRequest(r));
        on("POST", "v2", "locations", (r, p) -> createLocation(r));
        on("PATCH", "*", "locations/*", (r, p) -> updateLocation(r, st.find("locations", p[0])));
        on("PATCH", "v2", "operators/*", (r, p) -> updateOperator(r, st.find("operators", p[0])));
        on("POST", "v2", "works/scheduled/*/execute/*", (r, p) -> executeWork(r, st.find("schedule_works", p[0]), p[1]));
        on("GET", "v3", "gatekeepers/*", (r, p) -> { r.q.putIfAbsent("expanded", "files,gatekeeper_questions.gatekeeper_question_answers"); return one(r, "gatekeepers", st.find("gatekeepers", p[0])); });
        on("POST", "v3", "gatekeepers/*/validate", (r, p) -> validateGatekeeper(r, st.find("gatekeepers", p[0])));
        on("GET", "v3", "suggest/materials/task/*", (r, p) -> suggest(r, st.find("element_registries", p[0])));
        on("POST", "v3", "logger", (r, p) -> { st.insert("logs", stamp(r, "logs", r.body.getAsJsonObject("data").deepCopy())); return null; });
    }

    private void on(String method, String base, String pattern, H h) { routes.add(new Route(method, base, pattern.split("/"), h)); }

    Object handle(Req r) {
        for (Route rt : routes) {
            if (!rt.method.equals(r.method) || !(rt.base.equals("*") ? !r.base.equals("adm/inc") : rt.base.equals(r.base))) continue;
            if (rt.pattern.length != r.seg.length) continue;
            List<String> caps = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < r.seg.length && ok; i++) {
                if (rt.pattern[i].equals("*")) caps.add(r.seg[i]); else ok = rt.pattern[i].equals(r.seg[i]);
            }
            if (ok) return rt.handler.run(r, caps.toArray(new String[0]));
        }
        return generic(r);
    }

    /** list / get / create / patch / delete on the collection the path names. */
    private Object generic(Req r) {
        String coll = null, rest = null;
        for (String[] m : PATHS)
            if ((r.path.equals(m[0]) || r.path.startsWith(m[0] + "/")) && (coll == null || m[0].length() > rest.length())) { coll = m[1]; rest = m[0]; }
        if (coll == null) return Raw.json(404, StubServer.error(404, "No route for " + r.method + " " + r.path));
        String id = r.path.length() > rest.length() ? r.path.substring(rest.length() + 1) : null;
        if (id != null && id.contains("/")) return Raw.json(404, StubServer.error(404, "No route for " + r.path));
        JsonObject rec = id == null ? null : st.find(coll, id);
        if (id != null && rec == null) return Raw.json(404, StubServer.error(404, coll + " " + id + " not found"));
        switch (r.method) {
            case "GET": if (id == null && coll.equals("operators") && me(r) != null) // a company lists its own operators
                    return list(r, coll, st.where(coll, o -> Store.str(o.get("entity_id")).equals(Store.str(me(r).get("entity_id")))));
                return id == null ? list(r, coll, st.all(coll)) : one(r, coll, rec);
            case "POST": {
                JsonObject created = st.insert(coll, stamp(r, coll, fields(r, coll)));
                return coll.equals("feedback") || coll.equals("device_locations") || coll.equals("logs") ? null : one(r, coll, created);
            }
            case "PUT": case "PATCH": return id == null ? Raw.json(405, StubServer.error(405, "No id")) : one(r, coll, st.patch(coll, rec, fields(r, coll)));
            case "DELETE": if (id == null) return Raw.json(405, StubServer.error(405, "No id")); st.delete(coll, rec); return new Raw(200, null, null); // not 204: the app's deletes count only 200 as done
            default: return Raw.json(405, StubServer.error(405, r.method));
        }
    }

    // ---- output ----

    Object out(Req r, String coll, Object recs, String type) {
        if (r.base.equals("v3")) return st.document(coll, recs, r.q.get("expanded"), type);
        List<String> keep = Store.split(r.q.get("fields"));
        if (recs instanceof List<?> l) {
            JsonArray a = new JsonArray();
            for (Object o : l) a.add(project(st.plain(coll, (JsonObject) o, r.q.get("expanded")), keep));
            return a;
        }
        return project(st.plain(coll, (JsonObject) recs, r.q.get("expanded")), keep);
    }

    private static JsonObject project(JsonObject o, List<String> keep) {
        if (keep.isEmpty()) return o;
        o.keySet().removeIf(k -> !keep.contains(k));
        return o;
    }

    Object list(Req r, String coll, List<JsonObject> recs) { return out(r, coll, st.query(coll, recs, r.q), null); }

    Object one(Req r, String coll, JsonObject rec) {
        return rec == null ? Raw.json(404, StubServer.error(404, coll + " not found")) : out(r, coll, rec, null);
    }

    /** The sent fields: a JSON body (JSON:API `data` flattened: attributes, relationship ids as keys), form or multipart fields. */
    JsonObject fields(Req r, String coll) {
        JsonObject o = new JsonObject();
        JsonObject b = r.body;
        if (b.has("data") && b.get("data").isJsonObject()) {
            JsonObject d = b.getAsJsonObject("data");
            if (d.has("attributes")) d.getAsJsonObject("attributes").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            if (d.has("relationships")) for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("relationships").entrySet()) {
                JsonElement data = e.getValue().getAsJsonObject().get("data");
                if (data != null && data.isJsonObject() && st.fk(coll, e.getKey()) != null) o.add(st.fk(coll, e.getKey()), data.getAsJsonObject().get("id"));
            }
        } else b.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        for (Map.Entry<String, String> e : r.q.entrySet()) {
            if (CONTROL.contains(e.getKey()) || e.getKey().startsWith("s_") || e.getKey().startsWith("date_")) continue;
            o.addProperty(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, JsonElement> e : new ArrayList<>(o.entrySet()))
            if (e.getKey().endsWith("_id") && e.getValue().isJsonPrimitive() && e.getValue().getAsString().matches("-?\\d+"))
                o.addProperty(e.getKey(), Long.parseLong(e.getValue().getAsString()));
        return o;
    }

    /** What a new record gets from the server: entity, creator, dates. */
    private JsonObject stamp(Req r, String coll, JsonObject o) {
        JsonObject me = me(r);
        if (me != null && !o.has("entity_id")) o.add("entity_id", me.get("entity_id"));
        if (!o.has("date_created")) o.addProperty("date_created", Store.now());
        return o;
    }

    // ---- session ----

    private Object login(Req r) {
        Integer op = null;
        String refresh = r.p("refresh_token"), user = r.p("username"), nfc = r.p("nfc");
        if (refresh != null) op = s.refreshTokens.remove(refresh);
        else if (user != null) for (JsonObject o : st.all("operators")) {
            if ((user.equalsIgnoreCase(Store.str(o.get("account"))) || user.equalsIgnoreCase(Store.str(o.get("email"))))
                && Objects.equals(r.p("password"), Store.str(o.get("@password")))) op = (int) Store.num(o.get("operator_id"));
        } else if (nfc != null) {
            JsonObject o = st.first("operators", "@nfc", nfc);
            if (o != null) op = (int) Store.num(o.get("operator_id"));
        }
        if (op == null) return Raw.json(401, StubServer.error(401, "Invalid credentials"));
        if (refresh != null && refresh.startsWith("sso-")) s.refreshTokens.put(refresh, op);
        return auth(op, s.session(op));
    }

    private JsonObject auth(int op, JsonObject tokens) {
        JsonObject o = st.find("operators", op), e = st.find("entities", Store.str(o.get("entity_id")));
        JsonObject a = new JsonObject();
        a.add("operator_id", o.get("operator_id"));
        a.add("operator_full_name", o.get("full_name"));
        a.add("operator_account", o.get("account"));
        a.addProperty("expires_in", 3600);
        a.addProperty("token_type", "Bearer");
        for (String k : new String[]{"access_token", "refresh_token", "session"}) a.add(k, tokens.has(k) ? tokens.get(k) : JsonNull.INSTANCE);
        a.add("user_preferences", prefsOf(o));
        JsonObject c = new JsonObject();
        c.add("entity_id", e.get("entity_id"));
        c.add("entity_name", e.get("name"));
        for (String k : new String[]{"entity_license", "entity_logo_url", "extensions", "permissions", "extension_configurations"})
            c.add(k, e.has(k) ? e.get(k) : JsonNull.INSTANCE);
        a.add("entity_config", c);
        JsonObject res = new JsonObject();
        res.addProperty("type", "auth");
        res.addProperty("id", String.valueOf(op));
        res.add("attributes", a);
        JsonObject doc = new JsonObject();
        doc.add("data", res);
        return doc;
    }

    private JsonObject me(Req r) { return r.user == null ? null : st.find("operators", r.user); }

    private static JsonObject prefsOf(JsonObject op) {
        if (op.has("user_preferences")) return op.getAsJsonObject("user_preferences");
        JsonObject p = new JsonObject();
        p.addProperty("location_awareness", false);
        p.addProperty("location_awareness_provisioned", false);
        return p;
    }

    private JsonObject prefs(Req r) {
        JsonObject res = new JsonObject(), doc = new JsonObject();
        res.addProperty("type", "user_preference");
        res.addProperty("id", String.valueOf(r.user));
        res.add("attributes", prefsOf(me(r)));
        doc.add("data", res);
        return doc;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        JsonObject o = into.deepCopy();
        for (Map.Entry<String, JsonElement> e : from.entrySet()) if (o.has(e.getKey())) o.add(e.getKey(), e.getValue());
        return o;
    }

    // ---- failures ----

    private List<JsonObject> failures(Req r, String kind) {
        String element = r.q.remove("element_id");
        return st.where("failures", f -> (kind == null || kind.equals("open") && !CLOSED.contains(str(f, "state"))
                || kind.equals("closed") && CLOSED.contains(str(f, "state")) || kind.equalsIgnoreCase(str(f, "state")))
            && (element == null || !st.where("failure_elements", fe -> eq(fe, "failure_id", str(f, "failure_id")) && eq(fe, "element_id", element)).isEmpty()));
    }

    private JsonObject counters() {
        Map<String, Integer> n = new TreeMap<>();
        for (JsonObject f : st.all("failures")) n.merge(str(f, "state"), 1, Integer::sum);
        JsonArray a = new JsonArray();
        n.forEach((k, v) -> {
            JsonObject c = new JsonObject();
            c.addProperty("name", k.charAt(0) + k.substring(1).toLowerCase().replace('_', ' '));
            c.addProperty("status", k);
            c.addProperty("value", v);
            a.add(c);
        });
        JsonObject attrs = new JsonObject(), res = new JsonObject(), doc = new JsonObject();
        attrs.add("counters", a);
        res.addProperty("type", "counters");
        res.addProperty("id", "summary");
        res.add("attributes", attrs);
        doc.add("data", res);
        return doc;
    }

    private Object reportFailure(Req r) {
        JsonObject f = fields(r, "failures");
        Object element = f.has("element_id") ? Store.str(f.remove("element_id")) : null;
        Object elementState = f.has("element_state") ? Store.str(f.remove("element_state")) : null;
        if (!f.has("state")) f.addProperty("state", "WAITING_APPROVAL");
        if (!f.has("operator_id") && r.user != null) f.addProperty("operator_id", r.user);
        f.addProperty("report_date", Store.now());
        f.addProperty("start_date", Store.now());
        f.addProperty("last_status_change_date", Store.now());
        if (f.has("priority")) {
            JsonObject pr = st.first("failure_priorities", "priority", Store.str(f.get("priority")));
            if (pr != null) f.add("failure_priority_id", pr.get("failure_priority_id"));
            f.addProperty("priority", Store.num(f.get("priority")));
        }
        JsonObject created = st.insert("failures", stamp(r, "failures", f));
        if (element != null) {
            JsonObject fe = new JsonObject();
            fe.add("failure_id", created.get("failure_id"));
            fe.addProperty("element_id", Long.parseLong(element.toString()));
            if (elementState != null) fe.addProperty("element_status", Long.parseLong(elementState.toString()));
            st.insert("failure_elements", fe);
        }
        for (StubServer.Part part : r.files) storeFile(r, part, "failure", Store.str(created.get("failure_id")), "image", null);
        return one(r, "failures", created);
    }

    /** Moves a failure through its states as the action asks; actions not allowed from the current state give 409. */
    private Object failureState(Req r, JsonObject f, String action) {
        if (f == null) return Raw.json(404, StubServer.error(404, "Failure not found"));
        JsonObject b = fields(r, "failures");
        String state = str(f, "state"), now = Store.now();
        Map<String, List<String>> from = Map.of(
            "approve", List.of("WAITING_APPROVAL"),
            "start", List.of("WAITING_APPROVAL", "WAITING_RESOLUTION", "PAUSED", "IN_RESOLUTION"),
            "join", List.of("IN_RESOLUTION", "PAUSED", "WAITING_RESOLUTION"),
            "resume", List.of("PAUSED", "IN_RESOLUTION"),
            "pause", List.of("IN_RESOLUTION"),
            "complete", List.of("IN_RESOLUTION", "PAUSED"),
            "reopen", List.of("COMPLETED", "COMPLETED_CONFIRMED", "NOT_APPROVED", "SOLVED_WAITING_CLOSE"),
            "cancel", List.of("WAITING_APPROVAL", "WAITING_RESOLUTION"));
        if (!from.containsKey(action)) return Raw.json(400, StubServer.error(400, "Unknown action " + action));
        if (!from.get(action).contains(state)) return Raw.json(409, StubServer.error(409, action + " not allowed in " + state));
        JsonObject times = f.has("time_statistics") && f.get("time_statistics").isJsonObject() ? f.getAsJsonObject("time_statistics") : new JsonObject();
        switch (action) {
            case "approve" -> { set(f, "state", "WAITING_RESOLUTION"); set(f, "approved_date", now); }
            case "start", "join", "resume" -> {
                if (state.equals("WAITING_APPROVAL")) set(f, "approved_date", now);
                set(f, "state", "IN_RESOLUTION");
                if (isNull(f, "started_date")) set(f, "started_date", now);
                JsonObject ev = myEvent(r, f);
                if (ev == null) {
                    ev = new JsonObject();
                    ev.add("failure_id", f.get("failure_id"));
                    ev.addProperty("operator_id", r.user);
                    ev.addProperty("planned", false);
                    ev.addProperty("start_date", now);
                    ev = st.insert("events", ev);
                }
                set(ev, "status", "RUNNING");
                set(ev, "last_status_change_date", now);
            }
            case "pause" -> {
                set(f, "state", "PAUSED");
                set(f, "paused_date", now);
                if (b.has("failure_pause_reason_id")) f.add("failure_pause_reason_id", b.get("failure_pause_reason_id"));
                for (JsonObject ev : st.where("events", e -> eq(e, "failure_id", str(f, "failure_id")) && eq(e, "status", "RUNNING"))) {
                    set(ev, "status", "PAUSED");
                    set(ev, "last_status_change_date", now);
                }
            }
            case "complete" -> {
                set(f, "state", "COMPLETED");
                set(f, "complete_date", now);
                set(f, "completed_date", now);
                f.addProperty("completed_by_id", r.user);
                if (b.has("state") && !b.get("state").isJsonNull()) f.add("solved", b.get("state"));
                for (JsonObject ev : st.where("events", e -> eq(e, "failure_id", str(f, "failure_id")) && !List.of("COMPLETED", "CANCELED").contains(str(e, "status")))) {
                    set(ev, "status", "COMPLETED");
                    set(ev, "end_date", now);
                    set(ev, "last_status_change_date", now);
                }
            }
            case "reopen" -> { set(f, "state", "WAITING_RESOLUTION"); f.add("solved", JsonNull.INSTANCE); }
            case "cancel" -> set(f, "state", "NOT_APPROVED");
            default -> { }
        }
        if (b.has("description") && !b.get("description").isJsonNull()) f.add("state_description", b.get("description"));
        set(f, "last_status_change_date", now);
        for (String k : new String[]{"started_date", "paused_date", "approved_date", "completed_date"}) if (f.has(k)) times.add(k, f.get(k));
        f.add("time_statistics", times);
        return one(r, "failures", f);
    }

    private JsonObject myEvent(Req r, JsonObject f) {
        for (JsonObject e : st.where("events", e -> eq(e, "failure_id", str(f, "failure_id")) && eq(e, "operator_id", String.valueOf(r.user))))
            if (!List.of("COMPLETED", "CANCELED").contains(str(e, "status"))) return e;
        return null;
    }

    // ---- events ----

    /** Events in the states a tab shows (active, completed, scheduled): the caller's own, or anyone's on an asset. */
    private Object events(Req r, String kind, boolean mine, Predicate<JsonObject> more) {
        List<String> states = switch (kind) {
            case "active" -> List.of("RUNNING", "PAUSED");
            case "completed" -> List.of("COMPLETED", "CANCELED");
            default -> List.of("SCHEDULED");
        };
        return list(r, "events", st.where("events", e -> states.contains(str(e, "status")) && (!mine || eq(e, "operator_id", String.valueOf(r.user))) && more.test(e)));
    }

    /** Whether an event concerns an element: through its failure's elements or its scheduled work's tasks. */
    private boolean touches(JsonObject e, String element) {
        return !isNull(e, "failure_id") && !st.where("failure_elements", fe -> eq(fe, "failure_id", str(e, "failure_id")) && eq(fe, "element_id", element)).isEmpty()
            || !isNull(e, "schedule_work_id") && !st.where("element_registries", g -> eq(g, "schedule_work_id", str(e, "schedule_work_id")) && eq(g, "element_id", element)).isEmpty();
    }

    private Object eventState(Req r, JsonObject e, String action) {
        if (e == null) return Raw.json(404, StubServer.error(404, "Event not found"));
        JsonObject b = fields(r, "events");
        String now = Store.now(), to = switch (action) {
            case "start", "resume", "reopen" -> "RUNNING";
            case "pause" -> "PAUSED";
            case "complete" -> "COMPLETED";
            case "cancel" -> "CANCELED";
            default -> null;
        };
        if (to == null) return Raw.json(400, StubServer.error(400, "Unknown action " + action));
        JsonObject work = st.find("works", str(e, "work_id"));
        if (action.equals("start") && work != null && !isNull(work, "gatekeeper_id")) {
            JsonObject t = st.first("gatekeeper_tokens", "token", b.has("gatekeeper_token") ? Store.str(b.get("gatekeeper_token")) : "");
            if (t == null || !eq(t, "gatekeeper_id", str(work, "gatekeeper_id"))) return Raw.json(403, StubServer.error(403, "Gatekeeper token required"));
        }
        set(e, "status", to);
        if (to.equals("RUNNING") && isNull(e, "start_date")) set(e, "start_date", now);
        if (to.equals("COMPLETED") || to.equals("CANCELED")) set(e, "end_date", now);
        set(e, "last_status_change_date", now);
        if (b.has("observation")) e.add("observation", b.get("observation"));
        JsonObject sw = st.find("schedule_works", str(e, "schedule_work_id"));
        if (sw != null) {
            set(sw, "state", to.equals("CANCELED") ? "CANCELED" : to);
            sw.addProperty("running", to.equals("RUNNING"));
            set(sw, "last_status_change_date", now);
            if (to.equals("COMPLETED")) set(sw, "complete_date", now);
        }
        JsonObject f = st.find("failures", str(e, "failure_id"));
        if (f != null && to.equals("RUNNING")) set(f, "state", "IN_RESOLUTION");
        if (f != null && to.equals("PAUSED") && st.where("events", x -> eq(x, "failure_id", str(f, "failure_id")) && eq(x, "status", "RUNNING")).isEmpty())
            set(f, "state", "PAUSED");
        return one(r, "events", e);
    }

    // ---- tasks ----

    private List<JsonObject> scheduled(String scheduleWork, Boolean completed) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject g : st.where("element_registries", g -> eq(g, "schedule_work_id", scheduleWork)))
            if (completed == null || completed == eq(g, "status", "COMPLETED")) ids.add(str(g, "element_id"));
        return st.where("elements", o -> ids.contains(str(o, "element_id")));
    }

    private JsonObject newRegistry(Req r, String element, String action) {
        JsonObject g = new JsonObject();
        g.addProperty("element_id", Long.parseLong(element));
        g.addProperty("action", action);
        g.addProperty("status", "PENDING");
        g.addProperty("start_time", Store.now());
        return st.insert("element_registries", stamp(r, "element_registries", g));
    }

    /** Runs a task: status, observation, one metering registry per metering, one stock per material (taken from the operator's warehouse). */
    private Object execute(Req r, JsonObject g, String element) {
        if (g == null || !eq(g, "element_id", element)) return Raw.json(404, StubServer.error(404, "Task not found"));
        JsonObject b = fields(r, "element_registries");
        String status = b.has("status") && !b.get("status").isJsonNull() ? Store.str(b.get("status")).toUpperCase() : "COMPLETED";
        set(g, "status", status);
        if (b.has("observation")) g.add("observation", b.get("observation"));
        if (b.has("visit_type")) g.add("visit_type", b.get("visit_type"));
        if (b.has("maintenance_procedure_id")) g.add("maintenance_procedure_id", b.get("maintenance_procedure_id"));
        if (b.has("failure_id") && !Store.str(b.get("failure_id")).isEmpty()) g.add("failure_id", b.get("failure_id"));
        if (isNull(g, "start_time")) set(g, "start_time", Store.now());
        set(g, "end_time", Store.now());
        g.addProperty("operator_id", r.user);
        for (JsonObject m : items(b.has("meterings") ? b.get("meterings") : b.get("metering"), "category_metering_id", "value")) {
            JsonObject cm = st.find("category_meterings", Store.str(m.get("category_metering_id")));
            m.add("element_registry_id", g.get("element_registry_id"));
            m.add("element_id", g.get("element_id"));
            m.addProperty("last_metering_date", Store.now());
            if (cm != null && List.of("CATALOG", "AUDIT").contains(str(cm, "type").toUpperCase())) {
                m.add("category_metering_catalog_id", m.get("value"));
                JsonObject cat = st.find("category_metering_catalogs", Store.str(m.get("value")));
                if (cat != null) m.add("value", cat.get("value"));
            }
            m.addProperty("category_metering_id", Store.num(m.get("category_metering_id")));
            st.insert("metering_registries", m);
        }
        for (JsonObject m : items(b.get("materials"), "material_id", "quantity")) takeStock(r, g, m);
        g.addProperty("has_meterings", !st.where("metering_registries", m -> eq(m, "element_registry_id", str(g, "element_registry_id"))).isEmpty());
        return one(r, "element_registries", g);
    }

    void takeStock(Req r, JsonObject g, JsonObject m) {
        double q = m.has("quantity") ? m.get("quantity").getAsDouble() : 1;
        JsonObject stock = new JsonObject();
        stock.add("element_registry_id", g.get("element_registry_id"));
        stock.addProperty("material_id", Store.num(m.get("material_id")));
        stock.addProperty("quantity", q);
        st.insert("stocks", stock);
        JsonObject me = me(r);
        for (JsonObject a : st.where("stock_availabilities", a -> eq(a, "material_id", Store.str(m.get("material_id"))) && me != null && eq(a, "warehouse_id", str(me, "warehouse_id"))))
            a.addProperty("quantity", a.get("quantity").getAsDouble() - q);
    }

    /** Items sent as a list of objects, a map {key: value}, or either as JSON text. */
    static List<JsonObject> items(JsonElement e, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject().deepCopy());
        else for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty(key, x.getKey());
            o.add(value, x.getValue());
            out.add(o);
        }
        return out;
    }

    private Object executeWork(Req r, JsonObject sw, String procedure) {
        if (sw == null) return Raw.json(404, StubServer.error(404, "Scheduled work not found"));
        JsonObject g = null, b = fields(r, "element_registries");
        for (JsonObject x : st.where("element_registries", x -> eq(x, "schedule_work_id", str(sw, "schedule_work_id")) && eq(x, "maintenance_procedure_id", procedure)))
            if (!eq(x, "status", "COMPLETED")) g = x;
        if (g == null) {
            g = newRegistry(r, String.valueOf(Store.num(b.get("element_id"))), "SCHEDULED_WORK");
            g.add("schedule_work_id", sw.get("schedule_work_id"));
            g.addProperty("maintenance_procedure_id", Long.parseLong(procedure));
        }
        execute(r, g, str(g, "element_id"));
        for (JsonObject w : st.where("work_maintenance_procedures", w -> eq(w, "work_id", str(sw, "work_id")) && eq(w, "maintenance_procedure_id", procedure)))
            w.addProperty("quantity_executed", new java.math.BigDecimal(Store.str(w.get("quantity_executed"))).add(new java.math.BigDecimal(b.has("quantity") ? Store.str(b.get("quantity")) : "1")).stripTrailingZeros().toPlainString());
        List<JsonObject> tasks = st.where("element_registries", x -> eq(x, "schedule_work_id", str(sw, "schedule_work_id")));
        long done = tasks.stream().filter(x -> eq(x, "status", "COMPLETED")).count();
        sw.addProperty("completed_percentage", String.valueOf(tasks.isEmpty() ? 0 : done * 100 / tasks.size()));
        return one(r, "schedule_works", sw);
    }

    // ---- requests, housekeeper, gatekeepers, suggestions ----

    private Object createRequest(Req r) {
        JsonObject o = stamp(r, "requests", fields(r, "requests"));
        if (!o.has("state")) o.addProperty("state", "PENDING");
        if (!o.has("operator_id")) o.addProperty("operator_id", r.user);
        String type = Objects.toString(Store.str(o.get("related_to_type")), ""); // the home's list sends null
        if (type.equals("FAILURE")) o.add("failure_id", o.get("related_to_id"));
        if (type.equals("SCHEDULE_WORK")) o.add("schedule_work_id", o.get("related_to_id"));
        return one(r, "requests", st.insert("requests", o));
    }

    /**
     * A new node of the location tree, as the v3 list gives it: its JSON:API type from the app's _type
     * (buildings, locations-folders, locations), its root, full name and full code from its parent.
     */
    private Object createLocation(Req r) {
        JsonObject o = stamp(r, "locations", fields(r, "locations"));
        JsonObject parent = isNull(o, "parent_id") ? null : st.find("locations", Store.str(o.get("parent_id")));
        String type = Store.str(o.get("_type"));
        o.addProperty("@type", "buildings".equals(type) ? "building" : "locations-folders".equals(type) ? "location-folder" : "location");
        fullNames(o, parent);
        JsonObject created = st.insert("locations", o);
        created.add("root_parent_id", parent == null ? created.get("local_id") : parent.get("root_parent_id"));
        return one(r, "locations", created);
    }

    /** An edited node: the sent fields, then its full name and full code again from its parent. */
    private Object updateLocation(Req r, JsonObject o) {
        if (o == null) return Raw.json(404, StubServer.error(404, "Location not found"));
        st.patch("locations", o, fields(r, "locations"));
        fullNames(o, isNull(o, "parent_id") ? null : st.find("locations", Store.str(o.get("parent_id"))));
        return one(r, "locations", o);
    }

    private static void fullNames(JsonObject o, JsonObject parent) {
        o.addProperty("full_name", parent == null ? Store.str(o.get("name")) : Store.str(parent.get("full_name")) + " / " + Store.str(o.get("name")));
        o.addProperty("full_code", parent == null ? Store.str(o.get("code")) : Store.str(parent.get("full_code")) + "." + Store.str(o.get("code")));
    }

    /** The sent element_characteristics become the element's stored values (a catalog option's id gives its value), not a field of the element. */
    private Object editElement(Req r, JsonObject e) {
        if (e == null) return Raw.json(404, StubServer.error(404, "Element not found"));
        JsonObject b = fields(r, "elements");
        for (JsonObject c : items(b.remove("element_characteristics"), "characteristic_id", "value")) {
            c.add("element_id", e.get("element_id"));
            c.addProperty("characteristic_id", Store.num(c.get("characteristic_id")));
            if (!isNull(c, "characteristic_catalog_id")) {
                c.addProperty("characteristic_catalog_id", Store.num(c.get("characteristic_catalog_id")));
                c.add("value", option(str(c, "characteristic_id"), str(c, "characteristic_catalog_id")));
            }
            List<JsonObject> old = st.where("element_characteristics", x -> eq(x, "element_id", str(e, "element_id")) && eq(x, "characteristic_id", str(c, "characteristic_id")));
            if (old.isEmpty()) st.insert("element_characteristics", c); else st.patch("element_characteristics", old.get(0), c);
        }
        return one(r, "elements", st.patch("elements", e, b));
    }

    /** The value of a catalog characteristic's option (its characteristic_catalog entry by id). */
    JsonElement option(String characteristic, String id) {
        JsonObject ch = st.find("characteristics", characteristic);
        if (ch != null && ch.has("characteristic_catalog")) for (JsonElement v : ch.getAsJsonArray("characteristic_catalog"))
            if (eq(v.getAsJsonObject(), "characteristic_catalog_id", id)) return v.getAsJsonObject().get("value");
        return JsonNull.INSTANCE;
    }

    /** A badge linked to an operator (nfc_id) becomes the tag that operator logs in with. */
    private Object updateOperator(Req r, JsonObject o) {
        if (o == null) return Raw.json(404, StubServer.error(404, "Operator not found"));
        JsonObject b = fields(r, "operators");
        st.patch("operators", o, b);
        if (b.has("nfc_id")) { o.add("@nfc", b.get("nfc_id")); o.addProperty("has_nfc", true); }
        return one(r, "operators", o);
    }

    /** CategoryInterface filters with s_type=TYPE_OF_EQUIPMENT: the categories whose type is EQUIPMENT. */
    private static Req typeOf(Req r) {
        String t = r.q.get("s_type");
        if (t != null && t.startsWith("TYPE_OF_")) r.q.put("s_type", t.substring("TYPE_OF_".length()));
        return r;
    }

    private Object housekeeper(Req r, String element) {
        JsonObject e = st.find("elements", element), b = fields(r, "elements");
        JsonObject status = st.find("housekeeper_statuses", b.has("status_id") ? Store.str(b.get("status_id")) : null);
        if (e == null || status == null) return Raw.json(404, StubServer.error(404, "Element or status not found"));
        JsonObject hs = new JsonObject(), obs = new JsonObject();
        hs.add("status_id", status.get("status_id"));
        hs.add("status_code", status.get("status_code"));
        obs.add("observation", b.get("observation"));
        e.add("housekeeper_status", hs);
        e.add("housekeeper_asset_status", obs);
        return null;
    }

    /** Every question needs a safe answer (a safe option, or a value inside the range); then a token is issued. */
    private Object validateGatekeeper(Req r, JsonObject gk) {
        if (gk == null) return Raw.json(404, StubServer.error(404, "Gatekeeper not found"));
        Map<String, String> answers = new HashMap<>();
        for (int i = 0; r.q.containsKey("answers[" + i + "][gatekeeper_question_id]"); i++)
            answers.put(r.q.get("answers[" + i + "][gatekeeper_question_id]"), r.q.get("answers[" + i + "][value]"));
        for (JsonObject q : st.where("gatekeeper_questions", q -> eq(q, "gatekeeper_id", str(gk, "gatekeeper_id")))) {
            String a = answers.get(str(q, "gatekeeper_question_id"));
            boolean safe;
            if (a == null) safe = false;
            else if ("RANGE".equals(str(q, "type"))) {
                double v = Double.parseDouble(a);
                safe = (isNull(q, "min") || v >= q.get("min").getAsDouble()) && (isNull(q, "max") || v <= q.get("max").getAsDouble());
            } else {
                JsonObject opt = st.find("gatekeeper_question_answers", a);
                safe = opt != null && opt.get("safe").getAsBoolean();
            }
            if (!safe) return Raw.json(403, StubServer.error(403, "Unsafe answer to question " + str(q, "gatekeeper_question_id")));
        }
        for (StubServer.Part part : r.files) storeFile(r, part, "gatekeeper_signature", str(gk, "gatekeeper_id"), "signature", null);
        JsonObject t = new JsonObject();
        t.add("gatekeeper_id", gk.get("gatekeeper_id"));
        t.addProperty("token", "gk-" + UUID.randomUUID());
        t.addProperty("schedule_work_id", r.q.get("schedule_work_id"));
        t.addProperty("observations", r.q.get("observations"));
        t.addProperty("signed_by", r.q.get("signed_by"));
        return one(r, "gatekeeper_tokens", st.insert("gatekeeper_tokens", t));
    }

    /**
     * Materials used before on tasks of the same procedure, most used first; else those in the operator's warehouse.
     * The suggestion is stored; its uuid goes in meta.uuid, which the app requires and logs its pick against (POST logger).
     */
    private Object suggest(Req r, JsonObject g) {
        if (g == null) return Raw.json(404, StubServer.error(404, "Task not found"));
        Map<String, Double> used = new HashMap<>();
        for (JsonObject other : st.where("element_registries", x -> !isNull(g, "maintenance_procedure_id") && eq(x, "maintenance_procedure_id", str(g, "maintenance_procedure_id"))))
            for (JsonObject stock : st.where("stocks", x -> eq(x, "element_registry_id", str(other, "element_registry_id"))))
                used.merge(str(stock, "material_id"), stock.get("quantity").getAsDouble(), Double::sum);
        JsonObject me = me(r);
        if (used.isEmpty() && me != null)
            for (JsonObject a : st.where("stock_availabilities", a -> eq(a, "warehouse_id", str(me, "warehouse_id")) && a.get("quantity").getAsDouble() > 0))
                used.put(str(a, "material_id"), 0.0);
        List<JsonObject> ms = st.where("materials", m -> used.containsKey(str(m, "material_id")));
        ms.sort((a, b) -> Double.compare(used.get(str(b, "material_id")), used.get(str(a, "material_id"))));
        JsonObject doc = (JsonObject) out(r, "materials", ms, null), s = new JsonObject(), meta = new JsonObject();
        s.add("element_registry_id", g.get("element_registry_id"));
        s.addProperty("operator_id", r.user);
        meta.add("uuid", st.insert("suggestions", s).get("uuid"));
        doc.add("meta", meta);
        return doc;
    }

    // ---- files and reports ----

    private Object upload(Req r) {
        JsonObject last = null;
        for (StubServer.Part part : r.files)
            last = storeFile(r, part, r.q.getOrDefault("related_to", "none"), r.q.get("related_to_id"), r.q.get("type"), r.q.get("description"));
        return last == null ? Raw.json(400, StubServer.error(400, "No file")) : one(r, "files", last);
    }

    JsonObject storeFile(Req r, StubServer.Part part, String relatedTo, String relatedToId, String type, String description) {
        String name = part.filename().isEmpty() ? part.name() : part.filename(), key = UUID.randomUUID().toString();
        JsonObject f = new JsonObject();
        f.addProperty("related_to", relatedTo);
        f.addProperty("related_to_id", relatedToId);
        f.addProperty("name", name);
        f.addProperty("extension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "");
        f.addProperty("size", part.data().length);
        f.addProperty("type", type != null ? type : part.type().startsWith("image") ? "image" : "document");
        f.addProperty("description", description);
        f.addProperty("file_label", relatedTo);
        f.addProperty("date_created", Store.now());
        f.addProperty("created_at", Store.now());
        f.addProperty("@content_type", part.type());
        f.addProperty("@key", key);
        JsonObject me = me(r);
        if (me != null) f.add("entity_id", me.get("entity_id"));
        st.insert("files", f);
        String url = r.url + "android/file.php?action=download_file&file_id=" + Store.str(f.get("file_id")) + "&key=" + key;
        f.addProperty("file_url", url);
        f.addProperty("thumb", url);
        st.blobs.put(Store.str(f.get("file_id")), part.data());
        return f;
    }

    private Object picture(Req r, String coll, String id, String relatedTo) {
        JsonObject o = st.find(coll, id);
        if (o == null || r.files.isEmpty()) return Raw.json(404, StubServer.error(404, "Not found"));
        JsonObject f = storeFile(r, r.files.get(0), relatedTo, id, "image", "profile picture");
        JsonObject pic = new JsonObject();
        pic.add("path", f.get("file_url"));
        pic.add("path_icon", f.get("thumb"));
        o.add("profile_picture", pic);
        o.add("profile_picture_path", f.get("file_url"));
        o.add("profile_picture_path_icon", f.get("thumb"));
        return one(r, coll, o);
    }

    /** A report rendered from the record: a small PDF whose text lists the report name and the record's fields. */
    private Object report(String coll, String id, String reportId) {
        JsonObject o = st.find(coll, id), rep = st.find("reports", reportId);
        if (o == null || rep == null) return Raw.json(404, StubServer.error(404, "Report not found"));
        StringBuilder text = new StringBuilder(str(rep, "name")).append('\n');
        for (Map.Entry<String, JsonElement> e : st.plain(coll, o).entrySet())
            if (e.getValue().isJsonPrimitive()) text.append(e.getKey()).append(": ").append(e.getValue().getAsString()).append('\n');
        return new Raw(200, "application/pdf", Php.pdf(text.toString()).getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---- helpers ----

    static String str(JsonObject o, String k) { return Store.str(o.get(k)); }

    static boolean eq(JsonObject o, String k, String v) { return v != null && v.equals(Store.str(o.get(k))); }

    static boolean isNull(JsonObject o, String k) { return !o.has(k) || o.get(k).isJsonNull(); }

    static void set(JsonObject o, String k, String v) { o.addProperty(k, v); }
}
