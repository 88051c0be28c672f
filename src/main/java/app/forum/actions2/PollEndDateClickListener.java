/*
 * Confirms a poll expiration choice. PollOptionClickListener first stores the tapped position in
 * expirationIndex. Then, on the confirm click, this listener shows that option's label in
 * timeForView. It also turns the option into a day, month or year offset and stores in timeLength
 * the days between now and that date. The holder is kept as the marker type PollListener and cast
 * back to PollExpirationCallback to reach the CreatePollActivity.
 */
package app.forum.actions2;

import android.content.DialogInterface;
import android.view.View;

import com.syledor.tapatalkpro.forum.poll.CreatePollActivity;

import app.util.TimeUtils;
import poll.PollExpirationCallback;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public final class PollEndDateClickListener implements DialogInterface.OnClickListener {
    public final AlertDialogs.PollListener pollHolder;

    public PollEndDateClickListener(PollExpirationCallback pollHolder) {
        this.pollHolder = pollHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null holder makes the click do nothing.
        if (pollHolder != null) {
            CreatePollActivity activity = ((PollExpirationCallback) pollHolder).activity;
            activity.timeForView.setVisibility(View.VISIBLE);
            // expirationIndex must be a valid index into expirationTimes, or this throws
            // ArrayIndexOutOfBoundsException.
            activity.timeForView.setText(activity.expirationTimes[activity.expirationIndex]);
            try {
                final Date now = new Date();
                // offset from today for the chosen expiration option
                int days = 0;
                int months = 0;
                int years = 0;
                // Options 1–7 add that many days, 8 and 9 add 14 and 21 days, 10–15 add 1–6
                // months, and 16 and 17 add 1 and 2 years; 0 or any other index leaves every
                // offset zero, so the target is today.
                switch (activity.expirationIndex) {
                    case 1:
                        days = 1;
                        break;
                    case 2:
                        days = 2;
                        break;
                    case 3:
                        days = 3;
                        break;
                    case 4:
                        days = 4;
                        break;
                    case 5:
                        days = 5;
                        break;
                    case 6:
                        days = 6;
                        break;
                    case 7:
                        days = 7;
                        break;
                    case 8:
                        days = 14;
                        break;
                    case 9:
                        days = 21;
                        break;
                    case 10:
                        months = 1;
                        break;
                    case 11:
                        months = 2;
                        break;
                    case 12:
                        months = 3;
                        break;
                    case 13:
                        months = 4;
                        break;
                    case 14:
                        months = 5;
                        break;
                    case 15:
                        months = 6;
                        break;
                    case 16:
                        years = 1;
                        break;
                    case 17:
                        years = 2;
                        break;
                }
                Calendar c = Calendar.getInstance();
                int day = c.get(Calendar.DATE);
                int month = c.get(Calendar.MONTH);
                int year = c.get(Calendar.YEAR);
                // Calendar is lenient by default, so overflowing fields roll over: on December 28
                // with option 7, day 35 of December becomes January 4 of the next year. The time
                // of day stays that of now.
                c.set(year + years, month + months, day + days);
                long longDate = c.getTimeInMillis();
                // Only TimeUtils.daysBetween can throw the checked ParseException here; on failure
                // timeLength keeps its old value and the trace is printed.
                activity.timeLength = TimeUtils.daysBetween(now, new Date(longDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
