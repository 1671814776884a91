/*
 * Stand-in for the app's server, part 4 of 4: the legacy *.php calls under android/ and adm/inc/, written from
 * the app's HttpRequest form posts (operation chosen by the `action` field) and from what each caller reads
 * out of the answer. Every answer is computed from the store and the fields sent.
 */
package stubs.server;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import stubs.server.StubServer.Raw;
import stubs.server.StubServer.Req;

final class Php {

    private final StubServer s;
    private final Store st;

    Php(StubServer s) { this.s = s; this.st = s.store; }

    /** A file link the server handed out (file_url) opens without a session. */
    boolean signed(Req r) {
        JsonObject f = st.find("files", r.q.get("file_id"));
        return f != null && Objects.equals(r.q.get("key"), Store.str(f.get("@key")));
    }

    Object handle(Req r) {
        String file = r.path, a = Objects.toString(r.q.get("action"), "");
        JsonObject me = r.user == null ? null : st.find("operators", r.user);
        switch (file + ":" + a) {
            // ---- element.php ----
            case "element.php:delete": {
                JsonObject e = st.find("elements", r.q.get("element_id"));
                if (e == null) return Raw.json(404, StubServer.error(404, "Element not found"));
                st.delete("elements", e);
                st.all("failure_elements").removeIf(fe -> Api.eq(fe, "element_id", Api.str(e, "element_id")));
                return code("OK");
            }
            case "element.php:change_nfc": {
                JsonObject e = st.find("elements", r.q.get("element_id")), other = st.first("elements", "nfc_code", r.q.get("nfc_code"));
                JsonObject row = new JsonObject();
                if (e == null) row.addProperty("response", "Element not found");
                else if (other != null && other != e) row.addProperty("response", "NFC tag already in use by " + Store.str(other.get("code")));
                else {
                    e.addProperty("nfc_code", r.q.get("nfc_code"));
                    if (r.q.get("code") != null && !r.q.get("code").isEmpty()) e.addProperty("code", r.q.get("code"));
                    row.addProperty("response", "OK");
                }
                return arr(row);
            }
            case "element.php:get_element_info_by_nfc": {
                JsonObject e = st.first("elements", "nfc_code", r.q.get("nfc_code")), o = new JsonObject();
                if (e == null) { o.addProperty("element_id", 0); return o; }
                JsonObject v = st.plain("elements", e);
                o.add("element_id", v.get("element_id"));
                o.add("element_code", v.get("code"));
                for (String k : new String[]{"category_full_code", "category_name", "local_full_code", "local_name"}) o.add(k, v.has(k) ? v.get(k) : JsonNull.INSTANCE);
                return o;
            }
            case "element.php:execute_manual_task": case "element.php:execute_manual_failure_task": case "element.php:execute_failure_task": {
                JsonObject g = a.equals("execute_failure_task") ? st.find("element_registries", r.q.get("element_registry_id")) : registry(r, "MANUAL_TASK");
                if (g == null) return Raw.json(404, StubServer.error(404, "Task not found"));
                materials(r);
                Object res = s.api.handle(execute(r, g));
                return res instanceof Raw raw ? raw : "\"OK\"";
            }
            case "element.php:execute_free_task": case "element.php:execute_free_failure_task": {
                JsonObject g = registry(r, "FREE_TASK");
                g.addProperty("task", r.q.get("task"));
                g.addProperty("description", r.q.get("description"));
                materials(r);
                s.api.handle(execute(r, g));
                JsonObject row = new JsonObject();
                row.addProperty("fn_android_register_free_task", "OK");
                return arr(row);
            }
            case "element.php:get_element_same_local_elements": {
                JsonObject e = st.find("elements", r.q.get("element_id"));
                return info("elements", e == null ? List.of() : st.where("elements", o -> o != e && Api.eq(o, "local_id", Api.str(e, "local_id"))), "ELEMENT");
            }
            case "get_element_registry.php:":
                return registries("element_id", r.q.get("element_id"));
            case "get_element_registry_info.php:": {
                JsonArray out = registries("element_registry_id", r.q.get("element_registry_id"));
                for (JsonElement g : out) {
                    String id = Store.str(g.getAsJsonObject().get("element_registry_id"));
                    g.getAsJsonObject().addProperty("metering", lines("metering_registries", id, "category_meterings", "category_metering_id", "value", "unit"));
                    g.getAsJsonObject().addProperty("material", lines("stocks", id, "materials", "material_id", "quantity", "units"));
                }
                return out;
            }
            case "get_category_add_element.php:v2": {
                JsonObject o = new JsonObject();
                o.add("policy", plainList("maintenance_policies", st.where("maintenance_policies", p -> Api.eq(p, "category_id", r.q.get("category_id")))));
                JsonArray chars = new JsonArray();
                for (JsonObject c : st.where("characteristics", c -> Api.eq(c, "category_id", r.q.get("category_id")))) {
                    JsonObject v = st.plain("characteristics", c);
                    v.add("values", c.has("characteristic_catalog") ? c.get("characteristic_catalog") : new JsonArray());
                    if (!v.has("predefined_path")) v.addProperty("predefined_path", "");
                    chars.add(v);
                }
                o.add("characteristic", chars);
                return o;
            }
            case "add_element.php:": return addElement(r, me);
            // ---- locations, categories, warehouses ----
            case "local.php:get_local_list": {
                List<JsonObject> ls = tree("locations", "local_id", r);
                JsonArray list = new JsonArray();
                for (JsonObject l : ls) {
                    JsonObject v = st.plain("locations", l), o = new JsonObject();
                    for (String k : new String[]{"local_id", "name", "full_name", "full_code", "element_id", "parent_id", "is_real", "client_id"}) o.add(k, v.has(k) ? v.get(k) : JsonNull.INSTANCE);
                    list.add(o);
                }
                return treeAnswer("local_list", list, "locations", r.q.get("parent_id"));
            }
            case "get_local.php:": {
                JsonArray list = new JsonArray();
                for (JsonObject e : st.where("elements", e -> Api.isNull(e, "nfc_code") || Api.str(e, "nfc_code").isEmpty())) {
                    JsonObject v = st.plain("elements", e), o = new JsonObject();
                    o.add("local_id", v.get("local_id"));
                    o.add("element_id", v.get("element_id"));
                    o.add("name", v.get("name"));
                    o.addProperty("full_name", Store.str(v.get("code")) + " - " + Store.str(v.get("category_name")));
                    o.add("full_code", v.get("code"));
                    o.add("parent_id", v.get("local_id"));
                    o.addProperty("is_real", true);
                    o.add("client_id", v.has("client_id") ? v.get("client_id") : JsonNull.INSTANCE);
                    list.add(o);
                }
                return list;
            }
            case "category.php:get_category_list": {
                JsonArray list = new JsonArray();
                for (JsonObject c : tree("categories", "category_id", r)) list.add(pick(c, "name", "full_code", "category_id", "is_real"));
                return treeAnswer("category_list", list, "categories", r.q.get("parent_id"));
            }
            case "warehouse.php:get_warehouse_list": {
                JsonArray list = new JsonArray();
                for (JsonObject w : tree("warehouses", "warehouse_id", r)) {
                    JsonObject o = pick(w, "name", "full_code", "warehouse_id", "is_real");
                    o.addProperty("is_selected", me != null && Api.eq(w, "warehouse_id", Api.str(me, "warehouse_id")));
                    list.add(o);
                }
                return treeAnswer("warehouse_list", list, "warehouses", r.q.get("parent_id"));
            }
            case "warehouse.php:set_work_warehouse": {
                if (st.find("warehouses", r.q.get("warehouse_id")) == null) return Raw.json(404, StubServer.error(404, "Warehouse not found"));
                me.addProperty("warehouse_id", Long.parseLong(r.q.get("warehouse_id")));
                return code("OK");
            }
            case "warehouse.php:get_warehouse_current_status":
                return info("stock_availabilities", st.where("stock_availabilities", x -> me != null && Api.eq(x, "warehouse_id", Api.str(me, "warehouse_id"))), "COLLAPSIBLE");
            case "warehouse.php:get_warehouse_resume_registry":
                return info("stocks", st.where("stocks", x -> { JsonObject g = st.find("element_registries", Api.str(x, "element_registry_id")); return g != null && Api.eq(g, "operator_id", String.valueOf(r.user)); }), "COLLAPSIBLE");
            // ---- failure_sql.php ----
            case "failure_sql.php:": case "failure_sql.php:send_message": {
                JsonObject f = st.find("failures", r.q.get("failure_id"));
                if (f == null || r.q.get("message") == null) return Raw.json(404, StubServer.error(404, "Failure not found"));
                JsonObject m = new JsonObject();
                m.add("failure_id", f.get("failure_id"));
                m.addProperty("operator_id", r.user);
                m.add("full_name", me.get("full_name"));
                m.addProperty("date", Store.now());
                m.addProperty("message", r.q.get("message"));
                st.insert("messages", m);
                return a.isEmpty() ? st.plain("messages", m) : code("OK");
            }
            case "failure_sql.php:get_failure_messages": {
                List<JsonObject> ms = st.where("messages", m -> Api.eq(m, "failure_id", r.q.get("failure_id")));
                ms.sort(Comparator.comparing(m -> Api.str(m, "date")));
                JsonArray out = new JsonArray();
                for (JsonObject m : ms) out.add(pick(m, "full_name", "date", "message", "operator_id"));
                return out;
            }
            case "failure_sql.php:get_failure_responsibles": case "failure_sql.php:get_failure_add_responsibles": {
                Set<String> in = new HashSet<>();
                for (JsonObject fo : st.where("failure_operators", fo -> Api.eq(fo, "failure_id", r.q.get("failure_id")))) in.add(Api.str(fo, "operator_id"));
                boolean add = a.endsWith("add_responsibles");
                JsonArray out = new JsonArray();
                for (JsonObject o : st.where("operators", o -> in.contains(Api.str(o, "operator_id")) != add && (me == null || Api.eq(o, "entity_id", Api.str(me, "entity_id")))))
                    out.add(pick(o, "operator_id", "full_name", "email", "cellphone", "phone"));
                return out;
            }
            case "failure_sql.php:add_responsible": {
                String op = r.q.get("add_operator_id");
                if (st.find("operators", op) == null) return codeResponse("KO", "Operator not found");
                if (!st.where("failure_operators", fo -> Api.eq(fo, "failure_id", r.q.get("failure_id")) && Api.eq(fo, "operator_id", op)).isEmpty())
                    return codeResponse("KO", "Operator is already responsible");
                JsonObject fo = new JsonObject();
                fo.addProperty("failure_id", Long.parseLong(r.q.get("failure_id")));
                fo.addProperty("operator_id", Long.parseLong(op));
                st.insert("failure_operators", fo);
                return code("ADDED");
            }
            case "failure_sql.php:del_responsible": {
                st.all("failure_operators").removeIf(fo -> Api.eq(fo, "failure_id", r.q.get("failure_id")) && Api.eq(fo, "operator_id", r.q.get("del_operator_id")));
                return code("OK");
            }
            case "failure_sql.php:add_element_to_failure": {
                JsonObject o = new JsonObject();
                if (!st.where("failure_elements", fe -> Api.eq(fe, "failure_id", r.q.get("failure_id")) && Api.eq(fe, "element_id", r.q.get("element_id"))).isEmpty()) {
                    o.addProperty("result", "KO");
                    o.addProperty("description", "ELEMENT_ALREADY_IN_FAILURE");
                    return o;
                }
                JsonObject fe = new JsonObject();
                fe.addProperty("failure_id", Long.parseLong(r.q.get("failure_id")));
                fe.addProperty("element_id", Long.parseLong(r.q.get("element_id")));
                fe.addProperty("element_status", Long.parseLong(Objects.toString(r.q.get("element_state"), "1")));
                fe.addProperty("description", r.q.get("description"));
                st.insert("failure_elements", fe);
                o.addProperty("result", "OK");
                o.addProperty("description", "ELEMENT_ADDED_TO_FAILURE");
                return o;
            }
            case "failure_sql.php:get_observation": case "failure_sql.php:set_observation":
                return observation(r, "failures", "failure_id", "observations", a);
            case "work_sql.php:get_observation": case "work_sql.php:set_observation":
                return observation(r, "schedule_works", "schedule_work_id", "observation", a);
            case "failure_sql.php:get_failure_more_info": {
                JsonObject f = st.find("failures", r.q.get("failure_id"));
                return f == null ? new JsonArray() : fieldsInfo(st.plain("failures", f));
            }
            // ---- work.php ----
            case "work.php:get_failure_contacts": case "work.php:get_work_responsibles": {
                JsonObject o = a.equals("get_failure_contacts") ? st.find("failures", r.q.get("failure_id")) : st.find("schedule_works", r.q.get("schedule_work_id"));
                JsonArray cs = new JsonArray();
                if (o != null) for (JsonObject c : st.where("contacts", c -> Api.eq(c, "client_id", Api.str(o, "client_id")))) {
                    JsonObject v = pick(c, "contact_id", "email", "phone", "cellphone");
                    v.add("name", c.get("full_name"));
                    cs.add(v);
                }
                JsonObject out = new JsonObject();
                out.add("contacts", cs);
                return out;
            }
            case "work.php:send_report_v4": case "work.php:send_failure_report": {
                JsonObject rep = new JsonObject();
                r.q.forEach((k, v) -> { if (!k.equals("session_id")) rep.addProperty(k, v); });
                rep.addProperty("date_created", Store.now());
                st.insert("sent_reports", rep);
                return code("OK");
            }
            case "work.php:work_info": case "work.php:get_completed_work_resume": {
                JsonObject sw = st.find("schedule_works", r.q.get("schedule_work_id"));
                return sw == null ? new JsonArray() : fieldsInfo(st.plain("schedule_works", sw));
            }
            case "work.php:task_list": case "work.php:get_active_work_pending_tasks": case "work.php:get_work_building_all_elements_list": {
                List<JsonObject> tasks = st.where("element_registries", g -> Api.eq(g, "schedule_work_id", r.q.get("schedule_work_id"))
                    && (a.equals("task_list") || !Api.eq(g, "status", "COMPLETED")));
                if (!a.equals("get_work_building_all_elements_list")) return info("element_registries", tasks, "COLLAPSIBLE");
                Set<String> ids = new HashSet<>();
                tasks.forEach(g -> ids.add(Api.str(g, "element_id")));
                return info("elements", st.where("elements", e -> ids.contains(Api.str(e, "element_id"))), "ELEMENT");
            }
            // ---- files ----
            case "file.php:get_file_list": {
                String object = r.q.get("object"), id = r.q.get(object + "_id");
                JsonArray files = new JsonArray();
                for (JsonObject f : st.where("files", f -> object != null && object.equalsIgnoreCase(Api.str(f, "related_to")) && Api.eq(f, "related_to_id", id)))
                    files.add(pick(f, "file_id", "name", "type", "extension", "size", "description", "related_to", "file_label", "created_at", "file_url"));
                JsonObject out = new JsonObject();
                out.add("files", files);
                return out;
            }
            case "file.php:download_file": {
                JsonObject f = st.find("files", r.q.get("file_id"));
                byte[] b = f == null ? null : st.blobs.get(Api.str(f, "file_id"));
                return b == null ? Raw.json(404, StubServer.error(404, "File not found")) : new Raw(200, Api.str(f, "@content_type"), b);
            }
            // ---- other_cost_sql.php ----
            case "other_cost_sql.php:get_other_cost_select2": {
                String q = Objects.toString(r.q.get("q"), "").toLowerCase();
                JsonArray items = new JsonArray();
                for (JsonObject t : st.where("other_cost_types", t -> Api.str(t, "name").toLowerCase().contains(q))) {
                    JsonObject o = pick(t, "id", "icon", "input_type", "description");
                    o.add("text", t.get("name"));
                    items.add(o);
                }
                return costs(items, me);
            }
            case "other_cost_sql.php:get_other_cost_datatable": {
                String type = r.q.get("object_type"), id = r.q.get(type + "_id");
                JsonArray items = new JsonArray();
                for (JsonObject c : st.where("other_costs", c -> Api.eq(c, "object_type", type) && Api.eq(c, "object_id", id))) {
                    JsonObject o = c.deepCopy(), t = st.find("other_cost_types", Api.str(c, "other_cost_id"));
                    if (t != null) for (String k : new String[]{"name", "icon", "input_type"}) o.add(k, t.get(k));
                    o.add(type + "_other_cost_id", c.get("id"));
                    o.add("description", c.has("description_value") ? c.get("description_value") : JsonNull.INSTANCE);
                    items.add(o);
                }
                return costs(items, me);
            }
            case "other_cost_sql.php:add": case "other_cost_sql.php:add_other_cost": case "other_cost_sql.php:edit": {
                JsonObject c = a.equals("edit") ? st.find("other_costs", r.q.get("id")) : new JsonObject();
                if (c == null || st.find("other_cost_types", a.equals("edit") ? Api.str(c, "other_cost_id") : r.q.get("other_cost_id")) == null) return code("KO");
                String type = r.q.get("object_type");
                if (!a.equals("edit")) {
                    c.addProperty("other_cost_id", Long.parseLong(r.q.get("other_cost_id")));
                    c.addProperty("object_type", type);
                    c.addProperty("object_id", r.q.get("object_id") != null ? r.q.get("object_id") : r.q.get(type + "_id"));
                    c.addProperty("operator_id", r.user);
                }
                String numeric = r.q.get("currency_value") != null && !r.q.get("currency_value").isEmpty() ? r.q.get("currency_value") : r.q.get("distance_value");
                c.addProperty("numeric_value", numeric);
                for (String k : new String[]{"interval_value", "start_time", "end_time"}) c.addProperty(k, r.q.get(k));
                c.addProperty("description_value", r.q.get("description"));
                if (!a.equals("edit")) st.insert("other_costs", c);
                return code("OK");
            }
            case "other_cost_sql.php:delete": {
                JsonObject c = st.find("other_costs", r.q.get("id"));
                if (c == null) return code("KO");
                st.delete("other_costs", c);
                return code("OK");
            }
            default:
                return Raw.json(400, StubServer.error(400, "Unknown action " + a + " on " + file));
        }
    }

