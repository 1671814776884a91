/*
 * Stand-in for the app's server, part 1 of 4: the in-memory store, written from the app's calls. It holds
 * one list of JSON objects per collection (seeded from stubs/server/seed.json), knows each collection's key,
 * JSON:API type and relations (read from the Gson models, *Des deserializers and JSON:API resources), and
 * renders records as the plain JSON the Gson models read (relations embedded) or as JSON:API documents
 * (relations and `included` as the request's `expanded` paths ask). Lists filter, sort and page here.
 */
package stubs.server;

import com.google.gson.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

final class Store {

    /** Collection, key field, JSON:API type. */
    private static final String[] COLLECTIONS = {
        "entities entity_id entity", "operators operator_id operator", "contacts contact_id contact",
        "clients client_id client", "suppliers supplier_id supplier", "categories category_id category",
        "characteristics characteristic_id characteristic", "typologies local_type_id typology",
        "locations local_id location", "elements element_id element",
        "element_characteristics element_characteristic_id element_characteristic",
        "maintenance_policies maintenance_policy_id maintenance_policy",
        "maintenance_procedures maintenance_procedure_id maintenance_procedure",
        "category_meterings category_metering_id category-metering",
        "category_metering_catalogs category_metering_catalog_id category-metering-catalog",
        "element_registries element_registry_id element_registry",
        "metering_registries metering_registry_id metering-registry", "stocks stock_id stock",
        "materials material_id material", "stock_availabilities stock_availability_id stock_availability",
        "warehouses warehouse_id warehouse", "problems problem_id problem_area",
        "failure_priorities failure_priority_id failure_priority",
        "failure_pause_reasons failure_pause_reason_id failure_pause_reason",
        "failures failure_id failure", "failure_elements failure_element_id failure_element",
        "failure_operators failure_operator_id failure_operator", "messages message_id message",
        "works work_id work", "work_maintenance_procedures work_maintenance_procedure_id work_maintenance_procedure",
        "schedule_works schedule_work_id scheduled-work", "events event_id event", "requests request_id request",
        "files file_id file", "gatekeepers gatekeeper_id gatekeeper",
        "gatekeeper_questions gatekeeper_question_id gatekeeper_question",
        "gatekeeper_question_answers gatekeeper_question_answer_id gatekeeper_question_answer",
        "gatekeeper_tokens gatekeeper_token_id gatekeeper_token", "housekeeper_statuses status_id housekeeper_status",
        "reports report_id entity-report", "other_cost_types id other_cost_type", "other_costs id other_cost",
    };

