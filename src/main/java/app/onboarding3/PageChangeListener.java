/*
 * Keeps the onboarding indicator dots and the shared texts in step with the pager. On each page
 * selection it enables the new dot, disables the dot for the previous currentPage, then sets that
 * page's image, title and body. It relies on onCreateView having built pointLayout with five dots
 * and pageImages with five views. Scroll callbacks are ignored.
 */
package app.onboarding3;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.melvodex.volvocarsclub.R;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

  public final OnboardingFragment fragment;

  public PageChangeListener(OnboardingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageSelected(int position) {
    // Example: moving from page 1 to page 3 enables dot 3, disables dot 1, and sets currentPage to
    // 3.
    fragment.pointLayout.getChildAt(position).setEnabled(true);
    fragment.pointLayout.getChildAt(fragment.currentPage).setEnabled(false);
    fragment.currentPage = position;
    // Positions 0 to 4 each get their own image and string pair, matching the five pages the
    // adapter reports.
    if (position != 0) {
      if (position != 1) {
        if (position != 2) {
          if (position != 3) {
            if (position == 4) {
              ((ImageView) fragment.pageImages.get(4)).setImageResource(R.drawable.ob_image_5);
              fragment.titleText.setText(com.melvodex.iap.R.string.guidance_streamline_experience_title);
              fragment.contentText.setText(com.melvodex.iap.R.string.guidance_streamline_experience_content);
            }
          } else {
            ((ImageView) fragment.pageImages.get(3)).setImageResource(R.drawable.ob_image_4);
            fragment.titleText.setText(com.melvodex.iap.R.string.guidance_community_title);
            fragment.contentText.setText(com.melvodex.iap.R.string.guidance_community_content);
          }
        } else {
          ((ImageView) fragment.pageImages.get(2)).setImageResource(R.drawable.ob_image_3);
          fragment.titleText.setText(com.melvodex.iap.R.string.guidance_stay_connected_title);
          fragment.contentText.setText(com.melvodex.iap.R.string.guidance_stay_connected_content);
        }
      } else {
        ((ImageView) fragment.pageImages.get(1)).setImageResource(R.drawable.ob_image_2);
        fragment.titleText.setText(com.melvodex.iap.R.string.guidance_photo_share_title);
        fragment.contentText.setText(com.melvodex.iap.R.string.guidance_photo_share_content);
      }
    } else {
      ((ImageView) fragment.pageImages.get(0)).setImageResource(R.drawable.ob_image_1);
      fragment.titleText.setText(com.melvodex.iap.R.string.welcome_to_melvodex);
      fragment.contentText.setText(com.melvodex.iap.R.string.guidance_welcome_content);
    }
  }
}
