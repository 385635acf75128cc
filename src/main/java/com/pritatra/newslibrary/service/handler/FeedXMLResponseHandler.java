/*
 * Turns an RSS stream into Articles in a single pull-parser pass, keeping one set of field holders
 * for the item being read. A START_TAG for item clears the holders, and child tags inside that
 * item fill them. The item's END_TAG builds an Article tagged with the source and endpoint titles
 * given to the constructor. Tags outside any item, such as the channel's own title, are skipped.
 * Child tags that are missing reach Article.build as null.
 */
package com.pritatra.newslibrary.service.handler;

import android.util.Xml;

import com.pritatra.newslibrary.model.Article;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an RSS 2.0 document into one Article per item, from its title, pubDate, description,
 * link and the first enclosure, media:content or media:thumbnail url. A document that cannot be
 * parsed gives an IOException.
 */
public class FeedXMLResponseHandler {

    private static final String ITEM = "item";
    private static final String TITLE = "title";
    private static final String PUB_DATE = "pubDate";
    private static final String DESCRIPTION = "description";
    private static final String LINK = "link";
    private static final String ENCLOSURE = "enclosure";
    private static final String MEDIA_CONTENT = "media:content";
    private static final String MEDIA_THUMBNAIL = "media:thumbnail";
    private static final String URL = "url";

    private final String sourceTitle;
    private final String sourceEndpointTitle;

    public FeedXMLResponseHandler(String sourceTitle, String sourceEndpointTitle) {
        this.sourceTitle = sourceTitle;
        this.sourceEndpointTitle = sourceEndpointTitle;
    }

    public List<Article> handleResponse(InputStream inputStream) throws IOException {
        List<Article> articles = new ArrayList<>();

        try {
            XmlPullParser parser = Xml.newPullParser();
            // Prefixed names such as media:content are matched as written
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser work out the encoding from the document itself.
            parser.setInput(inputStream, null);

            boolean inItem = false;
            String title = null;
            String date = null;
            String description = null;
            String link = null;
            String image = null;

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and other non-tag events, which then match none of the
                // checks below.
                String name = parser.getName();

                if (eventType == XmlPullParser.START_TAG) {
                    if (ITEM.equals(name)) {
                        inItem = true;
                        title = null;
                        date = null;
                        description = null;
                        link = null;
                        image = null;
                    } else if (inItem) {
                        if (TITLE.equals(name)) {
                            // nextText leaves the parser on this element's END_TAG, so the
                            // parser.next() at the end of the loop steps past it. A title that
                            // holds child elements makes nextText throw, and that throw surfaces
                            // as an IOException.
                            title = parser.nextText();
                        } else if (PUB_DATE.equals(name)) {
                            date = parser.nextText();
                        } else if (DESCRIPTION.equals(name)) {
                            description = parser.nextText();
                        } else if (LINK.equals(name)) {
                            link = parser.nextText();
                        } else if (image == null && (ENCLOSURE.equals(name)
                                || MEDIA_CONTENT.equals(name) || MEDIA_THUMBNAIL.equals(name))) {
                            // Only the first image tag carrying a url attribute counts: for
                            // media:thumbnail url=a followed by enclosure url=b, the image is a. A
                            // tag without a url attribute yields null, so a later tag can still
                            // fill it.
                            image = parser.getAttributeValue(null, URL);
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG && ITEM.equals(name)) {
                    inItem = false;
                    // Each closed item adds one Article, even when none of its child fields were
                    // found.
                    articles.add(Article.build(sourceTitle, sourceEndpointTitle, title, date,
                            description, link, image));
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage(), e);
        }

        return articles;
    }
}
