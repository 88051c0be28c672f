/*
 * Holds optional Giphy media, pagination and meta, all private and null by default.
 */
package giphy

import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.Meta
import com.giphy.sdk.core.models.Pagination

class GiphyResponse(
        private var data: List<Media>? = null,
        private var pagination: Pagination? = null,
        private var meta: Meta? = null)
