/*
 * Shows a vertical menu of seven buttons for today and the six days before it. Tapping a button
 * saves that day's puzzle filename to the default shared preferences under KEY_PUZZLE_FILENAME,
 * then opens CrypticCrosswordActivity.
 */
package com.velleren.mydailycrossword;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildRootLayout());
    }

    private LinearLayout buildRootLayout() {
        LinearLayout rootView = new LinearLayout(this);
        rootView.setBackgroundResource(R.drawable.woodbg);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, not dp.
        rootView.setPadding(10, 10, 10, 10);

        // One button per day for the last week, starting with today
        for (int i = 0; i < 7; i++) {
            // Final so the anonymous click listener can capture it; each button keeps the date
            // from its own loop pass, with i = 0 being today.
            final Date day = subtractDaysFromToday(i);
            MenuTextView dailyPuzzleButton = new MenuTextView(
                    this, getDayOfWeekFromDate(day) + "'s crossword");

            dailyPuzzleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPuzzle(getFilenameForDate(day));
                }
            });

            rootView.addView(dailyPuzzleButton);
        }

        return rootView;
    }

    /**
     * commit() writes synchronously, so the filename is stored before the crossword activity is
     * started.
     */
    public void loadPuzzle(String filename) {
        PreferenceManager
                .getDefaultSharedPreferences(this)
                .edit()
                .putString("KEY_PUZZLE_FILENAME", filename)
                .commit();

        Intent intent = new Intent(this, CrypticCrosswordActivity.class);
        startActivity(intent);
    }

    private Date subtractDaysFromToday(int numDaysToSubtract) {
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so one day before the first of a
        // month is the previous month's last day.
        cal.add(Calendar.DATE, -numDaysToSubtract);
        return cal.getTime();
    }

    private String getDayOfWeekFromDate(Date date) {
        String s;
        // Only the day of month is compared. This still tells the seven menu days apart, because
        // seven consecutive days never share a day-of-month value.
        if (date.getDate() == (new Date()).getDate())
            s = "Today";
        else if (date.getDate() == subtractDaysFromToday(1).getDate())
            s = "Yesterday";
        else {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            switch(dayOfWeek) {
                case Calendar.SUNDAY:
                    s = "Sunday";
                    break;
                case Calendar.MONDAY:
                    s = "Monday";
                    break;
                case Calendar.TUESDAY:
                    s = "Tuesday";
                    break;
                case Calendar.WEDNESDAY:
                    s = "Wednesday";
                    break;
                case Calendar.THURSDAY:
                    s = "Thursday";
                    break;
                case Calendar.FRIDAY:
                    s = "Friday";
                    break;
                // Saturday is the only DAY_OF_WEEK value left after the six cases above.
                default:
                    s = "Saturday";
                    break;
            }
        }

        return s;
    }

    private String getFilenameForDate(Date date) {
        // getYear() counts from 1900 and % 5 leaves 0 to 4, so filenames repeat every five years.
        // getMonth() is zero-based, hence the +1. For example, getYear 121, getMonth 2 and getDate
        // 5 give year1_month3_day5.txt.
        int year = date.getYear() % 5;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        return "year" + year + "_month" + month + "_day" + day + ".txt";
    }
}