    /**
     * Relations: collection, plain name ("-" none; "[]" wraps one in a list), JSON:API name ("-" none;
     * ":type" forces the type), target, key ("x" this record's field, an array gives a list; "<x" targets
     * whose x is this key; "@k=v" also needs target k == v), then copies "from>to" put on this record
     * ("#>to" counts the targets, "?>to" tells whether there are any).
     */
    private static final String[] RELATIONS = {
        "operators warehouse - warehouses warehouse_id",
        "categories characteristics - characteristics <category_id",
        "typologies categories - categories category_ids",
        "locations local_type typology typologies local_type_id name>local_type_name",
        "locations self_element selfElement elements element_id",
        "locations client client clients client_id",
        "locations - - locations <parent_id ?>has_child,?>has_children",
        "elements categories[] category categories category_id name>category_name,full_code>category_full_code",
        "elements local location:location locations local_id name>local_name,full_name>local_full_name,full_code>local_full_code,element_id>local_element_id",
        "elements client client clients client_id name>client_name",
        "elements maintenance_policy - maintenance_policies maintenance_policy_id name>element_maintenance_policy_name",
        "elements element_characteristics - element_characteristics <element_id",
        "elements registry - element_registries <element_id",
        "elements - - failure_elements <element_id #>failures_count",
        "maintenance_procedures category_metering categoryMetering category_meterings category_metering_ids",
        "category_meterings category_metering_catalog categoryMeteringCatalog category_metering_catalogs <category_metering_id",
        "element_registries maintenance_procedure maintenanceProcedures maintenance_procedures maintenance_procedure_id task>maintenance_task,task>task,category_id>category_id",
        "element_registries metering_registry meteringRegistries metering_registries <element_registry_id",
        "element_registries stocks stocks stocks <element_registry_id",
        "element_registries files files files <related_to_id@related_to=element_registry",
        "element_registries - - operators operator_id full_name>operator_full_name,email>operator_email,cellphone>operator_cellphone",
        "element_registries - - failures failure_id description>failure_description,priority>failure_priority,state>failure_status,state_description>failure_last_status_description,started_date>failure_started_date,completed_date>failure_completed_date",
        "metering_registries category_metering categoryMetering category_meterings category_metering_id",
        "metering_registries files files files <related_to_id@related_to=metering_registry",
        "stocks material material materials material_id",
        "materials - stock_availability stock_availabilities <material_id",
        "problems subproblems subproblems:problem_type problems <parent_id",
        "failures client client clients client_id name>client_name,code>client_code,nif>client_nif,address>client_address,postal_code>client_postal_code,city>client_city",
        "failures local location:location locations local_id full_name>local_full_name,name>local_name,full_code>local_full_code,code>local_code,parent_id>local_parent_id,observation>local_observation,element_id>local_element_id",
        "failures supplier supplier suppliers supplier_id name>supplier_name,code>supplier_code",
        "failures reported_by reporter operators operator_id full_name>reporter_full_name",
        "failures - completedBy operators completed_by_id full_name>completed_by",
        "failures - problem:problem_type problems problem_id name>problem_name",
        "failures - failure_priority failure_priorities failure_priority_id name>priority_text,priority>priority",
        "failures failure_elements failureElements failure_elements <failure_id",
        "failures events events events <failure_id",
        "failures files files files <related_to_id@related_to=failure",
        "failures requests - requests <failure_id",
        "failures - - messages <failure_id #>message_count",
        "failure_elements element element elements element_id",
        "works supplier supplier suppliers supplier_id",
        "works client client clients client_id",
        "works work_maintenance_procedures - work_maintenance_procedures <work_id",
        "work_maintenance_procedures maintenance_procedure - maintenance_procedures maintenance_procedure_id",
        "schedule_works work work works work_id name>work_name",
        "schedule_works - client clients client_id name>client_name",
        "schedule_works events events events <schedule_work_id",
        "schedule_works requests - requests <schedule_work_id",
        "events schedule_work scheduled-work schedule_works schedule_work_id",
        "events failure failure failures failure_id",
        "events operator operator operators operator_id",
        "events work work works work_id",
        "requests operator - operators operator_id",
        "requests related_to - failures failure_id",
        "requests related_to - schedule_works schedule_work_id",
        "requests files - files <related_to_id@related_to=request",
        "gatekeepers files files files <related_to_id@related_to=gatekeeper",
        "gatekeepers - gatekeeper_questions gatekeeper_questions <gatekeeper_id",
        "gatekeeper_questions - gatekeeper_question_answers gatekeeper_question_answers <gatekeeper_question_id",
    };

    /** Values a JSON:API type gets where the record has none (the v3 location resource reads ids as non-null numbers). */
    private static final Map<String, Map<String, Object>> API_DEFAULTS = Map.of("location", Map.of("parent_id", 0, "root_parent_id", 0));

    private record Rel(String plain, boolean wrap, String api, String apiType, String target, String key,
                       boolean reverse, String condKey, String condValue, String[] copies) { }

    private static final int MAX_DEPTH = 3;

    final Map<String, List<JsonObject>> data = new LinkedHashMap<>();
    final Map<String, byte[]> blobs = new HashMap<>();
    private final Map<String, String[]> meta = new HashMap<>();
    private final Map<String, List<Rel>> rels = new HashMap<>();

