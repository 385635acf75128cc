/*
 * Models one feed article as an ORMLite row keyed by an integer hash of source, endpoint and raw
 * title, so the same item fetched again lands on the same key. build is the factory: it computes
 * both hashes and trims and normalizes the text fields. It also strips image spans, underlines and
 * colors from the description, and stamps the article unread with the current time. equals and
 * hashCode use source, endpoint, trimmed title and link instead of the stored hash.
 * ArticleComparator sorts by the parsed date string, newest first.
 */
package com.pritatra.newslibrary.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import com.pritatra.newslibrary.util.RssUtils;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

@DatabaseTable(tableName = "article")
public class Article implements Serializable {
    public static final String CREATED_AT = "created_at";
    public static final String DATE = "date";
    public static final String DESCRIPTION = "description";
    public static final String HASH = "hash";
    public static final String IMAGE = "image";
    public static final String LINK = "link";
    public static final String READ = "read";
    public static final String SOURCE = "source";
    public static final String SOURCE_ENDPOINT = "source_endpoint";
    public static final String SOURCE_HASH = "source_hash";
    public static final String TITLE = "title";

    private static final String TAG = Article.class.getSimpleName();

    /**
     * Primary key, set by build through generateHash; two articles with equal source, endpoint and
     * untrimmed title share it.
     */
    @DatabaseField(columnName = HASH, dataType = DataType.INTEGER, id = true)
    private int hash;

    /**
     * Identifies the feed the article came from; for the same source and endpoint it equals the
     * first two steps of generateHash.
     */
    @DatabaseField(columnName = SOURCE_HASH, dataType = DataType.INTEGER)
    private int sourceHash;

    @DatabaseField(columnName = SOURCE, dataType = DataType.STRING)
    private String source;

    @DatabaseField(columnName = SOURCE_ENDPOINT, dataType = DataType.STRING)
    private String sourceEndpoint;

    @DatabaseField(columnName = TITLE, dataType = DataType.LONG_STRING)
    private String title;

    /**
     * Holds the text returned by RssUtils.formatRSSDate, or "" when no date was given;
     * ArticleComparator parses it back.
     */
    @DatabaseField(columnName = DATE, dataType = DataType.STRING)
    private String date;

    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.LONG_STRING)
    private String description;

    @DatabaseField(columnName = LINK, dataType = DataType.STRING)
    private String link;

    @DatabaseField(columnName = IMAGE, dataType = DataType.STRING)
    private String image;

    @DatabaseField(columnName = READ, dataType = DataType.BOOLEAN)
    private boolean read;

    /**
     * Milliseconds since the epoch at the time build ran.
     */
    @DatabaseField(columnName = CREATED_AT, dataType = DataType.LONG)
    private long createdAt;

    public int getHash() {
        return hash;
    }

    public int getSourceHash() {
        return sourceHash;
    }

    public String getSource() {
        return source;
    }

    public String getSourceEndpoint() {
        return sourceEndpoint;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void markAsRead() {
        this.read = true;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual;

        if (this == obj) {
            isEqual = true;
        } else if (obj instanceof Article) {
            Article that = (Article) obj;
            // Requires a non-null title, which build always sets. Hash, date, description, image
            // and read are not compared, so titles "News" and " News " from the same feed and link
            // are equal even though their stored hashes differ.
            isEqual = (source != null ? source.equals(that.source) : that.source == null)
                    && (sourceEndpoint != null ? sourceEndpoint.equals(that.sourceEndpoint) : that.sourceEndpoint == null)
                    && title.equals(that.title)
                    && (link != null ? link.equals(that.link) : that.link == null);
        } else {
            isEqual = false;
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        int result = source != null ? source.hashCode() : 0;
        result = 31 * result + (sourceEndpoint != null ? sourceEndpoint.hashCode() : 0);
        // Uses the same four fields as equals, with each null counted as 0, so equal articles get
        // equal codes.
        result = 31 * result + title.hashCode();
        result = 31 * result + (link != null ? link.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Article{" +
                "hash='" + hash + '\'' +
                ", sourceHash='" + sourceHash + '\'' +
                ", source='" + source + '\'' +
                ", sourceEndpoint='" + sourceEndpoint + '\'' +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", description='" + description + '\'' +
                ", link='" + link + '\'' +
                ", image='" + image + '\'' +
                ", read=" + read +
                ", createdAt=" + createdAt +
                '}';
    }

    /**
     * Every text field ends up non-null except description, which becomes null when only
     * whitespace is passed in.
     */
    public static Article build(String source, String sourceEndpoint, String title,
                                String date, String description, String link, String image) {
        Article article = new Article();
        // The hash uses the title as passed in, before trimming. A null title hashes like "".
        article.hash = Article.generateHash(source, sourceEndpoint, title);
        article.sourceHash = Article.generateSourceHash(source, sourceEndpoint);
        article.source = source;
        article.sourceEndpoint = sourceEndpoint;
        article.title = title != null ? title.trim() : "";
        article.date = date != null ? RssUtils.formatRSSDate(date) : "";

        if (description != null) {
            description = description.trim();
            if (!description.equals("")) {
                // Strips image spans first, then underline and color spans from a copy. toString
                // drops any remaining markup, leaving plain text that is trimmed again.
                Spanned spannedDescription = RssUtils.stripImageSpanObjects(description);
                // Remove underlines and colors
                Spannable spannableDescription = RssUtils.stripUnderlinesAndColor(
                        new SpannableString(spannedDescription));
                article.description = spannableDescription.toString().trim();
            } else {
                // Whitespace-only input stores null, while a null input below stores "".
                article.description = null;
            }
        } else {
            article.description = "";
        }

        article.link = link != null ? link.trim() : "";
        article.image = image != null ? image.trim() : "";

        article.read = false;
        article.createdAt = System.currentTimeMillis();

        return article;
    }

    /**
     * Folds the two hashCodes with multiplier 31 and int wraparound; nulls count as 0, so (null,
     * null) gives 0.
     */
    public static int generateSourceHash(String source, String sourceEndpoint) {
        int sum = source != null ? source.hashCode() : 0;
        sum = sum * 31 + (sourceEndpoint != null ? sourceEndpoint.hashCode() : 0);

        return sum;
    }

    /**
     * Equals generateSourceHash(source, sourceEndpoint) * 31 plus the title's hashCode. Example:
     * (null, null, "A") gives 0 * 31 + 65 = 65.
     */
    public static int generateHash(String source, String sourceEndpoint, String title) {
        int sum = source != null ? source.hashCode() : 0;
        sum = sum * 31 + (sourceEndpoint != null ? sourceEndpoint.hashCode() : 0);
        sum = sum * 31 + (title != null ? title.hashCode() : 0);

        return sum;
    }

    /**
     * Orders articles newest first by dates parsed from the stored strings; an article whose
     * parsed date is null sorts after every article that has one.
     */
    public static class ArticleComparator implements Comparator<Article> {
        @Override
        public int compare(Article lhs, Article rhs) {
            Date lhsDate = RssUtils.parseDate(lhs.getDate());
            Date rhsDate = RssUtils.parseDate(rhs.getDate());

            int retval;
            if (lhsDate == null && rhsDate == null)
                retval = 0;
            else if (lhsDate != null && rhsDate != null) {
                // Order by newest
                retval = rhsDate.compareTo(lhsDate);
            } else {
                // Exactly one date is null here: a null rhs gives -1 so lhs comes first, otherwise
                // lhs is the undated one and goes after.
                if (rhsDate == null) {
                    retval = -1;
                } else {
                    retval = 1;
                }
            }

            return retval;
        }
    }
}
