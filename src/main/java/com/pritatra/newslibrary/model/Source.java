/*
 * Describes a news source as a mutable, serializable bean: a title, an image asset name, a list of
 * SourceEndpoint feeds and three flags. Its setters return this so calls can be chained. Both
 * constructors start with an empty endpoint list, checked set to true, and webPage and manual set
 * to false. Identity covers only the title and image asset, so two sources with different
 * endpoints or flags compare equal and hash alike.
 */
package com.pritatra.newslibrary.model;

import com.pritatra.newslibrary.util.EqualsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Source implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String imageAsset;
	private List<SourceEndpoint> endpoints;
	private boolean webPage;
	private boolean checked;
	private boolean manual;
	
	public Source() {
		title = null;
		imageAsset = null;
		endpoints = new ArrayList<>();
		webPage = false;
		checked = true;
		manual = false;
	}
	
	public Source(String title, String imageAsset) {
		this.title = title;
		this.imageAsset = imageAsset;
		endpoints = new ArrayList<>();
		webPage = false;
		checked = true;
		manual = false;
	}
	
	public String getTitle() {
		return title;
	}
	
	public Source setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public String getImageAsset() {
		return imageAsset;
	}
	
	public Source setImageAsset(String imageAsset) {
		this.imageAsset = imageAsset;
		return this;
	}

	public boolean getWebPage() {
		return webPage;
	}
	
	public Source setWebPage(boolean webPage) {
		this.webPage = webPage;
		return this;
	}
	
	/**
	 * Returns the list held by the field itself, so changes made through it change this source.
	 */
	public List<SourceEndpoint> getEndpoints() {
		return endpoints;
	}
	
	/**
	 * Keeps the given list reference rather than a copy.
	 */
	public Source setEndpoints(List<SourceEndpoint> endpoints) {
		this.endpoints = endpoints;
		return this;
	}

    public boolean getChecked() {
        return checked;
    }

    public Source setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean getManual() {
        return manual;
    }

    public Source setManual(boolean manual) {
        this.manual = manual;
        return this;
    }

	@Override
	public boolean equals(Object obj) {
		boolean isEqual;
		
		if(obj == this) {
			isEqual = true;
		} else if (obj instanceof Source) {
            Source that = (Source) obj;
            isEqual = EqualsUtils.areEqual(this.title, that.getTitle()) 
            	&& EqualsUtils.areEqual(this.imageAsset, that.getImageAsset());
		} else {
			isEqual = false;
		}
		
		return isEqual;
	}

	@Override
	public int hashCode() {
		// Null and empty strings both leave their term out. Example: title "A" with no image gives
		// 19 + 65 = 84; with neither set the result stays 1.
		int result = 1;
		
		if(title != null && !title.isEmpty()) {
			result = 19 + title.hashCode();
		}
		
		if(imageAsset != null && !imageAsset.isEmpty()) {
			result = result * 19 + imageAsset.hashCode();
		}
	
		return result;
	}

	@Override
	public String toString() {
		return "Source [title=" + title + ", imageAsset=" + imageAsset
				+ ", webPage=" + webPage
                + ", checked=" + checked
                + ", manual=" + manual
				+ "]";
	}
}
