// Stand-in for the Weex/uni-app host, which no registry serves: a page's callback.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Hands data to the page; the callback is then spent. */
    void invoke(Object data);

    /** Hands data to the page and keeps the callback for later calls. */
    void invokeAndKeepAlive(Object data);
}
