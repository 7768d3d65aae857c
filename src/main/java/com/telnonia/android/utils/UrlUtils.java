/*
 * Parses the string into a URL once, at construction. A malformed string leaves the URL null,
 * which makes isValidUrl false and getHost null.
 */
package com.telnonia.android.utils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL解析
 */
public class UrlUtils {
    private URL url = null;

    public UrlUtils(String urlStr) {
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            url = null;
        }
    }

    /**
     * 是否是带主机名的http/https地址
     */
    public boolean isValidUrl() {
        return url != null && ("http".equals(url.getProtocol()) || "https".equals(url.getProtocol()))
                && !url.getHost().isEmpty();
    }

    public String getHost() {
        return url == null ? null : url.getHost();
    }
}
