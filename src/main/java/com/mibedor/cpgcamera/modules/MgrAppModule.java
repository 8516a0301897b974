/*
 * Module for the "mgr" identifier, built around an array of comment records that the caller
 * supplies through setComments. Lookups by id and the key-value check both read that array, so it
 * must be set before getCommentById is used.
 */
package com.mibedor.cpgcamera.modules;

import com.mibedor.cpgcamera.API.CPGAPI.CPGCommentData;
import com.mibedor.cpgcamera.content.AppReport;
import com.mibedor.cpgcamera.utils.AppConstants;

public class MgrAppModule extends GenericAppModule {
    public CPGCommentData[] comments;
    public AppReport mgrAppReport = new AppReport();

    public MgrAppModule() {
        this.moduleIdentifier = "mgr";
    }

    @Override
    public String getModuleIdentifier() {
        return this.moduleIdentifier;
    }

    @Override
    public AppReport getAppReport() {
        return this.mgrAppReport;
    }

    public CPGCommentData[] getComments() {
        return this.comments;
    }

    /**
     * Linear scan that returns the first comment whose id equals str, or null when none matches.
     * The array must already be set, and each element's id must be non-null because equals is
     * called on it.
     */
    public CPGCommentData getCommentById(String str) {
        for (CPGCommentData commentData : this.comments) {
            if (commentData.id.equals(str)) {
                return commentData;
            }
        }
        return null;
    }

    public void setComments(CPGCommentData[] comments) {
        this.comments = comments;
    }

    @Override
    public String getLastTimeSession() {
        return AppConstants.lastSessionMgrKey;
    }

    @Override
    public boolean hasKeyValues() {
        // Key values exist only when at least one comment has been set; null and empty arrays both
        // give false.
        return (getComments() == null || getComments().length == 0) ? false : true;
    }
}
