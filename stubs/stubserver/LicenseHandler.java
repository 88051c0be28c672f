// Stand-in for the real licence server (api.example/api/forum/byo/info). It always refuses.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The licence check of the start always fails here: the envelope says status false, so the
 * app's ActionCallback hands the check no forum and no config, retries once and then shows its
 * access-denied dialog. The data also says purchase false, so even a reader that skipped the
 * status would show the invalid-licence dialog. It never answers a licence as valid.
 */
public final class LicenseHandler extends Routes {

    public LicenseHandler() {
        api("/api/forum/byo/info", (req, res) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("purchase", false);
            data.put("rebranding_id", req.param("rebranding_id"));
            res.envelope(false, 4031, "This app has no valid licence.", data);
        });
    }
}
