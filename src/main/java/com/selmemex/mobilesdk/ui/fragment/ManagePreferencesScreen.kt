/*
 * Shows a two-page ViewPager under a custom tab strip, where page 0 is tied to the purpose tab and
 * page 1 to the vendor tab. onCreateView inflates the layout, looks up every required view and
 * assembles PmTabLayoutBinding and PagerBinding, throwing if a view is missing. onViewCreated then
 * applies colors, localized labels and fonts from ConsentRules, attaches the adapter and
 * listeners, and jumps to the page passed in the "page" argument. Tab clicks move the pager, and
 * pager scrolling moves the indicator, so the indicator always follows the pager rather than the
 * click. The binding exists only between onCreateView and onDestroyView.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.room.m_2
import androidx.viewpager.widget.ViewPager
import app.privacy.adapter.PurposeVendorPagerAdapter
import app.privacy.ui.PagerBinding
import app.privacy.ui.PmTabLayoutBinding
import com.selmemex.mobilesdk.R
import app.consent.config.ConsentRules

/**
 * Fragment responsible for managing consent preferences, divided into two tabs:
 * one for Purposes and another for Vendors. Uses a [ViewPager] to display the
 * appropriate fragment for the selected tab.
 */
class ManagePreferencesScreen : Fragment() {

    // moves the pager to the given page
    fun changeSide(page: Int) {
        // The safe call on _binding makes this a no-op before onCreateView or after onDestroyView
        // instead of throwing; passing true animates the scroll to the page.
        _binding?.vpManagePreferences?.setCurrentItem(page, true)
    }

    /**
     * Set in onCreateView and nulled in onDestroyView so the fragment holds no views past its view
     * lifecycle.
     */
    private var _binding: PagerBinding? = null
    /**
     * Created in setupUi and released together with the binding in onDestroyView.
     */
    private var adapter: PurposeVendorPagerAdapter? = null

    /**
     * Throws NullPointerException whenever _binding is null, so it may only be read while the view
     * exists, as in applyVariables, setupUi and the view listeners.
     */
    private val binding: PagerBinding
        get() = _binding!!

    /*==========================================================================================================================================================*/
    // function for applying dynamic variables
    /*==========================================================================================================================================================*/
    private fun applyVariables() {

        // Each of the three blocks below is skipped on its own when its config source is null,
        // leaving the layout's defaults in place.
        val uiConfigType = ConsentRules.uiConfig
        uiConfigType?.let {


            // The background color goes with the tab strip root, the accent color with the
            // indicator, and each tab is passed both the paragraph and the accent color through
            // separate helper calls.
            m_2.o( binding.pmMpTabLayout.root,
                uiConfigType.backgroundColor
            )
            m_2.v(binding.pmMpTabLayout.pmVendorTab,
                uiConfigType.paragraphFontColor
            )
            m_2.g(binding.pmMpTabLayout.pmVendorTab,
                uiConfigType.accentFontColor
            )
            m_2.v(binding.pmMpTabLayout.pmPurposeTab,
                uiConfigType.paragraphFontColor
            )
            m_2.g(binding.pmMpTabLayout.pmPurposeTab,
                uiConfigType.accentFontColor
            )

            m_2.o(binding.pmMpTabLayout.pmTabIndicator,
                uiConfigType.accentFontColor
            )
        }

        // Tab texts are assigned as given, while a null accessibility description becomes an empty
        // string.
        val localizationText = ConsentRules.langLocalization
        localizationText?.let {

            // Apply data to the views
            binding.pmMpTabLayout.pmPurposeTab.text = it.purposes
            binding.pmMpTabLayout.pmPurposeTab.contentDescription = it.accessibilityPurposeList ?: ""
            binding.pmMpTabLayout.pmVendorTab.text = it.vendors
            binding.pmMpTabLayout.pmVendorTab.contentDescription = it.accessibilityVendorList ?: ""
        }

        // The font name is read from ConsentRules.configuration.uiConfig.globalUiConfig, a
        // different path from ConsentRules.uiConfig above; a missing name is passed as an empty
        // string.
        ConsentRules.configuration?.uiConfig?.let { uiConfigType ->
            uiConfigType.globalUiConfig?.let { globalUiConfig ->
                m_2.p(
                    binding.pmMpTabLayout.pmPurposeTab, globalUiConfig.androidCustomFont?.androidBoldFontName ?:"")
                m_2.p(
                    binding.pmMpTabLayout.pmVendorTab, globalUiConfig.androidCustomFont?.androidBoldFontName ?:"")
            }
        }
    }
    /*==========================================================================================================================================================*/
    // function for handling tab animation
    /*==========================================================================================================================================================*/
    private fun selectTab(view: View) {
        // Animates the indicator's x to the tab's x over 100 ms; x is relative to each view's own
        // parent, so the two only line up when they share that parent.
        val animation = ObjectAnimator.ofFloat(binding.pmMpTabLayout.pmTabIndicator,"x", view.x)
        animation.duration = 100
        animation.start()
    }

