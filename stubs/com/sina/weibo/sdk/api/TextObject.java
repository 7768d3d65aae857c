// Stand-in for the microblog SDK's TextObject (not served by any registry): text of a post.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