    // ---- tasks and elements ----

    private JsonObject registry(Req r, String action) {
        JsonObject g = new JsonObject();
        g.addProperty("element_id", Long.parseLong(r.q.get("element_id")));
        g.addProperty("action", action);
        g.addProperty("status", "PENDING");
        g.addProperty("start_time", Store.now());
        if (r.q.get("failure_id") != null && !r.q.get("failure_id").isEmpty()) g.addProperty("failure_id", Long.parseLong(r.q.get("failure_id")));
        if (r.q.get("maintenance_procedure_id") != null) g.addProperty("maintenance_procedure_id", Long.parseLong(r.q.get("maintenance_procedure_id")));
        return st.insert("element_registries", g);
    }

    /** selected_material {uuid: material_id} with selected_material_quantity {uuid: quantity} become the materials list. */
    private static void materials(Req r) {
        JsonArray list = new JsonArray();
        if (r.q.get("selected_material") != null) {
            JsonObject ids = JsonParser.parseString(r.q.remove("selected_material")).getAsJsonObject();
            JsonObject qs = r.q.get("selected_material_quantity") == null ? new JsonObject() : JsonParser.parseString(r.q.remove("selected_material_quantity")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : ids.entrySet()) {
                JsonObject m = new JsonObject();
                m.add("material_id", e.getValue());
                m.addProperty("quantity", qs.has(e.getKey()) ? qs.get(e.getKey()).getAsDouble() : 1);
                list.add(m);
            }
        }
        r.body.add("materials", list);
    }

