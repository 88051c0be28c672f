/*
 * Reconfigures the home screen's shared navigation bar and footer close icon every time the
 * NavController reports a new destination. Labels and accessibility texts come from
 * ConsentRules.langLocalization, visibility flags from ConsentRules.configuration and link colours
 * from ConsentRules.uiConfig. For each destination group, the second nav link, the back link and
 * the first and third buttons get new text, icon and click listener. Which buttons carry which
 * action depends on fullStateActive or halfStateOnStart. The same views serve every destination,
 * so anything a branch does not set keeps the value an earlier destination gave it.
 */
package com.selmemex.mobilesdk.ui.activity

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.isInvisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.room.m_2
import com.selmemex.mobilesdk.R
import app.consent.config.ConsentRules
import androidx.core.graphics.drawable.DrawableCompat as DrawableUtils

// Updates the navigation buttons of the home screen whenever the shown destination changes.
class HomeDestinationListener(
    @JvmField val homeScreen: ParentHomeScreen
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // With no localization loaded the whole callback is skipped, leaving the bar exactly as
        // the previous destination left it.
        ConsentRules.langLocalization?.let { languageConfig ->
            when (destination.id) {
                R.id.noticeScreen -> {
                    // The notice takes its layout from fullStateActive, while the manager screens
                    // below use halfStateOnStart.
                    homeScreen.applyLayoutState(homeScreen.fullStateActive)

                    // The icon is hidden unless closeDialogEnabledOnNotice is exactly true, so a
                    // null anywhere in the configuration chain hides it.
                    homeScreen.binding.footer.closeIcon.isInvisible =
                        ConsentRules.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnNotice != true

                    // The back link is hidden on the notice whatever transitionsEnabled says.
                    homeScreen.binding.clHomeScreenNavigation.pmBackTv.isInvisible = true

                    homeScreen.binding.clHomeScreenNavigation.pmHsSecondNavLink.apply {
                        m_2.x(this, languageConfig.manageVendors)
                        contentDescription = languageConfig.accessibilityVendors.orEmpty()
                        m_2.h(this, R.drawable.ic_34, 0)
                        // Mode 0 makes the listener navigate to the preferences screen with page 1
                        // rather than going back.
                        setOnClickListener(BackOrManageClickListener(homeScreen, 0))
                        // The link icon is tinted only when a paragraph font colour is configured.
                        ConsentRules.uiConfig?.let { uiConfig ->
                            if (uiConfig.paragraphFontColor?.isNotBlank() == true) {
                                // Index 0 of compoundDrawables is the left drawable. Its tint
                                // comes from navigationLinkFontColor, and Color.parseColor throws
                                // IllegalArgumentException for a value it cannot parse, such as an
                                // empty string.
                                val drawable = DrawableUtils.wrap(this.compoundDrawables[0])
                                drawable.setTint(Color.parseColor(uiConfig.navigationLinkFontColor))
                            }
                        }
                    }
                    // On the full notice, the first button opens the deny-all dialog through
                    // ScreenActionClickListener mode 0, and the third opens manage preferences
                    // through mode 1.
                    if (homeScreen.fullStateActive) {
                        homeScreen.binding.clHomeScreenNavigation.pmFirstTv.apply {
                            text = languageConfig.denyAll
                            contentDescription = languageConfig.accessibilityReject.orEmpty()
                            setOnClickListener(ScreenActionClickListener(homeScreen, 0))
                            homeScreen.styleDenyButton(this)
                        }
                        homeScreen.binding.clHomeScreenNavigation.pmThirdTv.apply {
                            text = languageConfig.manageSettings
                            contentDescription = languageConfig.accessibilityCustomize.orEmpty()
                            setOnClickListener(ScreenActionClickListener(homeScreen, 1))
                            homeScreen.styleManageSettingsButton(this)
                        }
                    } else {
                        // The compact notice shows only manage settings, on the first button;
                        // pmThirdTv is not touched here and keeps its earlier text and listener.
                        homeScreen.binding.clHomeScreenNavigation.pmFirstTv.apply {
                            text = languageConfig.manageSettings
                            contentDescription = languageConfig.accessibilityCustomize.orEmpty()
                            setOnClickListener(ManagePreferencesClickListener(homeScreen))
                            homeScreen.styleManageSettingsButton(this)
                        }
                    }
                }

                // The preferences screen and both detail screens share one branch; the later check
                // on managePreferencesScreen separates what only the preferences screen shows.
                R.id.managePreferencesScreen, R.id.vendorsDetailsScreen, R.id.purposeDetailsScreen -> {
                    homeScreen.applyLayoutState(homeScreen.halfStateOnStart)
                    homeScreen.binding.clHomeScreenNavigation.pmHsSecondNavLink.apply {
                        m_2.x(this, languageConfig.privacyInformation)
                        contentDescription = languageConfig.accessibilityInformationModule.orEmpty()
                        m_2.h(this, R.drawable.ic_33, 0)
                        // On these screens the second link switches from manage vendors to privacy
                        // information, with a different icon and listener.
                        setOnClickListener(PrivacyInformationClickListener(homeScreen, 0))
                        ConsentRules.uiConfig?.let { uiConfig ->
                            if (uiConfig.paragraphFontColor?.isNotBlank() == true) {
                                val drawable = DrawableUtils.wrap(this.compoundDrawables[0])
                                drawable.setTint(Color.parseColor(uiConfig.navigationLinkFontColor))
                            }
                        }
                    }
                    // With halfStateOnStart, deny-all sits on the first button and save-and-exit
                    // on the third with mode 1; otherwise save-and-exit moves to the first button
                    // with mode 0.
                    if (homeScreen.halfStateOnStart) {
                        homeScreen.binding.clHomeScreenNavigation.pmFirstTv.apply {
                            text = languageConfig.denyAll
                            contentDescription = languageConfig.accessibilityReject.orEmpty()
                            setOnClickListener(ScreenActionClickListener(homeScreen, 0))
                            homeScreen.styleDenyButton(this)
                        }
                        homeScreen.binding.clHomeScreenNavigation.pmThirdTv.apply {
                            text = languageConfig.saveAndExit
                            contentDescription = languageConfig.accessibilitySave.orEmpty()
                            setOnClickListener(SaveAndExitClickListener(homeScreen, 1))
                            homeScreen.styleSaveAndExitButton(this)
                        }

                    } else {
                        homeScreen.binding.clHomeScreenNavigation.pmFirstTv.apply {
                            text = languageConfig.saveAndExit
                            contentDescription = languageConfig.accessibilitySave.orEmpty()
                            setOnClickListener(SaveAndExitClickListener(homeScreen, 0))
                            homeScreen.styleSaveAndExitButton(this)
                        }
                    }

                    if (destination.id == R.id.managePreferencesScreen) {
                        homeScreen.binding.footer.closeIcon.isInvisible =
                            ConsentRules.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnManager != true
                        homeScreen.binding.clHomeScreenNavigation.pmBackTv.apply {
                            // The back link appears only when transitionsEnabled is true. Its
                            // click is the same back press that BackOrManageClickListener performs
                            // for a nonzero mode.
                            isInvisible = !homeScreen.transitionsEnabled
                            m_2.x(this, languageConfig.backToNotice)
                            contentDescription = languageConfig.accessibilityBack.orEmpty()
                            m_2.h(this, R.drawable.lr_privacy_manager_ic_arrow_left, 0)
                            setOnClickListener {
                                homeScreen.onBackPressed()
                            }
                            ConsentRules.uiConfig?.let { uiConfig ->
                                if (uiConfig.paragraphFontColor?.isNotBlank() == true) {
                                    val drawable = DrawableUtils.wrap(this.compoundDrawables[0])
                                    drawable.setTint(
                                        Color.parseColor(uiConfig.navigationLinkFontColor)
                                    )
                                }
                            }
                        }
                    } else {
                        // Detail screens always hide both the back link and the close icon,
                        // whatever closeDialogEnabledOnManager says.
                        homeScreen.binding.clHomeScreenNavigation.pmBackTv.isInvisible = true
                        homeScreen.binding.footer.closeIcon.isInvisible = true
                    }
                }

                // Unlike the other branches, this one does not call applyLayoutState, so the
                // layout stays as the previous destination set it.
                R.id.privacyInformationScreen -> {
                    homeScreen.binding.footer.closeIcon.isInvisible =
                        ConsentRules.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnManager != true
                    homeScreen.binding.clHomeScreenNavigation.pmBackTv.isInvisible = true
                    homeScreen.binding.clHomeScreenNavigation.pmHsSecondNavLink.apply {
                        m_2.x(this, languageConfig.manageSettings)
                        contentDescription = languageConfig.accessibilityCustomize.orEmpty()
                        m_2.h(this, R.drawable.ic_35, 0)
                        // Navigates with null arguments, so no page is passed, unlike the vendors
                        // link on the notice, which passes page 1.
                        setOnClickListener { _ ->
                            homeScreen.navController?.navigate(
                                R.id.action_hostScreen_to_managePreferencesScreen,
                                null
                            )
                        }
                        ConsentRules.uiConfig?.let { uiConfig ->
                            if (uiConfig.paragraphFontColor?.isNotBlank() == true) {
                                val drawable = DrawableUtils.wrap(this.compoundDrawables[0])
                                drawable.setTint(Color.parseColor(uiConfig.navigationLinkFontColor))
                            }
                        }
                    }
                    // This is the same split as on the manager screens. Here, though, the third
                    // button passes mode 0 and the compact first button mode 2, against 1 and 0 on
                    // the manager screens.
                    if (homeScreen.halfStateOnStart) {
                        homeScreen.binding.clHomeScreenNavigation.pmFirstTv.apply {
                            text = languageConfig.denyAll
                            contentDescription = languageConfig.accessibilityReject.orEmpty()
                            setOnClickListener(ScreenActionClickListener(homeScreen, 0))
                            homeScreen.styleDenyButton(this)
                        }
                        homeScreen.binding.clHomeScreenNavigation.pmThirdTv.apply {
                            text = languageConfig.saveAndExit
                            contentDescription = languageConfig.accessibilitySave.orEmpty()
                            setOnClickListener(SaveAndExitClickListener(homeScreen, 0))
                            homeScreen.styleSaveAndExitButton(this)
                        }
                    } else {
                        homeScreen.binding.clHomeScreenNavigation.pmFirstTv.apply {
                            text = languageConfig.saveAndExit
                            contentDescription = languageConfig.accessibilitySave.orEmpty()
                            setOnClickListener(SaveAndExitClickListener(homeScreen, 2))
                            homeScreen.styleSaveAndExitButton(this)
                        }
                    }
                }

                else -> {
                    // Any other destination only refreshes the close icon from
                    // closeDialogEnabledOnManager; layout, links and buttons keep their previous
                    // state.
                    homeScreen.binding.footer.closeIcon.isInvisible =
                        ConsentRules.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnManager != true
                }
            }

        }
    }
}
