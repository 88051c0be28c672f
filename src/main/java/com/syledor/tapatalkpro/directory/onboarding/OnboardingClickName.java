package com.syledor.tapatalkpro.directory.onboarding;

/**
 * The clicks the onboarding lists report to their OnboardingListener.
 */
public enum OnboardingClickName {
    Skip_Click,
    Interest_Search_Click,
    Interest_NetWork_No_data_Click,
    Interest_Follow_Btn_Click,
    Interest_Forum_Item_Click,
    Interest_Second_Tag_Click,
    Category_see_more
}
