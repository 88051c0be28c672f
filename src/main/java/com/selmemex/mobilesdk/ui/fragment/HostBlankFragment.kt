package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen

/**
 * A blank host fragment that determines the starting screen of the navigation graph.
 * Used to conditionally navigate to the Notice Screen or Manage Preferences Screen
 * depending on the value of [ParentHomeScreen.backNavigationAllowed] in the parent activity.
 */
class HostBlankFragment : Fragment() {

    // The NavController used for conditional navigation.
    private var navController: NavController? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Layout is blank because this fragment exists only to pick the first real destination in
        // onViewCreated.
        return inflater.inflate(R.layout.lr_privacy_manager_fragment_blank, container, false)
    }

    override fun onDestroyView() {

        super.onDestroyView()
        // Released with the view so the controller is not held between onDestroyView and a later
        // onCreateView.
        navController = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // find the NavController of the navigation host in the activity.
        navController =
            Navigation.findNavController(requireActivity(),
                R.id.lrNavigationHostFragment)

        // Conditional navigation logic based on the parent activity's back navigation flag.

        val parentActivity = this.activity as? ParentHomeScreen
        // Only an explicit true selects the notice screen; a null activity, a different activity
        // type or a false flag all lead to manage preferences.
        if(parentActivity?.backNavigationAllowed == true)
        {
            // if back navigation is allowed, navigate to the initial notice screen.
            navController?.navigate(R.id.action_hostScreen_to_noticeScreen, null)
        } else {
            // if back navigation is not allowed, go directly to the manage preferences screen.
            navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen,null)
        }
    }
}
