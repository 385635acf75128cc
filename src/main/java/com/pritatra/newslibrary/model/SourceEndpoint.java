/*
 * Holds one feed address of a source: a display title, the endpoint string and a manual flag, all
 * fixed at construction. equals and hashCode depend on title and endpoint only, so a manual and a
 * non-manual copy of the same feed are treated as one.
 */
package com.pritatra.newslibrary.model;

import com.pritatra.newslibrary.util.EqualsUtils;

import java.io.Serializable;

public class SourceEndpoint implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private final String title;
	private final String endpoint;
	private final boolean manual;
	
	public SourceEndpoint(String title, String endpoint, boolean manual) {
		this.title    = title;
		this.endpoint = endpoint;
		this.manual   = manual;
	}
	
	public String getTitle() {
		return title;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public boolean getManual() {
		return manual;
	}

	@Override
	public boolean equals(Object obj) {
		boolean isEqual;
		
		if(obj == this) {
			isEqual = true;
		} else if(obj instanceof SourceEndpoint) {
            SourceEndpoint that = (SourceEndpoint) obj;
			
            // Manual flag is not part of the comparison
            isEqual = EqualsUtils.areEqual(this.title, that.getTitle()) 
        		&& EqualsUtils.areEqual(this.endpoint, that.getEndpoint());
		} else {
			isEqual = false;
		}
		
		return isEqual;
	}

	@Override
	public int hashCode() {
		// Same scheme as Source.hashCode, where null or empty parts are skipped: endpoint "A" with
		// a null title gives 1 * 19 + 65 = 84.
		int result = 1;
		
		if(title != null && !title.isEmpty()) {
			result = 19 + title.hashCode();
		}
		
		if(endpoint != null && !endpoint.isEmpty()) {
			result = result * 19 + endpoint.hashCode();
		}
		
		return result;
	}

    @Override
    public String toString() {
        return "SourceEndpoint [title="
                + title
                + ", endpoint="
                + endpoint
                + ", manual"
                + manual
                + "]";
    }
}