    /** Re-targets the request at the v2 execute route, so a php execution runs the same rules. */
    private static Req execute(Req r, JsonObject g) {
        r.base = "v2";
        r.method = "POST";
        r.path = "elements/" + Api.str(g, "element_id") + "/execute/" + Api.str(g, "element_registry_id");
        r.seg = r.path.split("/");
        return r;
    }

    private Object addElement(Req r, JsonObject me) {
        String nfc = r.q.get("nfc_code");
        if (nfc != null && !nfc.isEmpty() && st.first("elements", "nfc_code", nfc) != null) return codeText("KO", "NFC tag already in use");
        JsonObject category = st.find("categories", r.q.get("category_id")), local = st.find("locations", r.q.get("local_id"));
        if (category == null || local == null) return codeText("KO", "Category and location are required");
        JsonObject e = new JsonObject();
        e.addProperty("type", "EQUIPMENT");
        e.add("category_id", category.get("category_id"));
        e.add("local_id", local.get("local_id"));
        e.add("client_id", local.has("client_id") ? local.get("client_id") : JsonNull.INSTANCE);
        e.add("entity_id", me.get("entity_id"));
        e.addProperty("nfc_code", nfc);
        e.addProperty("bar_code", r.q.get("bar_code"));
        e.addProperty("code", r.q.get("code"));
        e.addProperty("observation", r.q.get("observation"));
        if (r.q.get("policy_id") != null) e.addProperty("maintenance_policy_id", r.q.get("policy_id"));
        st.insert("elements", e);
        for (String kind : new String[]{"char_catalog", "char_text", "char_numeric", "selected_material"}) {
            if (r.q.get(kind) == null) continue;
            for (Map.Entry<String, JsonElement> c : JsonParser.parseString(r.q.get(kind)).getAsJsonObject().entrySet()) {
                JsonObject ec = new JsonObject();
                ec.add("element_id", e.get("element_id"));
                ec.addProperty("characteristic_id", Long.parseLong(c.getKey()));
                if (kind.equals("char_catalog")) {
                    ec.add("characteristic_catalog_id", c.getValue());
                    ec.add("value", s.api.option(c.getKey(), Store.str(c.getValue())));
                } else if (kind.equals("selected_material")) { // {characteristic: material}, with selected_material_quantity {characteristic: quantity}
                    JsonObject qs = JsonParser.parseString(Objects.toString(r.q.get("selected_material_quantity"), "{}")).getAsJsonObject();
                    ec.addProperty("material_id", Long.parseLong(Store.str(c.getValue())));
                    ec.addProperty("quantity", qs.has(c.getKey()) ? qs.get(c.getKey()).getAsDouble() : 1);
                } else ec.add("value", c.getValue());
                st.insert("element_characteristics", ec);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", "OK");
        out.add("element_id", e.get("element_id"));
        return out;
    }

    // ---- trees, observations, info lists ----

    /** Children of parent_id (roots when absent), or every match of search_term by name or code. */
    private List<JsonObject> tree(String coll, String key, Req r) {
        String term = r.q.get("search_term"), parent = r.q.get("parent_id");
        List<JsonObject> out = term != null && !term.isEmpty()
            ? st.where(coll, o -> (Objects.toString(Api.str(o, "name"), "") + " " + Objects.toString(Api.str(o, "full_code"), "")).toLowerCase().contains(term.toLowerCase()))
            : st.where(coll, o -> parent == null || parent.isEmpty() ? Api.isNull(o, "parent_id") : Api.eq(o, "parent_id", parent));
        out.sort(Comparator.comparing(o -> Objects.toString(Api.str(o, "full_code"), "")));
        return out;
    }

    private JsonObject treeAnswer(String name, JsonArray list, String coll, String parent) {
        JsonObject path = new JsonObject(), out = new JsonObject(), p = parent == null || parent.isEmpty() ? null : st.find(coll, parent);
        path.addProperty("is_root", p == null);
        path.addProperty("full_code", p == null ? "" : Api.str(p, "full_code"));
        path.addProperty("parent_id", p == null ? "null" : Objects.toString(Api.str(p, "parent_id"), "null"));
        out.add(name, list);
        out.add("path", path);
        return out;
    }

    private Object observation(Req r, String coll, String key, String field, String action) {
        JsonObject o = st.find(coll, r.q.get(key));
        if (o == null) return code("KO");
        if (action.equals("set_observation")) o.addProperty(field, r.q.get("observation"));
        JsonObject data = new JsonObject(), out = new JsonObject();
        data.add("observation", o.has(field) ? o.get(field) : JsonNull.INSTANCE);
        out.addProperty("code", "OK");
        out.add("data", data);
        return out;
    }

    /** One info row per record: title from its name or code, content from its other fields. */
    private JsonArray info(String coll, List<JsonObject> recs, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject rec : recs) {
            JsonObject v = st.plain(coll, rec), row = new JsonObject();
            String title = null;
            for (String k : new String[]{"name", "task", "code", "full_name"}) if (title == null && v.has(k) && !v.get(k).isJsonNull()) title = v.get(k).getAsString();
            StringBuilder content = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : v.entrySet())
                if (e.getValue().isJsonPrimitive() && !e.getKey().equals("uuid") && !e.getKey().equals("modifiedAt")) content.append(e.getKey()).append(": ").append(e.getValue().getAsString()).append("\n");
            row.addProperty("info_title", title != null ? title : coll + " " + Store.str(rec.get(st.key(coll))));
            row.addProperty("info_content", content.toString().trim());
            row.addProperty("info_id", Store.str(rec.get(st.key(coll))));
            row.addProperty("info_type", type);
            row.addProperty("info_tag", coll);
            out.add(row);
        }
        return out;
    }

