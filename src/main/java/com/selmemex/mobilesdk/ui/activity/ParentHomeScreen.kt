/*
 * Hosts the consent manager screen: it inflates the privacy layout, loads the vendor list and
 * configuration from ConsentSdk, and turns the button taps into saved consent choices. onCreate
 * hands both loads to VendorListFetchCallback and ConfigFetchCallback, which share two BooleanRef
 * flags. applyVariables then loads the two ConstraintSets and sets up navigation, clicks, colors,
 * fonts and text. Every accept, deny or save path builds its request from the shared ConsentRules
 * state, starts a ConsentSdk call in a coroutine and finishes the activity at once. onDestroy
 * clears that ConsentRules state.
 */
package com.selmemex.mobilesdk.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.room.m_2
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.SdkException
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.util.AutoFitTextView
import app.consent.config.ConsentRules
import app.consent.config.ConsentSdk
import app.consent.config.gvlProvider
import app.privacy.ui.PrivacyBinding
import consent2.PublisherConsent
import privacy.dialog.ConfirmDialog
import privacy.dialog.NoticeDialog
import kotlin.jvm.internal.Ref
import kotlin.reflect.q_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.net.URL
import callback.ConsentCallback

/**
 * Acts as the ConsentCallback for its own interface, but each save action passes its own anonymous
 * callback, so this class's onConsentResult is never the one that logs events.
 */
class ParentHomeScreen : AppCompatActivity(), ConsentCallback {

    /**
     * Stays null until initNavgiationHost runs and is cleared in onDestroy; getScreenType and
     * onBackPressed treat null as "not on the notice screen".
     */
    var navController: NavController? = null
    lateinit var binding: PrivacyBinding

    /**
     * Chooses which ConstraintSet applyVariables applies first: true gives the full-state layout,
     * false the half-state one.
     */
    var fullStateActive = true

    var halfStateOnStart = true

    var transitionsEnabled = true

    /**
     * Both sets stay empty until applyVariables loads them from their layout resources, so
     * applyLayoutState depends on that call having run first.
     */
    private val fullStateConstraints = ConstraintSet()
    private val halfStateConstraints = ConstraintSet()

    /**
     * Read by the saveAndExitGetConsent callback to pick the logged event; exitPressed is checked
     * first, so a close tap that also sets saveAndExitPressed logs only the exit event.
     */
    var exitPressed = false
    var saveAndExitPressed = false
    /**
     * One flag per bottom button; syncButtonTextSize runs only once all three buttons have
     * reported through their notify listeners.
     */
    var denyButtonReady = false
    var acceptButtonReady = false
    var saveButtonReady = false
    var darkModeEnabled = false
    /**
     * Consulted only on the manage preferences destination; when false, back shows the dialog
     * there instead of navigating.
     */
    var backNavigationAllowed = true

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Decides whether the dialogs take their accent and header colors from the darkMode or the
        // normalMode part of uiConfig.
        darkModeEnabled = m_2.l(applicationContext)

        // Displaying appropriate view inside privacy manager

        binding = PrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both fetches have to finish before the screen gets configured
        val vendorListFetched = Ref.BooleanRef()
        val configurationFetched = Ref.BooleanRef()

        // The vendor-list callback gets its own flag first and the configuration flag second;
        // ConfigFetchCallback below gets the same pair in reverse order.
        val vendorListCallback = VendorListFetchCallback(this, vendorListFetched, configurationFetched)
        with(vendorListCallback) {
            // The callback is invoked on both branches: with null data and an exception when the
            // SDK is not ready, or with the provider's list otherwise.
            if (!ConsentSdk.isReady) {
                ConsentSdk.reportError(SdkException("Error while fetching global vendor list. SDK not ready yet."))
                this.onVendorListLoaded(
                    null, SdkException(
                        "Error while fetching global vendor list. SDK not ready yet."
                    )
                )
            } else {
                // A null gvlProvider passes a null vendor list with no exception, unlike the
                // not-ready branch.
                val currentVendors = ConsentSdk.gvlProvider?.currentVendorList
                this.onVendorListLoaded(currentVendors, null)
            }
        }

