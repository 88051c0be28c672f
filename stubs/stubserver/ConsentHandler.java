// Stand-in for the consent SDK's servers: its configuration, the global vendor list and its
// translations, vendor storage disclosures (vendors.consent.example), the audit-log and daily-user
// streams (audit-stream.example) and the Preference Link subject store (data-api.preferencelink.com).
// Loading it also starts the SNTP stand-in for the consent clock (SntpResponder).
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Files: /gdpr-mobile-selmemex.json (seed consent.configuration; status consent.configurationStatus
 * when set, e.g. 404), /vendor-list.json (consent.vendorList), /purposes-xx.json
 * (consent.purposes.xx, else 404), /disclosures/... (consent.disclosures by path).
 * Streams: POST .../tcf-mobile-audit-logs-stream-prod/records and
 * .../tcf-mobile-daily-active-users-prod/records store the body in consent_audit_logs /
 * consent_dau_logs. Preference Link: GET /v1/subjects/identifying-values/{value} answers the stored
 * subject (404 if none); POST /v1/subjects stores one under its identifying value.
 */
public final class ConsentHandler extends Routes {

    private static final String STREAMS = "/kinesis/streams/";

    public ConsentHandler() {
        SntpResponder.start();
        api("vendors.consent.example/gdpr-mobile-selmemex.json", this::configuration);
        api("vendors.consent.example/vendor-list.json", (req, res) -> file(res, consent().get("vendorList")));
        api("audit-stream.example" + STREAMS + "tcf-mobile-audit-logs-stream-prod/records", (req, res) -> record(req, res, "consent_audit_logs"));
        api("audit-stream.example" + STREAMS + "tcf-mobile-daily-active-users-prod/records", (req, res) -> record(req, res, "consent_dau_logs"));
        api("data-api.preferencelink.com/v1/subjects", this::saveSubject);
    }

    @Override
    public boolean handle(Request req, Response res) throws Exception {
        if (req.isForumCall()) return false;
        if (req.host.equals("vendors.consent.example") && req.path.matches("/purposes-[a-z]+\\.json")) {
            String lang = req.path.substring("/purposes-".length(), req.path.length() - ".json".length());
            file(res, map(consent().get("purposes")).get(lang));
            return true;
        }
        if (req.host.equals("vendors.consent.example") && req.path.startsWith("/disclosures/")) {
            file(res, map(consent().get("disclosures")).get(req.path));
            return true;
        }
        String subjects = "/v1/subjects/identifying-values/";
        if (req.host.equals("data-api.preferencelink.com") && req.path.startsWith(subjects)) {
            Map<String, Object> subject = store.findBy("consent_subjects", "identifyingValue",
                    java.net.URLDecoder.decode(req.path.substring(subjects.length()), java.nio.charset.StandardCharsets.UTF_8));
            if (subject == null) {
                res.status = 404;
                res.json(new LinkedHashMap<>());
            } else {
                res.json(subject.get("subject"));
            }
            return true;
        }
        return super.handle(req, res);
    }

    private Map<String, Object> consent() {
        return store.object("consent");
    }

    private void configuration(Request req, Response res) {
        Object status = consent().get("configurationStatus");
        if (status instanceof Number && ((Number) status).intValue() != 200) {
            res.status = ((Number) status).intValue();
            res.json(new LinkedHashMap<>());
            return;
        }
        file(res, consent().get("configuration"));
    }

    private static void file(Response res, Object body) {
        if (body == null) {
            res.status = 404;
            res.json(new LinkedHashMap<>());
        } else {
            res.json(body);
        }
    }

    private void record(Request req, Response res, String list) {
        Map<String, Object> item = new LinkedHashMap<>(req.json);
        store.add(list, item);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("SequenceNumber", item.get("id"));
        answer.put("ShardId", "shardId-000000000000");
        res.json(answer);
    }

    /** Stores the posted subject data under its identifying value, with the server's timestamp. */
    @SuppressWarnings("unchecked")
    private void saveSubject(Request req, Response res) {
        if (!"POST".equals(req.verb)) {
            res.status = 405;
            res.json(new LinkedHashMap<>());
            return;
        }
        String field = String.valueOf(req.json.getOrDefault("identifying_field", ""));
        Map<String, Object> data = new LinkedHashMap<>(req.json);
        Object value = data.get(field);
        if (value == null) {
            res.status = 400;
            res.json(new LinkedHashMap<>());
            return;
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("timestamp", data.getOrDefault("timestamp", System.currentTimeMillis()));
        meta.put("expiry_date", null);
        meta.put("integration_name", "mobile");
        Map<String, Object> subject = new LinkedHashMap<>();
        subject.put("data", data);
        subject.put("metaData", meta);
        subject.put("plId", "pl-" + store.nextId());
        Map<String, Object> old = store.findBy("consent_subjects", "identifyingValue", String.valueOf(value));
        if (old != null) store.list("consent_subjects").remove(old);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("identifyingValue", String.valueOf(value));
        item.put("subject", subject);
        store.add("consent_subjects", item);
        res.json(subject);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }
}
