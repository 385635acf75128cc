package com.pritatra.newslibrary.util;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats RSS dates for the rows and reads them back, and cleans the HTML of descriptions.
 * Shown dates use dd/MM/yyyy HH:mm in the default time zone, e.g. "10/06/2003 04:00" for
 * "Tue, 10 Jun 2003 04:00:00 GMT" when that zone is GMT.
 */
public class RssUtils {

    private static final String RSS_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";
    private static final String SHOWN_DATE_FORMAT = "dd/MM/yyyy HH:mm";

    /**
     * An RFC 822 date such as "Tue, 10 Jun 2003 04:00:00 GMT" in the shown format; a date that
     * cannot be parsed is returned unchanged.
     */
    public static String formatRSSDate(String rssDate) {
        try {
            Date date = new SimpleDateFormat(RSS_DATE_FORMAT, Locale.US).parse(rssDate);
            return new SimpleDateFormat(SHOWN_DATE_FORMAT, Locale.US).format(date);
        } catch (ParseException e) {
            return rssDate;
        }
    }

    /**
     * Reads a date in the shown format, or null when there is none or it cannot be parsed.
     */
    public static Date parseDate(String shownDate) {
        if (shownDate == null || shownDate.isEmpty()) {
            return null;
        }

        try {
            return new SimpleDateFormat(SHOWN_DATE_FORMAT, Locale.US).parse(shownDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The HTML as styled text, with its images and their placeholder characters removed.
     */
    @SuppressWarnings("deprecation")
    public static Spanned stripImageSpanObjects(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(html));

        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.delete(start, end);
        }

        return builder;
    }

    /**
     * Removes underline, colour and link spans, so the text shows plain.
     */
    public static Spannable stripUnderlinesAndColor(Spannable spannable) {
        Class<?>[] types = {UnderlineSpan.class, URLSpan.class,
                ForegroundColorSpan.class, BackgroundColorSpan.class};

        for (Class<?> type : types) {
            for (Object span : spannable.getSpans(0, spannable.length(), type)) {
                spannable.removeSpan(span);
            }
        }

        return spannable;
    }
}
