/*
 * Holds the parsed update reply. The top-level data object carries the app name, the server
 * version code, the force flag, the download URL and the upgrade notes. All of them are exposed
 * through getters only, with no setters.
 */
package com.uh.medicine.update.bean;

/**
 * 版本更新信息：{"data": {"appname", "serverVersionCode", "lastForce", "updateurl", "upgradeinfo"}}
 */
public class UpdateAppInfo {
    public UpdateInfo data;

    public static class UpdateInfo {
        private String appname;
        private int serverVersionCode;
        // "1" 为强制更新
        private String lastForce;
        private String updateurl;
        private String upgradeinfo;

        public String getAppname() {
            return appname;
        }

        public int getserverVersionCode() {
            return serverVersionCode;
        }

        public String getLastForce() {
            return lastForce;
        }

        public String getUpdateurl() {
            return updateurl;
        }

        public String getUpgradeinfo() {
            return upgradeinfo;
        }
    }
}
