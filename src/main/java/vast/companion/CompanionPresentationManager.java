/*
 * Prepares a VAST companion element for display: prepare turns the scenario's declared width and
 * height into pixels, fits them within the screen, asks the resource converter for a URI for that
 * size and loads it into the given view. Fitting keeps the aspect ratio when shrinking and uses
 * the full screen dimension for a non-positive side. When no URI can be made, the error goes to
 * the consumer and the view is neither loaded nor sized.
 */
package vast.companion;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastCompanionScenario;
import com.smaato.sdk.video.vast.model.VastScenarioResourceData;
import com.smaato.sdk.video.vast.utils.VastScenarioResourceDataConverter;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementLoadingException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresentationManager;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

/**
 * ElementPresentationManager for Companion.
 *
 * @see VastCompanionScenario
 */
public final class CompanionPresentationManager implements VastElementPresentationManager {

    public final VastCompanionScenario scenario;
    public final VastScenarioResourceDataConverter resourceConverter;

    /**
     * Creates a new CompanionPresentationManager instance.
     *
     * @param logger            {@link Logger} instance.
     * @param scenario          {@link VastCompanionScenario} instance.
     * @param resourceConverter {@link VastScenarioResourceDataConverter} instance to convert {vast resources} to uri.
     */
    public CompanionPresentationManager(
            Logger logger,
            VastCompanionScenario scenario,
            VastScenarioResourceDataConverter resourceConverter) {
        Objects.requireNonNull(logger);
        this.scenario = Objects.requireNonNull(scenario);
        this.resourceConverter = Objects.requireNonNull(resourceConverter);
    }

    @Override
    public void prepare(
            VastElementView vastElementView,
            Consumer<VastElementException> onPrepareError) {

        // System-wide display metrics supply both the screen bounds and the density used for the
        // dp-to-pixel step.
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;
        final int screenHeight = metrics.heightPixels;

        final float density = metrics.density;

        final float width = UIUtils.dpToPx(UIUtils.getNormalizedSize(scenario.width), density);
        final float height = UIUtils.dpToPx(UIUtils.getNormalizedSize(scenario.height), density);

        final Size size = calculateCompanionSize(height, width, screenWidth, screenHeight);

        final VastScenarioResourceData resourceData = scenario.resourceData;

        // The converter receives the fitted pixel size, not the declared one.
        final String resourceUri = resourceConverter.getUriFromResources(resourceData, size.width, size.height);
        if (TextUtils.isEmpty(resourceUri)) {
            onPrepareError.accept(new VastElementLoadingException(String.format(
                    "Error while preparing Companion. Unable to convert Companion resource: %s",
                    resourceData)));

            return;
        }

        vastElementView.load(resourceUri);
        // The view is sized with the same fitted values that were passed to the converter.
        vastElementView.setSize(size.width, size.height);

    }

    /**
     * With a 1080x1920 screen, a 1200x600 companion is wider than the screen, so height becomes
     * 1080 * 600 / 1200 = 540 and width 1080; 540 fits, giving 1080x540. A 0x0 companion becomes
     * 1080x1920. Results are truncated to int.
     */
    private Size calculateCompanionSize(float height, float width, int screenWidth, int screenHeight) {
        if (width <= 0) {
            width = screenWidth;
        }

        if (height <= 0) {
            height = screenHeight;
        }

        if (width > screenWidth) {
            height = screenWidth * (height / width);
            width = screenWidth;
        }

        if (height > screenHeight) {
            width = screenHeight * (width / height);
            height = screenHeight;
        }

        return new Size((int) width, (int) height);
    }
}