    private static JsonArray fieldsInfo(JsonObject v) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : v.entrySet()) {
            if (!e.getValue().isJsonPrimitive() || e.getKey().equals("uuid") || e.getKey().equals("modifiedAt")) continue;
            JsonObject row = new JsonObject();
            row.addProperty("info_title", e.getKey());
            row.addProperty("info_content", e.getValue().getAsString());
            out.add(row);
        }
        return out;
    }

    private JsonObject costs(JsonArray items, JsonObject me) {
        JsonObject e = me == null ? null : st.find("entities", Api.str(me, "entity_id")), out = new JsonObject();
        out.addProperty("currency", e != null && e.has("currency") ? Api.str(e, "currency") : "EUR");
        out.add("items", items);
        return out;
    }

    // ---- small answers ----

    /** An element's registries as its history reads them: task and failure_status are null where the registry has no procedure or failure. */
    private JsonArray registries(String field, String value) {
        JsonArray out = plainList("element_registries", st.where("element_registries", g -> Api.eq(g, field, value)));
        for (JsonElement g : out) for (String k : new String[]{"task", "failure_status"})
            if (!g.getAsJsonObject().has(k)) g.getAsJsonObject().add(k, JsonNull.INSTANCE);
        return out;
    }

    /** A registry's meterings or materials as the text its detail shows: one "name: value unit" line each. */
    private String lines(String coll, String registry, String refColl, String ref, String value, String unit) {
        StringBuilder out = new StringBuilder();
        for (JsonObject x : st.where(coll, x -> Api.eq(x, "element_registry_id", registry) && !Api.isNull(x, value))) {
            JsonObject t = st.find(refColl, Api.str(x, ref));
            out.append(t == null ? "" : Api.str(t, "name")).append(": ").append(Api.str(x, value));
            if (t != null && !Api.isNull(t, unit)) out.append(' ').append(Api.str(t, unit));
            out.append('\n');
        }
        return out.toString().trim();
    }

    private JsonArray plainList(String coll, List<JsonObject> recs) {
        JsonArray a = new JsonArray();
        for (JsonObject o : recs) a.add(st.plain(coll, o));
        return a;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o.has(k) ? o.get(k) : JsonNull.INSTANCE);
        return out;
    }

    private static JsonArray arr(JsonObject row) { JsonArray a = new JsonArray(); a.add(row); return a; }

    private static JsonObject code(String code) { JsonObject o = new JsonObject(); o.addProperty("code", code); return o; }

    private static JsonObject codeResponse(String code, String response) { JsonObject o = code(code); o.addProperty("response", response); return o; }

    private static JsonObject codeText(String code, String text) { JsonObject o = code(code); o.addProperty("error_text", text); return o; }

    /** A one-page PDF showing the given lines. */
    static String pdf(String text) {
        StringBuilder content = new StringBuilder("BT /F1 10 Tf 40 800 Td 12 TL\n");
        for (String line : text.split("\n")) content.append('(').append(line.replaceAll("[()\\\\]", " ").replaceAll("[^\\x20-\\x7e]", "?")).append(") Tj T*\n");
        content.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) { offsets.add(pdf.length()); pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n"); }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new String(pdf.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1);
    }
}
