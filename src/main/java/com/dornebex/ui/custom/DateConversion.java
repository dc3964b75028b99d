/*
 * Turns a past epoch-millisecond time into a relative English label such as "3 hours ago". It
 * measures the gap from the current clock, derives whole counts in each unit from the same
 * difference, and picks the largest unit whose count is at least one.
 */
package com.dornebex.ui.custom;

import com.dornebex.ui.activity.BaseActivity;

public abstract class DateConversion extends BaseActivity {

    // for upload time
    public static String uploadTimeStatus(long timeStamp) {

        String timeStatus = null;
        try {

            java.util.Date date = new java.util.Date();
            long currentTimeLong = date.getTime();

            // A timestamp in the future gives a negative diff, so seconds < 1 and the result is
            // "Just now".
            long diff = currentTimeLong - timeStamp;

            long seconds = diff / 1000;
            long minutes = diff / (60 * 1000);
            long hours = diff / (60 * 60 * 1000);
            long days = diff / (24 * 60 * 60 * 1000);
            long weeks = diff / (24 * 60 * 60 * 1000 * 7);
            // A month is taken as 30.41666666 days (365 / 12); the cast truncates, so 40 days
            // gives months = 1.
            long months = (long) (diff / (30.41666666 * 24 * 60 * 60 * 1000));
            long years = diff / (365 * 24 * 60 * 60 * 1000L);

            // Each test falls through to the next larger unit. For example, diff = 90,000 ms gives
            // minutes = 1 and hours = 0, so the result is "1 minute ago". A 10-day gap gives weeks
            // = 1 and months = 0, so it yields "1 week ago".
            if (seconds < 1) {
                timeStatus = "Just now";
            } else if (minutes < 1) {
                // The plural is used only above 1, so a count of exactly 1 gets the singular word.
                if (seconds > 1) {
                    timeStatus = seconds + " seconds ago";
                } else {
                    timeStatus = seconds + " second ago";
                }
            } else if (hours < 1) {
                if (minutes > 1) {
                    timeStatus = minutes + " minutes ago";
                } else {
                    timeStatus = minutes + " minute ago";
                }
            } else if (days < 1) {
                if (hours > 1) {
                    timeStatus = hours + " hours ago";
                } else {
                    timeStatus = hours + " hour ago";
                }
            } else if (weeks < 1) {
                if (days > 1) {
                    timeStatus = days + " days ago";
                } else {
                    timeStatus = days + " day ago";
                }
            } else if (months < 1) {

                if (weeks > 1) {
                    timeStatus = weeks + " weeks ago";
                } else {
                    timeStatus = weeks + " week ago";
                }

            } else if (years < 1) {

                if (months > 1) {
                    timeStatus = months + " months ago";
                } else {
                    timeStatus = months + " month ago";
                }

            } else {

                if (years > 1) {
                    timeStatus = years + " years ago";
                } else {
                    timeStatus = years + " year ago";
                }

            }
        } catch (Exception e) {
            e.fillInStackTrace();
            return "Just now";
        }
        return timeStatus;
    }
}
