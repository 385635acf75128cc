package com.pritatra.newslibrary.service.domain;

/**
 * One RSS address to fetch, with the source and endpoint titles its articles are stored under.
 */
public class Feed {

    public String sourceTitle;
    public String sourceEndpointTitle;
    public String url;

    public Feed(String sourceTitle, String sourceEndpointTitle, String url) {
        this.sourceTitle = sourceTitle;
        this.sourceEndpointTitle = sourceEndpointTitle;
        this.url = url;
    }
}