        // Follows the same pattern as the vendor list: a not-ready error is reported to the SDK
        // and also passed to the callback.
        val getConfigurationCallback = ConfigFetchCallback(this, configurationFetched, vendorListFetched)
        with(getConfigurationCallback) {
            if (!ConsentSdk.isReady) {
                ConsentSdk.reportError(SdkException("Configuration can not be fetched until SDK is ready."))
                this.onConfigurationLoaded(
                    null,
                    SdkException("Configuration can not be fetched until SDK is ready.")
                )
            } else {
                val configFromProvider = ConsentSdk.configurationProvider?.configuration
                this.onConfigurationLoaded(configFromProvider, null)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the SDK sees this screen as in the foreground only while it is
        // visible.
        ConsentSdk.isInForeground = true
    }

    override fun onStop() {
        super.onStop()
        ConsentSdk.isInForeground = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets every ConsentRules field this screen reads, so any code reading them after the
        // activity ends finds null.
        navController = null
        ConsentRules.uiConfig = null
        ConsentRules.langLocalization = null
        ConsentRules.configuration = null
        ConsentRules.vendorList = null
        ConsentRules.consentData = null
        ConsentRules.publisherConfig = null
    }
    
    override fun onBackPressed() {
        // Back never leaves the notice screen directly; it always opens the back dialog there.
        if (navController?.currentDestination?.id == R.id.noticeScreen) {
            showBackDialog()
        } else if (navController?.currentDestination?.id == R.id.managePreferencesScreen) {
            if (!backNavigationAllowed) {
                showBackDialog()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Intentionally empty; results for save and deny arrive in the callbacks built in
     * userClickedAccept, userClickedDeny and saveAndExitGetConsent.
     */
    override fun onConsentResult(
        isSuccess: Boolean,
        exception: SdkException?
    ) {
        //NO OP
    }

    /**
     * Picks the dialog colors from the dark or normal palette according to darkModeEnabled, and
     * falls back to an empty font name when no regular custom font is set.
     */
    private fun showBackDialog(){
        val lrLocalization = ConsentRules.langLocalization
        val uiConfig = ConsentRules.configuration?.uiConfig
        val accentFontColor = if (darkModeEnabled) {
            uiConfig?.darkMode?.accentFontColor
        } else {
            uiConfig?.normalMode?.accentFontColor
        }
        val headerColor = if (darkModeEnabled) {
            uiConfig?.darkMode?.headerColor
        } else {
            uiConfig?.normalMode?.headerColor
        }
        val customFontFamily =
            ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                ?: ""

        val backButtonTitle = lrLocalization?.backButtonDialogTitle
        val backButtonDescription = lrLocalization?.backButtonDialogBody
        val backButtonCtaText = lrLocalization?.backButtonDialogButton
        NoticeDialog(this, backButtonTitle, backButtonDescription, backButtonCtaText, accentFontColor, headerColor, customFontFamily).show()
    }

    /**
     * Snapshots the current ConsentRules selections into a ConsentData object, saves it in a
     * coroutine and closes the screen without waiting for the result.
     */
    internal fun saveAndExitGetConsent() {
        val consentState = PublisherConsent(ConsentRules.isReady, ConsentRules.sdkEnabled)

        val consentData = ConsentData(
            ConsentRules.legIntPurposeIds,
            ConsentRules.vendorIds,
            ConsentRules.purposeIds,
            ConsentRules.specialFeatureIds,
            ConsentRules.flexiblePurposeIds,
            publisherTransparencyConsent = consentState
        )

        // Purpose 1 is added only when purposeOneTreatment is exactly true. It needs either a
        // vendor listing purpose 1 whose id is in ConsentRules.specialFeatureIds, or publisher
        // purpose 1 with isReady set.
        if (ConsentRules.configuration?.consentDataConfig?.purposeOneTreatment == true) {
            // Example: vendors id 7 with purposes [1,2] and id 9 with purposes [3], plus
            // specialFeatureIds {9}, give false because vendor 9 is filtered out before the id
            // check. {7} gives true. A null vendor list also gives false.
            val isVendorLegintSet = ConsentRules.vendorList?.vendorsList?.filter { vendor ->
                vendor.purposes?.contains(1) == true
            }?.map { it.id }?.any {
                ConsentRules.specialFeatureIds.contains(it)
            } == true
            if (isVendorLegintSet || (ConsentRules.isPublisherPurpose(1) && ConsentRules.isReady)) {
                consentData.purposesAllowed.add(1)
            }
        }

        // Read before finish() so the type reflects the destination shown at the moment of the
        // tap.
        val screenType = getScreenType()

        q_2.scopeOf(Dispatchers.Main).launch {
            ConsentSdk.saveConsent(
                object : ConsentCallback {
                    override fun onConsentResult(
                        isSuccess: Boolean,
                        exception: SdkException?
                    ) {
                        // At most one button event is logged, and exit wins when both flags are
                        // set; USER_ACTION_COMPLETE is logged in every case.
                        when {
                            exitPressed -> ConsentSdk.logEvent(LREvent.EXIT_BUTTON_CLICKED)
                            saveAndExitPressed -> ConsentSdk.logEvent(LREvent.SAVE_AND_EXIT_BUTTON_CLICKED)
                        }
                        ConsentSdk.logEvent(LREvent.USER_ACTION_COMPLETE)
                    }
                },
                consentData,
                screenType,
                EventOrigin.MANAGER
            )
        }
        // Runs right after the coroutine is launched, so the activity closes whether or not the
        // save later succeeds.
        finish()
    }

    /**
     * Returns 1 on the notice screen and 2 on any other destination, including when navController
     * or its current destination is null.
     */
    private fun getScreenType(): Int {
        return if (navController?.currentDestination?.id == R.id.noticeScreen) {
            1
        } else {
            2
        }
    }

    /**
     * Styles the button's current background layer only if it is a GradientDrawable; otherwise the
     * safe calls make every setter do nothing. An unparsable color throws
     * IllegalArgumentException, which skips the remaining steps in the try block. The text color
     * is set outside the try, so it is always attempted.
     */
    internal fun styleDenyButton(denyButton: AutoFitTextView) {
        val frontLayerDrawable: Drawable? = denyButton.background.current
        val shape: GradientDrawable?
        try {
            shape = frontLayerDrawable as? GradientDrawable
            val bgColor: String? = ConsentRules.uiConfig?.denyButton?.bgColor
            if (!bgColor.isNullOrBlank()) shape?.setColor(Color.parseColor(bgColor))
            val stroke: String? = ConsentRules.uiConfig?.denyButton?.strokeColor
            if (!stroke.isNullOrBlank()) shape?.setStroke(1, Color.parseColor(stroke))
            shape?.cornerRadius =
                resources.getDimension(R.dimen.lr_privacy_manager_border_radius)
        } catch (e: IllegalArgumentException) {
            q_2.logDebug(this,"Deny btn color error: $e")
        } catch (e: Exception) {
            q_2.logWarning(this,"Error occurred during setting deny button.")
        }
        m_2.v(denyButton, ConsentRules.uiConfig?.denyButton?.textColor)
    }

    /**
     * Same steps as styleDenyButton, reading the saveAndExitButton part of uiConfig.
     */
    internal fun styleSaveAndExitButton(saveBtn: AutoFitTextView) {
        val frontLayerDrawable: Drawable? = saveBtn.background.current
        val shape: GradientDrawable?
        try {
            shape = frontLayerDrawable as? GradientDrawable
            val bgColor: String? = ConsentRules.uiConfig?.saveAndExitButton?.bgColor
            if (!bgColor.isNullOrBlank()) shape?.setColor(Color.parseColor(bgColor))
            val stroke: String? = ConsentRules.uiConfig?.saveAndExitButton?.strokeColor
            if (!stroke.isNullOrBlank()) shape?.setStroke(1, Color.parseColor(stroke))
            shape?.cornerRadius =
                resources.getDimension(R.dimen.lr_privacy_manager_border_radius)
        } catch (e: IllegalArgumentException) {
            q_2.logDebug(this,"Save and exit btn color error: $e")
        } catch (e: Exception) {
            q_2.logWarning(this,"Error occurred during setting save and exit button.")
        }

        m_2.v(saveBtn, ConsentRules.uiConfig?.saveAndExitButton?.textColor)
    }

    /**
     * Same background steps as the other style methods, using manageSettingsBtn, and it also
     * applies the shadow setting.
     */
    internal fun styleManageSettingsButton(settingsBtn: AutoFitTextView) {
        val frontLayerDrawable: Drawable? = settingsBtn.background.current
        val shape: GradientDrawable?
        try {
            shape = frontLayerDrawable as? GradientDrawable
            val bgColor: String? = ConsentRules.uiConfig?.manageSettingsBtn?.bgColor
            if (!bgColor.isNullOrBlank()) shape?.setColor(Color.parseColor(bgColor))
            val stroke: String? = ConsentRules.uiConfig?.manageSettingsBtn?.strokeColor
            if (!stroke.isNullOrBlank()) shape?.setStroke(1, Color.parseColor(stroke))
            shape?.cornerRadius =
                resources.getDimension(R.dimen.lr_privacy_manager_border_radius)
        } catch (e: IllegalArgumentException) {
            q_2.logDebug(this,"Save and exit btn color error: $e")
        } catch (e: Exception) {
            q_2.logWarning(this,"Error occurred during setting manage settings button.")
        }

        // A missing shadow setting counts as false here, whereas initColors skips the shadow call
        // entirely when its setting is null.
        val showShadow = ConsentRules.uiConfig?.manageSettingsBtn?.showShadow ?: false
        m_2.k(settingsBtn, showShadow)

        m_2.v(settingsBtn, ConsentRules.uiConfig?.manageSettingsBtn?.textColor)
    }

    /**
     * The delayed transition must begin before applyTo so that the constraint change is animated
     * rather than applied in one jump.
     */
    fun applyLayoutState(fullScreen: Boolean) {
        val transitionsContainer = binding.clHomeScreenNavigation.root
        TransitionManager.beginDelayedTransition(transitionsContainer)
        if (fullScreen) fullStateConstraints.applyTo(transitionsContainer)
        else halfStateConstraints.applyTo(transitionsContainer)
    }

    /**
     * The constraint sets are loaded before applyLayoutState uses them; the rest sets up
     * navigation, clicks, colors, fonts and text in that order.
     */
    fun applyVariables() {
        fullStateConstraints.load(this, R.layout.lr_privacy_manager_bottom_parent_full_state)
        halfStateConstraints.load(this, R.layout.lr_privacy_manager_bottom_parent_half_state)
        applyLayoutState(fullStateActive)

        initNavgiationHost()
        initButtonClicks()
        initColors()
        initGlobalCustomFonts()
        initLocalization()
    }

    /**
     * The cast is non-nullable, so a missing or differently typed host fragment throws here. The
     * destination listener is given this activity.
     */
    private fun initNavgiationHost() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.lrNavigationHostFragment) as NavHostFragment

        navController = navHostFragment.navController
        val homeDestinationListener = HomeDestinationListener(this)
        navController?.let { navigation ->
            navigation.addOnDestinationChangedListener(
                homeDestinationListener
            )
        }
    }

    /**
     * Only the accept button and the header close icon get click listeners here; all three bottom
     * buttons get notify listeners.
     */
    private fun initButtonClicks() = with(binding) {
        clHomeScreenNavigation.pmSecondTv.setOnClickListener(AcceptClickListener())
        pmHsHeaderLayout.pmHeaderCloseIv.setOnClickListener(CloseClickListener())

        // Whichever of the three buttons reports last triggers the sync. The flags are never
        // reset, so any later notification syncs again.
        clHomeScreenNavigation.pmSecondTv.setNotifyListener {
            acceptButtonReady = true
            if (denyButtonReady && saveButtonReady)
                syncButtonTextSize()
        }
        clHomeScreenNavigation.pmFirstTv.setNotifyListener {
            denyButtonReady = true
            if (acceptButtonReady && saveButtonReady)
                syncButtonTextSize()
        }
        clHomeScreenNavigation.pmThirdTv.setNotifyListener {
            saveButtonReady = true
            if (denyButtonReady && acceptButtonReady)
                syncButtonTextSize()
        }
    }
    /**
     * Sets all three buttons to the smallest current size. Example: 14px, 12px and 16px all become
     * 12px. textSize is already in pixels, so COMPLEX_UNIT_PX keeps the value unchanged. The !!
     * cannot fail on a three-element list.
     */
    private fun syncButtonTextSize() = with(binding) {
        val textViews = listOf(
            clHomeScreenNavigation.pmFirstTv,
            clHomeScreenNavigation.pmSecondTv,
            clHomeScreenNavigation.pmThirdTv
        )
        val minSize = textViews.minOfOrNull { it.textSize }!!
        clHomeScreenNavigation.pmFirstTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize)
        clHomeScreenNavigation.pmSecondTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize)
        clHomeScreenNavigation.pmThirdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize)
    }

    /**
     * Blocking network read, so it is called only from the IO dispatcher in initColors; use closes
     * the stream even if decoding throws.
     */
    private fun getBitmapFromUrl(url: String): Bitmap {
        return URL(url).openStream().use {
            BitmapFactory.decodeStream(it)
        }
    }

    private fun initColors() = with(binding) {
        val uiConfig = ConsentRules.uiConfig

        uiConfig?.let { config ->
            if (m_2.q(config.headerColor)) {
                pmHsHeaderLayout.pmHeaderCloseIv.setImageResource(R.drawable.lr_privacy_manager_ic_close_24px_dark)
            }

            val showHeaderLogo =
                ConsentRules.configuration?.uiConfig?.globalUiConfig?.headerShowLogo == true

            // The logo view is shown before the download starts. The bitmap is fetched on IO and
            // set on Main, and a null headerLogoUrl sets a null bitmap.
            if (showHeaderLogo) {
                binding.pmHsHeaderLayout.pmHeaderLogoIv.isVisible = true
                q_2.scopeOf(Dispatchers.Main).launch {
                    try {
                        val image = q_2.scopeOf(Dispatchers.Main).async(Dispatchers.IO) {
                            config.headerLogoUrl?.let { getBitmapFromUrl(it) }
                        }.await()

                        binding.pmHsHeaderLayout.pmHeaderLogoIv.setImageBitmap(image)
                    } catch (e: Exception) {
                        // Catches network and decode errors so a failed logo load only logs
                        // instead of crashing the coroutine.
                        q_2.logError(this,"Error occurred while loading logo image. ${e.localizedMessage}")
                    }
                }
            }

            m_2.o(pmHsParentLayout, config.backgroundColor)
            m_2.o(clHomeScreenNavigation.root, config.backgroundColor)
            m_2.o(pmHsHeaderLayout.root, config.headerColor)
            m_2.i(clHomeScreenNavigation.pmHsFirstNavLink, config.navigationLinkFontColor)
            m_2.i(clHomeScreenNavigation.pmHsSecondNavLink, config.navigationLinkFontColor)

            try {
                // Status and navigation bars both take the header color. A blank color leaves them
                // unchanged, and an unparsable one is caught below.
                if (!config.headerColor.isNullOrBlank()) {
                    this@ParentHomeScreen.window?.statusBarColor = Color.parseColor(config.headerColor)
                    this@ParentHomeScreen.window?.navigationBarColor =
                        Color.parseColor(config.headerColor)
                }

                if (m_2.q(config.headerColor)) {
                    // Assigns the flag rather than adding to it, so this replaces any other system
                    // UI visibility flags set on the decor view.
                    window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }

            } catch (e: IllegalArgumentException) {
                q_2.logDebug(this@ParentHomeScreen,"Status bar color error: $e")
            } catch (e: NullPointerException) {
                q_2.logDebug(this@ParentHomeScreen,"Status bar color null: $e")
            }

            m_2.v(
                clHomeScreenNavigation.pmSecondTv,
                config.acceptButton?.textColor
            )

            // Styles the accept button the same way as the styleX methods, but reads from the
            // config captured above instead of ConsentRules again.
            val frontLayerDrawable: Drawable? = clHomeScreenNavigation.pmSecondTv.background.current
            val shape: GradientDrawable? = frontLayerDrawable as? GradientDrawable

            try {
                val bgColor: String? = config.acceptButton?.bgColor
                if (!bgColor.isNullOrBlank()) shape?.setColor(Color.parseColor(bgColor))
                val stroke: String? = config.acceptButton?.strokeColor
                if (!stroke.isNullOrBlank()) shape?.setStroke(1, Color.parseColor(stroke))
                shape?.cornerRadius =
                    this@ParentHomeScreen.resources.getDimension(R.dimen.lr_privacy_manager_border_radius)
            } catch (e: IllegalArgumentException) {
                q_2.logDebug(this@ParentHomeScreen,"Accept all btn color error: $e")
            } catch (e: Exception) {
                q_2.logWarning(this@ParentHomeScreen,"Error occurred during setting accept button.")
            }

            m_2.g(
                clHomeScreenNavigation.pmSecondTv,
                config.acceptButton?.textColor
            )

            m_2.g(
                clHomeScreenNavigation.pmThirdTv,
                config.saveAndExitButton?.textColor
            )

            m_2.g(
                clHomeScreenNavigation.pmFirstTv,
                config.denyButton?.textColor
            )
            
            // Each shadow is applied only when its setting is present; a null setting leaves the
            // button as it was.
            config.acceptButton?.showShadow?.let {
                m_2.k(clHomeScreenNavigation.pmSecondTv, it)
            }
            config.denyButton?.showShadow?.let {
                m_2.k(clHomeScreenNavigation.pmFirstTv, it)
            }
            config.saveAndExitButton?.showShadow?.let {
                m_2.k(clHomeScreenNavigation.pmThirdTv, it)
            }
        }
    }

    /**
     * Bold fonts go to the two navigation links and semi-bold fonts to the three bottom buttons;
     * nothing changes when globalUiConfig is null.
     */
    private fun initGlobalCustomFonts() {
        val globalUiConfig = ConsentRules.configuration?.uiConfig?.globalUiConfig

        globalUiConfig?.let {
            m_2.p(binding.clHomeScreenNavigation.pmHsFirstNavLink, globalUiConfig.androidCustomFont?.androidBoldFontName)
            m_2.p(binding.clHomeScreenNavigation.pmHsSecondNavLink, globalUiConfig.androidCustomFont?.androidBoldFontName)
            m_2.p(binding.clHomeScreenNavigation.pmFirstTv, globalUiConfig.androidCustomFont?.androidSemiBoldFontName)
            m_2.p(binding.clHomeScreenNavigation.pmSecondTv, globalUiConfig.androidCustomFont?.androidSemiBoldFontName)
            m_2.p(binding.clHomeScreenNavigation.pmThirdTv, globalUiConfig.androidCustomFont?.androidSemiBoldFontName)
        }

    }

    /**
     * Sets only the accept button label and the accessibility descriptions; missing accessibility
     * strings become empty rather than null.
     */
    private fun initLocalization() = with(binding) {
        val localization = ConsentRules.langLocalization
        localization?.let { lang ->
            clHomeScreenNavigation.pmSecondTv.text = lang.acceptAll
            clHomeScreenNavigation.pmSecondTv.contentDescription = lang.accessibilityAccept ?: ""
            clHomeScreenNavigation.root.contentDescription = lang.accessibilityWindow ?: ""
            pmHsHeaderLayout.pmHeaderCloseIv.contentDescription = lang.accessibilityClose ?: ""
        }
    }

    /**
     * Passes null instead of a ConsentData, unlike saveAndExitGetConsent. The screen type is
     * captured before finish(), and the screen closes without waiting for the save.
     */
    internal fun userClickedAccept() {
        val screenType = getScreenType()
        q_2.scopeOf(Dispatchers.Main).launch {
            ConsentSdk.saveConsent(
                object :
                    ConsentCallback {
                    override fun onConsentResult(
                        isSuccess: Boolean,
                        exception: SdkException?
                    ) {
                        ConsentSdk.logEvent(LREvent.ACCEPT_ALL_BUTTON_CLICKED)
                        ConsentSdk.logEvent(LREvent.USER_ACTION_COMPLETE)
                    }
                },
                null,
                screenType,
                EventOrigin.MANAGER
            )
        }

        finish()
    }

    /**
     * Runs the SDK's deny-all call in a coroutine, then finishes at once, just as
     * userClickedAccept does.
     */
    internal fun userClickedDeny() {
        val screenType = getScreenType()
        q_2.scopeOf(Dispatchers.Main).launch {
            ConsentSdk.denyAll(
                object :
                    ConsentCallback {
                    override fun onConsentResult(
                        isSuccess: Boolean,
                        exception: SdkException?
                    ) {
                        ConsentSdk.logEvent(LREvent.DENY_ALL_BUTTON_CLICKED)
                        ConsentSdk.logEvent(LREvent.USER_ACTION_COMPLETE)
                    }
                },
                screenType,
                EventOrigin.MANAGER
            )
        }
        finish()
    }

    /**
     * With the dialog disabled or unset, deny runs immediately. With it enabled but no
     * localization loaded, the let block is skipped and nothing happens. Missing strings become
     * empty.
     */
    internal fun showDenyAllDialog() {
        val denyAllDialogEnabled =
            ConsentRules.configuration?.uiConfig?.globalUiConfig?.denyAllDialogEnabled ?: false

        if (!denyAllDialogEnabled) {
            userClickedDeny()
        } else {
            val lrLocalization = ConsentRules.langLocalization
            lrLocalization?.let { localization: LangLocalization ->
                val title = localization.denyAll ?: ""
                val description = localization.denyAllDescription ?: ""
                val positiveCta = localization.deny ?: ""
                val negativeCta = localization.cancel ?: ""

                val uiConfig = ConsentRules.configuration?.uiConfig
                val accentFontColor = if (darkModeEnabled) {
                    uiConfig?.darkMode?.accentFontColor
                } else {
                    uiConfig?.normalMode?.accentFontColor
                }
                val headerColor = if (darkModeEnabled) {
                    uiConfig?.darkMode?.headerColor
                } else {
                    uiConfig?.normalMode?.headerColor
                }
                val customFontFamily =
                    ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                        ?: ""
                ConfirmDialog(
                    context = this,
                    title = title,
                    description = description,
                    okText = positiveCta,
                    cancelText = negativeCta,
                    buttonColor = accentFontColor,
                    statusBarColor = headerColor,
                    googleFontName = customFontFamily,
                    listener = object :
                        ConfirmDialog.OnConfirmListener {
                        // Only confirming the dialog denies; no other path through this dialog
                        // calls userClickedDeny.
                        override fun onConfirm() {
                            userClickedDeny()
                        }
                    }
                ).show()
            }
        }
    }

    /**
     * With the dialog disabled or unset, consent is saved right away. Otherwise the ConfirmDialog
     * is shown with empty strings for any missing localization.
     */
    internal fun showSaveAndExitDialog() {
        val saveAndExitDialogEnabled =
            ConsentRules.configuration?.uiConfig?.globalUiConfig?.saveAndExitDialogEnabled ?: false

        if (!saveAndExitDialogEnabled) {
            saveAndExitPressed = true
            saveAndExitGetConsent()
        } else {
            // used nullable values, because getting localization from property may return null
            val localizationTitle = ConsentRules.langLocalization?.exitButtonBoxTitle ?: ""
            val localizationDescription = ConsentRules.langLocalization?.exitButtonBoxDescription ?: ""
            val localizationPositiveCta = ConsentRules.langLocalization?.ok ?: ""
            val localizationNegativeCta = ConsentRules.langLocalization?.cancel ?: ""

            val uiConfig = ConsentRules.configuration?.uiConfig
            val accentFontColor = if (darkModeEnabled) {
                uiConfig?.darkMode?.accentFontColor
            } else {
                uiConfig?.normalMode?.accentFontColor
            }
            val headerColor = if (darkModeEnabled) {
                uiConfig?.darkMode?.headerColor
            } else {
                uiConfig?.normalMode?.headerColor
            }
            val customFontFamily =
                ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                    ?: ""

            ConfirmDialog(
                context = this, title = localizationTitle,
                description = localizationDescription,
                okText = localizationPositiveCta,
                cancelText = localizationNegativeCta,
                buttonColor = accentFontColor, statusBarColor = headerColor,
                googleFontName = customFontFamily,
                listener = object :
                    ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        // Only the dialog path marks the SDK as not in the foreground before
                        // saving; the direct path above does not.
                        ConsentSdk.isInForeground = false
                        saveAndExitPressed = true
                        saveAndExitGetConsent()
                    }
                }
            ).show()
        }
    }

    /**
     * sdkEnabled is set after userClickedAccept has launched the save and requested finish().
     */
    inner class AcceptClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            userClickedAccept()
            ConsentRules.sdkEnabled = true
        }
    }

    /**
     * exitPressed is always set. An explicit false for closeDialogEnabled saves immediately, while
     * true or null goes to showSaveAndExitDialog. That method may still skip its dialog when
     * saveAndExitDialogEnabled is false or null.
     */
    inner class CloseClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            exitPressed = true
            val exitButtonEnabled =
                ConsentRules.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabled
            if (exitButtonEnabled == false) {
                saveAndExitPressed = true
                saveAndExitGetConsent()
            } else {
                showSaveAndExitDialog()
            }
        }
    }

    companion object
}
