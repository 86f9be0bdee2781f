/*
 * Holds a response whose result list carries nine string fields with getters only. The field names
 * match the JSON keys in SplashTest's sample body, so a mapper that binds by field name can fill
 * them.
 */
package com.tv111.tv.utils;

import java.util.List;

public class PlaylinksRes {

    private List<Result> result;

    public List<Result> getResult() { return result; }

    public static class Result {

        /**
         * All nine are strings, version included, so a value such as 1.1 is kept as text.
         */
        private String appUrl, id, liveStatus, name, shareImageLink, shareLink, shareText, statusText, version;

        public String getAppUrl() { return appUrl; }
        public String getId() { return id; }
        public String getLiveStatus() { return liveStatus; }
        public String getName() { return name; }
        public String getShareImageLink() { return shareImageLink; }
        public String getShareLink() { return shareLink; }
        public String getShareText() { return shareText; }
        public String getStatusText() { return statusText; }
        public String getVersion() { return version; }
    }
}
