/*
 * Holds the optional settings that RCIMIWEngine.init reads: a push config, an app version and
 * three server addresses. Values are set only through the builder and cannot be changed after
 * build, and anything never set is null. A null push config is how init decides to start the
 * client with push off.
 */
package cn.rongcloud.imlib.iw.confg;

import io.rong.push.pushconfig.PushConfig;

public class RCIMIWEngineSetup {
    private PushConfig androidPushConfig;
    private String appVersion;
    private String fileServer;
    private String naviServer;
    private String statisticServer;

    public static Builder newBuilder() {
        return new Builder();
    }

    public PushConfig getAndroidPushConfig() {
        return androidPushConfig;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getFileServer() {
        return fileServer;
    }

    public String getNaviServer() {
        return naviServer;
    }

    public String getStatisticServer() {
        return statisticServer;
    }


    public static final class Builder {
        private PushConfig androidPushConfig;
        private String appVersion;
        private String fileServer;
        private String naviServer;
        private String statisticServer;

        private Builder() {
        }

        public RCIMIWEngineSetup build() {
            RCIMIWEngineSetup setup = new RCIMIWEngineSetup();
            setup.fileServer = fileServer;
            setup.statisticServer = statisticServer;
            setup.naviServer = naviServer;
            setup.appVersion = appVersion;
            setup.androidPushConfig = androidPushConfig;
            return setup;
        }

        public Builder androidPushConfig(PushConfig val) {
            androidPushConfig = val;
            return this;
        }

        public Builder appVersion(String val) {
            appVersion = val;
            return this;
        }

        /**
         * Navigation and file servers are set as a pair because the engine passes both to one call
         * whenever either is non-empty, so giving only one still sends the other as null.
         */
        public Builder serverInfo(String naviServer, String fileServer) {
            this.naviServer = naviServer;
            this.fileServer = fileServer;
            return this;
        }

        public Builder statisticServer(String val) {
            statisticServer = val;
            return this;
        }
    }
}
