// Stand-in for the microblog SDK's WebpageObject (not served by any registry): a linked web page of a post.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String title;
    public String description;
    public String actionUrl;
}
