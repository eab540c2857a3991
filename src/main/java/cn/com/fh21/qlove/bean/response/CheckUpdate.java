/*
 * Response to an update check: the common fields plus a nested result holding the latest version,
 * the download address, a note and a force-update flag, all as strings. The nested class is
 * static, so the JSON mapper can create it without an outer instance.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 检查更新
 */
public class CheckUpdate extends Captchar {

    /**
     * Stays null when the response carries no result object.
     */
    private ResultEntity result;

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private String version;
        private String download;
        private String mark;
        private String forceUpdate;

        public void setVersion(String version) {
            this.version = version;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getVersion() {
            return version;
        }

        public String getDownload() {
            return download;
        }

        public String getMark() {
            return mark;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }
    }
}