    Store(JsonObject seed) {
        for (String c : COLLECTIONS) { String[] p = c.split(" "); meta.put(p[0], new String[]{p[1], p[2]}); }
        for (String r : RELATIONS) {
            String[] p = r.split(" ");
            String key = p[4], cond = null;
            if (key.contains("@")) { cond = key.substring(key.indexOf('@') + 1); key = key.substring(0, key.indexOf('@')); }
            String[] api = p[2].split(":");
            rels.computeIfAbsent(p[0], k -> new ArrayList<>()).add(new Rel(
                p[1].equals("-") ? null : p[1].replace("[]", ""), p[1].endsWith("[]"),
                api[0].equals("-") ? null : api[0], api.length > 1 ? api[1] : null, p[3],
                key.replace("<", ""), key.startsWith("<"), cond == null ? null : cond.split("=")[0],
                cond == null ? null : cond.split("=")[1], p.length > 5 ? p[5].split(",") : new String[0]));
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            for (JsonElement o : e.getValue().getAsJsonArray()) insert(e.getKey(), o.getAsJsonObject().deepCopy());
        }
    }

    // ---- records ----

    String key(String coll) { return meta.containsKey(coll) ? meta.get(coll)[0] : "id"; }

    List<JsonObject> all(String coll) { return data.computeIfAbsent(coll, k -> new ArrayList<>()); }

