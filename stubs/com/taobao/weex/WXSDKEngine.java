// Stand-in for the Weex/uni-app host, which no registry serves: only what the modules use.
package com.taobao.weex;

public class WXSDKEngine {

    /** A module that the host binds to a page's instance and destroys with it. */
    public abstract static class DestroyableModule {
        /** Set by the host before it calls the module's methods. */
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();
    }
}
