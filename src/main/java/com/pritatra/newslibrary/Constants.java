/*
 * Holds shared constant values for the app: intent extra keys, activity request codes, enlarged
 * text sizes for the feed screen, screen-name strings, a fragment tag, navigation drawer values,
 * an ad interval, the two theme ids, analytics action and category labels, and the store link
 * prefix. Values are compared or sent as they stand, so editing one changes every place that reads
 * it.
 */
package com.pritatra.newslibrary;

public class Constants {
    // Intent names
    public static final String SOURCE = "com.example.newsreader.source";
    /**
     * Uses SOURCE's prefix with a suffix added, so the two keys stay distinct when both travel in
     * one Intent.
     */
    public static final String SOURCE_POSITION = "com.example.newsreader.source.position";
    public static final String ARTICLE = "com.example.newsreader.article";

    // Request codes
    public static final int EDITSOURCEACTIVITY_REQUEST_CODE = 101;
    /**
     * Request codes must differ so a result callback can tell which editor returned: 101 is the
     * source editor, 102 the endpoint editor.
     */
    public static final int EDITSOURCEENDPOINTACTIVITY_REQUEST_CODE = 102;

    // Text resize sizes
    public static final float sizeLargeTextTitleFeedActivity = 22f;
    /**
     * Plain floats whose unit depends on how callers apply them; the order keeps the title (22)
     * larger than the description (18) and the date (16).
     */
    public static final float sizeLargeTextDescriptionFeedActivity = 18f;
    public static final float sizeLargeTextDateFeedActivity = 16f;

    // Activities
    public static final String ACTIVITY_SOURCE = "SourceActivtiy";
    /**
     * Screen-name strings; any code that compares or reports them sees exactly these values, so
     * renaming one changes that text everywhere.
     */
    public static final String ACTIVITY_HUB_FEED_ACTIVITY = "HubFeedActivity";
    public static final String ACTIVITY_EDIT_SOURCE = "EditSourceActivity";
    public static final String ACTIVITY_EDIT_SOURCE_ENDPOINT = "EditSourceEndpointActivity";
    public static final String ACTIVITY_ARTICLE_WEBVIEW = "ArticleWebViewActivity";

    // Fragments
    public static final String FRAGMENT_EDIT_SOURCE_ENDPOINT_TAG = "fragment_edit_source_endpoint";

    // Navigation Drawer Value
    public static final String NAV_DRAWER_HOME = "NAV_DRAWER_HOME";
    /**
     * Each drawer value equals its own constant name, so the stored string and the field read the
     * same.
     */
    public static final String NAV_DRAWER_FAVORITE = "NAV_DRAWER_FAVORITE";

    // Ad
    public static long INTERVAL_BETWEEN_ADS = 5000;

    // Themes
    public static final int LIGHT_THEME = 1;
    /**
     * Theme ids are 1 and 2, so 0, the default of an unset int, matches neither theme.
     */
    public static final int DARK_THEME = 2;

    // Tracker
    public static final String SOURCE_TRACKING_ACTION = "source_selected";
    public static final String ARTICLE_TRACKING_ACTION = "article_selected";
    /**
     * Each action value is the snake_case label for one user action; they must stay unique so that
     * different actions remain distinguishable when recorded.
     */
    public static final String MOBILIZER_TRACKING_ACTION = "mobilizer_action";
    public static final String HUB_FEED_TRACKING_ACTION = "feed_selected";
    public static final String HUB_FEED_UPDATE_TRACKING_ACTION = "feed_updated_selected";
    public static final String ADD_SOURCE_TRACKING_ACTION = "add_source_selected";
    public static final String DELETE_SOURCE_TRACKING_ACTION = "delete_source_selected";
    public static final String EDIT_SOURCE_TRACKING_ACTION = "edit_source_selected";
    public static final String MOVE_UP_SOURCE_TRACKING_ACTION = "move_up_source_selected";
    public static final String MOVE_DOWN_SOURCE_TRACKING_ACTION = "move_down_source_selected";
    public static final String STATUS_SOURCE_TRACKING_ACTION = "status_source_selected";
    public static final String LATEST_ARTICLE_TRACKING_ACTION = "latest_article_selected";
    public static final String LATEST_NEWS_TRACKING_ACTION = "latest_news_selected";
    public static final String ADD_SOURCE_ENDPOINT_TRACKING_ACTION = "add_source_endpoint_selected";
    public static final String DELETE_SOURCE_ENDPOINT_TRACKING_ACTION = "delete_source_endpoint_selected";
    public static final String EDIT_SOURCE_ENDPOINT_TRACKING_ACTION = "edit_source_endpoint_selected";
    public static final String MOVE_DOWN_SOURCE_ENDPOINT_TRACKING_ACTION = "move_down_source_endpoint_selected";
    /**
     * The move-up and move-down endpoint actions are separate labels, so the two directions are
     * told apart.
     */
    public static final String MOVE_UP_SOURCE_ENDPOINT_TRACKING_ACTION = "move_up_source_endpoint_selected";
    public static final String FAVORITE_SECTION_TRACKING_ACTION = "favorite_section_selected";
    public static final String SHARE_TRACKING_ACTION = "share_article_selected";
    public static final String FAVORITE_TRACKING_ACTION = "favorite_article_selected";
    /**
     * Application-level actions (rating, sharing the app) use labels without the _tracking_ suffix
     * in their names, but their values follow the same _selected pattern.
     */
    public static final String RATE_APPLICATION_ACTION = "rate_application_selected";
    public static final String SHARE_APPLICATION_ACTION = "share_application_selected";
    public static final String MANAGE_SOURCE_TRACKING_ACTION = "manage_source_selected";
    public static final String THEME_DARK_ACTION = "theme_dark_selected";
    /**
     * Dark and light theme choices are recorded as two separate actions rather than one action
     * with a value.
     */
    public static final String THEME_LIGHT_ACTION = "theme_light_selected";

    /**
     * Three category labels for grouping the action strings above into social, viewing and editing
     * kinds.
     */
    public static final String UI_CATEGORY_ACTION_SOCIAL = "action_social";
    public static final String UI_CATEGORY_ACTION_VIEW = "action_view";
    public static final String UI_CATEGORY_ACTION_EDIT = "action_edit";

    // Play Store
    public static final String PLAY_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id=";
}
