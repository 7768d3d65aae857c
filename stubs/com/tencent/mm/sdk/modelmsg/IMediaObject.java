// Stand-in for the chat-app SDK's IMediaObject (not served by any registry): marker for shared content.
package com.tencent.mm.sdk.modelmsg;

public interface IMediaObject {
}