    /*==========================================================================================================================================================*/
    // function for setting up the UI
    /*==========================================================================================================================================================*/
    private fun setupUi() {
        // onPageScrolled fires repeatedly while dragging and settling, and each call starts a new
        // animation; position is the leftmost visible page, so when swiping from page 0 toward 1
        // the indicator stays under the purpose tab until position becomes 1.
        binding.vpManagePreferences.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Only positions 0 and 1 move the indicator; any other position is ignored.
                when(position) {
                    0 -> selectTab(binding.pmMpTabLayout.pmPurposeTab )
                    1 -> selectTab(binding.pmMpTabLayout.pmVendorTab)
                    else -> {}
                }
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // childFragmentManager nests the page fragments inside this fragment's lifecycle.
        adapter = PurposeVendorPagerAdapter( childFragmentManager )
        binding.vpManagePreferences.adapter = adapter

        // Setting currentItem scrolls the pager, which triggers onPageScrolled and moves the
        // indicator.
        binding.pmMpTabLayout.pmPurposeTab.setOnClickListener{ binding.vpManagePreferences.currentItem = 0 }
        binding.pmMpTabLayout.pmVendorTab.setOnClickListener{ binding.vpManagePreferences.currentItem = 1 }
    }

    /*==========================================================================================================================================================*/
    // overriding the onViewCreated for setting up variables
    /*==========================================================================================================================================================*/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

// Get the 'page' argument.
        val initialPage = this.arguments?.getInt("page")
        // Both calls read binding, so they must follow onCreateView; changeSide comes after
        // setupUi so that the pager already has its adapter when the page is set.
        applyVariables()
        setupUi()

        // if initialPage is null (because there are no arguments), default to page 0 (Purpose Tab).
        changeSide(initialPage ?: 0)
    }
    /*==========================================================================================================================================================*/
    // overriding the onCreateView for view binding
    /*==========================================================================================================================================================*/
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.lr_privacy_manager_fragment_manage_preferences, container ,false)

        // setting up views
        val pmMpTabLayout = m_2.y(R.id.pmMpTabLayout, view)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources()
                .getResourceName(R.id.pmMpTabLayout)))
        // The tab children are searched inside pmMpTabLayout, while pmMpTabLayout itself and the
        // pager are searched from the root view.
        val pmGrayTabIndicator = m_2.y(R.id.pmGrayTabIndicator, pmMpTabLayout)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    pmMpTabLayout.resources
                        .getResourceName(R.id.pmGrayTabIndicator)
                )
            )
        // Casting to TextView? lets a null lookup reach the elvis throw; a non-null view of
        // another type throws ClassCastException instead.
        val pmPurposeTab = m_2.y(R.id.pmPurposeTab, pmMpTabLayout) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    pmMpTabLayout.resources.getResourceName(
                        R.id.pmPurposeTab
                    )
                )
            )
        val pmTabIndicator = m_2.y(R.id.pmTabIndicator, pmMpTabLayout)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    pmMpTabLayout.resources.getResourceName(
                        R.id.pmTabIndicator
                    )
                )
            )
        val pmVendorTab = m_2.y(R.id.pmVendorTab, pmMpTabLayout) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    pmMpTabLayout.resources.getResourceName(
                        R.id.pmVendorTab
                    )
                )
            )
        // The cast throws ClassCastException if the tab layout view is not a ConstraintLayout.
        val tabLayoutBinding = PmTabLayoutBinding(
            pmMpTabLayout as ConstraintLayout, pmGrayTabIndicator,
            pmPurposeTab, pmTabIndicator, pmVendorTab
        )

        val vpManagePreferences = m_2.y(R.id.vpManagePreferences, view) as ViewPager?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(
                        R.id.vpManagePreferences
                    )
                )
            )

        // The inflated root must be a ConstraintLayout for this cast to succeed.
        _binding =
            PagerBinding(view as ConstraintLayout, tabLayoutBinding, vpManagePreferences)
        return binding.root

    }
    /*==========================================================================================================================================================*/
    // function for clearing the view binding
    /*==========================================================================================================================================================*/
    override fun onDestroyView() {
        // The adapter is cleared together with the binding, and setupUi creates both again on the
        // next view.
        super.onDestroyView()
        _binding = null
        adapter = null
    }
}
