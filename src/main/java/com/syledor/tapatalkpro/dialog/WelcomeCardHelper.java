/*
 * Provides a four-page welcome carousel. createPageView inflates one card with a message and an
 * image for a given position, and the inner adapter hands the four stored page views to the
 * ViewPager. The page fields must be set before the pager instantiates items, because the adapter
 * adds them as they stand.
 */
package com.syledor.tapatalkpro.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.volvocarsclub.R;

import me.relex.circleindicator.CircleIndicator;

import pager.SimplePagerAdapter;

public final class WelcomeCardHelper {

	public final ViewPager viewPager;
	public WelcomeCardPagerAdapter pagerAdapter;
	public View firstPage;
	public View secondPage;
	public View thirdPage;
	public View fourthPage;
	public final Activity activity;

	public final class WelcomeCardPagerAdapter extends SimplePagerAdapter {

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {

			// The page was added to the container in instantiateItem; removing it here lets the
			// same view be added again when the pager returns to that position.
			container.removeView((View) object);
		}

		@Override
		public final int getCount() {

			return 4;
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {

			// The page view itself is the key object returned by instantiateItem, so an identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {

			// Positions 0 to 2 map to the first three pages, and any other position, including 3,
			// maps to the fourth.
			if (position == 0) {
				container.addView(firstPage);
				return firstPage;
			} else if (position == 1) {
				container.addView(secondPage);
				return secondPage;
			} else if (position == 2) {
				container.addView(thirdPage);
				return thirdPage;
			} else {
				container.addView(fourthPage);
				return fourthPage;
			}
		}
	}

	public WelcomeCardHelper(AccountEntryActivity accountEntryActivity, ViewPager viewPager, CircleIndicator circleIndicator) {

		activity = accountEntryActivity;
		this.viewPager = viewPager;
	}

	public final View createPageView(int position) {

		// Inflating against the pager without attaching gives the card the pager's layout
		// parameters, while the adapter does the actual adding.
		View view = LayoutInflater.from(this.activity).inflate(R.layout.welcomcard_itemview, viewPager, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.welcomecard_itemview_iamgeview);
		TextView textView = (TextView) view.findViewById(R.id.welcomecard_itemview_titletext);
		String text;
		int resId;
		// Position n from 0 to 3 pairs welcome_msg_(n+1) with welcome_(n+1); for example, position
		// 2 gives welcome_msg_3 and welcome_3. Any other position yields empty text and image
		// resource 0.
		if (position == 0) {
			text = this.activity.getString(com.melvodex.iap.R.string.welcome_msg_1);
			resId = R.drawable.welcome_1;
		} else if (position == 1) {
			text = this.activity.getString(com.melvodex.iap.R.string.welcome_msg_2);
			resId = R.drawable.welcome_2;
		} else if (position == 2) {
			text = this.activity.getString(com.melvodex.iap.R.string.welcome_msg_3);
			resId = R.drawable.welcome_3;
		} else if (position != 3) {
			resId = 0;
			text = "";
		} else {
			text = this.activity.getString(com.melvodex.iap.R.string.welcome_msg_4);
			resId = R.drawable.welcome_4;
		}

		textView.setText(text);
		imageView.setImageResource(resId);
		return view;
	}
}