    List<JsonObject> where(String coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(coll)) if (p.test(o)) out.add(o);
        return out;
    }

    /** Finds by key, or by uuid (the v3 repository addresses records by their uuid). */
    JsonObject find(String coll, Object id) {
        if (id == null) return null;
        String s = String.valueOf(id), k = key(coll);
        for (JsonObject o : all(coll)) if (s.equals(str(o.get(k))) || s.equals(str(o.get("uuid")))) return o;
        return null;
    }

    JsonObject first(String coll, String field, Object value) {
        for (JsonObject o : all(coll)) if (String.valueOf(value).equals(str(o.get(field)))) return o;
        return null;
    }

    JsonObject insert(String coll, JsonObject o) {
        String k = key(coll);
        if (!o.has(k) || o.get(k).isJsonNull()) {
            long max = 0;
            for (JsonObject r : all(coll)) max = Math.max(max, num(r.get(k)));
            o.addProperty(k, max + 1);
        }
        if (!o.has("uuid") || o.get("uuid").isJsonNull()) o.addProperty("uuid", UUID.randomUUID().toString());
        if (!o.has("modifiedAt")) o.addProperty("modifiedAt", now());
        all(coll).add(o);
        return o;
    }

    /** Copies the sent fields over the record; the key stays. */
    JsonObject patch(String coll, JsonObject o, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet())
            if (!e.getKey().equals(key(coll))) o.add(e.getKey(), e.getValue());
        o.addProperty("modifiedAt", now());
        return o;
    }

    boolean delete(String coll, JsonObject o) { return all(coll).remove(o); }

    /** The field that holds a JSON:API relationship's id (forward relations only). */
    String fk(String coll, String api) {
        for (Rel r : rels.getOrDefault(coll, List.of())) if (api.equals(r.api) && !r.reverse) return r.key;
        return null;
    }

    // ---- plain JSON (Gson models) ----

    JsonObject plain(String coll, JsonObject rec) { return plain(coll, rec, null); }

    /**
     * A record with its relations embedded, but none back to a collection already shown above it, except the
     * lists that `expanded` ("a.b,c") names on the way (an event's scheduleWork.events and failure.events).
     * Events and elements embed one level deeper: the app's event expansions reach scheduleWork.work.workMaintenanceProcedures.maintenanceProcedure,
     * an element's tasks registry.metering_registry.category_metering.category_metering_catalog.
     */
    JsonObject plain(String coll, JsonObject rec, String expanded) { return view(coll, rec, coll.equals("events") || coll.equals("elements") ? -1 : 0, new HashSet<>(), true, tree(expanded)); }

    @SuppressWarnings("unchecked")
    private JsonObject view(String coll, JsonObject rec, int depth, Set<String> ancestors, boolean embed, Map<String, Object> asked) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : rec.entrySet())
            if (!e.getKey().startsWith("@")) o.add(e.getKey(), e.getValue().deepCopy());
        Set<String> path = new HashSet<>(ancestors);
        path.add(coll);
        for (Rel r : rels.getOrDefault(coll, List.of())) {
            List<JsonObject> ts = targets(coll, rec, r);
            for (String c : r.copies) {
                String[] ft = c.split(">");
                if (ft[0].equals("#")) { o.addProperty(ft[1], ts.size()); continue; }
                if (ft[0].equals("?")) { o.addProperty(ft[1], !ts.isEmpty()); continue; }
                if (!ts.isEmpty() && ts.get(0).has(ft[0])) o.add(ft[1], ts.get(0).get(ft[0]).deepCopy());
            }
            Map<String, Object> sub = null;
            for (Map.Entry<String, Object> e : asked.entrySet())
                if (e.getKey().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase().equals(r.plain)) sub = (Map<String, Object>) e.getValue();
            boolean loop = ancestors.contains(r.target) && !(r.reverse && sub != null) || (r.target.equals(coll) && !r.reverse);
            if (sub == null) sub = Map.of();
            if (!embed || r.plain == null || depth >= MAX_DEPTH || loop) continue;
            if (r.reverse || r.wrap || isArray(rec, r.key)) {
                JsonArray a = new JsonArray();
                for (JsonObject t : ts) a.add(view(r.target, t, depth + 1, path, true, sub));
                o.add(r.plain, a);
            } else if (!ts.isEmpty()) o.add(r.plain, view(r.target, ts.get(0), depth + 1, path, true, sub));
        }
        return o;
    }

    private boolean isArray(JsonObject rec, String k) { return rec.has(k) && rec.get(k).isJsonArray(); }

    private List<JsonObject> targets(String coll, JsonObject rec, Rel r) {
        List<JsonObject> out = new ArrayList<>();
        if (r.reverse) {
            String id = str(rec.get(key(coll)));
            for (JsonObject t : all(r.target))
                if (id != null && id.equals(str(t.get(r.key))) && (r.condKey == null || r.condValue.equals(str(t.get(r.condKey)))))
                    out.add(t);
        } else if (isArray(rec, r.key)) {
            for (JsonElement id : rec.getAsJsonArray(r.key)) { JsonObject t = find(r.target, str(id)); if (t != null) out.add(t); }
        } else {
            JsonObject t = rec.has(r.key) && !rec.get(r.key).isJsonNull() ? byKey(r.target, str(rec.get(r.key))) : null;
            if (t != null) out.add(t);
        }
        return out;
    }

    private JsonObject byKey(String coll, String id) {
        for (JsonObject o : all(coll)) if (id.equals(str(o.get(key(coll))))) return o;
        return null;
    }

    // ---- JSON:API ----

    /** A JSON:API document of one record or a list, with the relations named by `expanded` ("a.b,c"). */
    JsonObject document(String coll, Object recs, String expanded, String type) {
        Map<String, Object> tree = tree(expanded);
        Map<String, JsonObject> included = new LinkedHashMap<>();
        JsonObject doc = new JsonObject();
        if (recs instanceof List<?> list) {
            JsonArray a = new JsonArray();
            for (Object r : list) a.add(resource(coll, (JsonObject) r, type, tree, included));
            doc.add("data", a);
        } else doc.add("data", recs == null ? JsonNull.INSTANCE : resource(coll, (JsonObject) recs, type, tree, included));
        if (!included.isEmpty()) {
            JsonArray a = new JsonArray();
            included.values().forEach(a::add);
            doc.add("included", a);
        }
        return doc;
    }

    /** The paths of `expanded` ("a.b,c") as a tree of names. */
    private static Map<String, Object> tree(String expanded) {
        Map<String, Object> tree = new LinkedHashMap<>();
        if (expanded != null) for (String p : expanded.split(",")) {
            Map<String, Object> node = tree;
            for (String s : p.trim().split("\\.")) if (!s.isEmpty()) node = sub(node, s);
        }
        return tree;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sub(Map<String, Object> node, String s) {
        return (Map<String, Object>) node.computeIfAbsent(s, k -> new LinkedHashMap<String, Object>());
    }

    String typeOf(String coll, JsonObject rec) {
        if (rec.has("@type")) return rec.get("@type").getAsString();
        return meta.containsKey(coll) ? meta.get(coll)[1] : coll;
    }

    private JsonObject resource(String coll, JsonObject rec, String type, Map<String, Object> tree, Map<String, JsonObject> included) {
        JsonObject res = new JsonObject();
        res.addProperty("type", type != null ? type : typeOf(coll, rec));
        res.addProperty("id", str(rec.get(key(coll))));
        JsonObject attributes = view(coll, rec, 0, Set.of(), false, Map.of());
        API_DEFAULTS.getOrDefault(res.get("type").getAsString(), Map.of()).forEach((k, v) -> {
            if (!attributes.has(k) || attributes.get(k).isJsonNull()) attributes.addProperty(k, (Number) v);
        });
        res.add("attributes", attributes);
        relate(coll, rec, res, tree, included);
        return res;
    }

    @SuppressWarnings("unchecked")
    private void relate(String coll, JsonObject rec, JsonObject res, Map<String, Object> tree, Map<String, JsonObject> included) {
        if (tree.isEmpty()) return;
        JsonObject relationships = res.has("relationships") ? res.getAsJsonObject("relationships") : new JsonObject();
        for (Map.Entry<String, Object> e : tree.entrySet()) {
            Rel r = null;
            for (Rel x : rels.getOrDefault(coll, List.of())) if (e.getKey().equals(x.api)) r = x;
            if (r == null) continue;
            List<JsonObject> ts = targets(coll, rec, r);
            JsonArray ids = new JsonArray();
            for (JsonObject t : ts) {
                String type = r.apiType != null ? r.apiType : typeOf(r.target, t), id = str(t.get(key(r.target)));
                JsonObject ref = new JsonObject();
                ref.addProperty("type", type);
                ref.addProperty("id", id);
                ids.add(ref);
                JsonObject inc = included.get(type + ":" + id);
                if (inc == null) {
                    inc = resource(r.target, t, type, Map.of(), included);
                    included.put(type + ":" + id, inc);
                }
                relate(r.target, t, inc, (Map<String, Object>) e.getValue(), included);
            }
            JsonObject rel = new JsonObject();
            boolean many = r.reverse || r.wrap || isArray(rec, r.key);
            rel.add("data", many ? ids : ids.size() > 0 ? ids.get(0) : JsonNull.INSTANCE);
            relationships.add(e.getKey(), rel);
        }
        res.add("relationships", relationships);
    }

    // ---- lists ----

    /**
     * Filters, sorts and pages records by the query the app sent: s_x_like (any one of them matching),
     * s_x_in (an item "null" matches x null or missing), s_x (equal), sa_x_arr (shares an item), date_min_x/date_max_x; order/order_desc/sort;
     * limit with offset or 1-based page (JSON:API page[size], page[number], page[offset] too). Paths like s_work-client-name_like walk the embedded relations.
     */
    List<JsonObject> query(String coll, List<JsonObject> recs, Map<String, String> q) {
        q = new LinkedHashMap<>(q);
        for (String[] p : new String[][]{{"page[size]", "limit"}, {"page[limit]", "limit"}, {"page[offset]", "offset"}, {"page[number]", "page"}})
            if (q.containsKey(p[0])) q.put(p[1], q.remove(p[0]));
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonObject r : recs) rows.add(new JsonObject[]{r, plain(coll, r)});
        List<JsonObject[]> kept = new ArrayList<>();
        for (JsonObject[] row : rows) if (matches(row[1], q)) kept.add(row);
        List<String[]> order = new ArrayList<>();
        for (String s : split(q.get("order"))) order.add(new String[]{s, "+"});
        for (String s : split(q.get("order_desc"))) order.add(new String[]{s, "-"});
        for (String s : split(q.get("sort"))) order.add(s.startsWith("-") ? new String[]{s.substring(1), "-"} : new String[]{s, "+"});
        kept.sort((a, b) -> {
            for (String[] o : order) {
                int c = compare(first(values(a[1], o[0])), first(values(b[1], o[0])));
                if (c != 0) return o[1].equals("-") ? -c : c;
            }
            return 0;
        });
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : Integer.MAX_VALUE;
        int offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset"))
            : q.containsKey("page") && limit != Integer.MAX_VALUE ? Math.max(0, Integer.parseInt(q.get("page")) - 1) * limit : 0;
        List<JsonObject> out = new ArrayList<>();
        for (int i = offset; i < kept.size() && out.size() < limit; i++) out.add(kept.get(i)[0]);
        return out;
    }

    private static boolean matches(JsonObject v, Map<String, String> q) {
        boolean anyLike = false, liked = false;
        for (Map.Entry<String, String> e : q.entrySet()) {
            String k = e.getKey(), want = e.getValue();
            if (want == null) continue;
            if (k.startsWith("s_") && k.endsWith("_like")) {
                anyLike = true;
                for (String have : values(v, k.substring(2, k.length() - 5)))
                    if (have.toLowerCase().contains(want.toLowerCase())) liked = true;
            } else if (k.startsWith("s_") && k.endsWith("_in")) {
                List<String> have = values(v, k.substring(2, k.length() - 3));
                if (Collections.disjoint(have, split(want)) && !(have.isEmpty() && split(want).contains("null"))) return false;
            } else if (k.startsWith("sa_") && k.endsWith("_arr")) {
                List<String> have = new ArrayList<>();
                for (String s : values(v, k.substring(3, k.length() - 4))) have.addAll(split(s));
                for (String s : values(v, k.substring(3))) have.addAll(split(s)); // fields named *_arr (work root_locals_arr)
                if (Collections.disjoint(have, split(want))) return false;
            } else if (k.startsWith("s_")) {
                if (!values(v, k.substring(2)).contains(norm(want))) return false;
            } else if (k.startsWith("date_min_") || k.startsWith("date_max_")) {
                String have = first(values(v, k.substring(9)));
                if (have == null) return false;
                int c = have.replace('T', ' ').compareTo(want.replace('T', ' '));
                if (k.startsWith("date_min_") ? c < 0 : c > 0 && !have.startsWith(want)) return false;
            }
        }
        return !anyLike || liked;
    }

    /** Values at a path ("work-client-name" or "a.b"); camelCase steps also try snake_case; arrays fan out. */
    static List<String> values(JsonElement v, String path) {
        List<JsonElement> cur = new ArrayList<>(List.of(v));
        for (String step : path.split("[-.]")) {
            List<JsonElement> next = new ArrayList<>();
            for (JsonElement c : cur) {
                if (!c.isJsonObject()) continue;
                JsonElement x = c.getAsJsonObject().get(step);
                if (x == null) x = c.getAsJsonObject().get(step.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase());
                if (x == null || x.isJsonNull()) continue;
                if (x.isJsonArray()) x.getAsJsonArray().forEach(next::add); else next.add(x);
            }
            cur = next;
        }
        List<String> out = new ArrayList<>();
        for (JsonElement c : cur) if (c.isJsonPrimitive()) out.add(norm(c.getAsString()));
        return out;
    }

    private static String norm(String s) { return s.equals("true") ? "1" : s.equals("false") ? "0" : s; }

    private static String first(List<String> l) { return l.isEmpty() ? null : l.get(0); }

    private static int compare(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try { return Double.compare(Double.parseDouble(a), Double.parseDouble(b)); }
        catch (NumberFormatException e) { return a.compareToIgnoreCase(b); }
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.isBlank()) out.add(norm(p.trim()));
        return out;
    }

    // ---- helpers ----

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonElement e) {
        try { return e == null || e.isJsonNull() ? 0 : (long) Double.parseDouble(str(e)); }
        catch (NumberFormatException x) { return 0; }
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
