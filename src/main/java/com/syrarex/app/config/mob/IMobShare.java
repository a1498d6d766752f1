/*
 * Base for the share handler of each platform; each handler holds the ShareInfo it shares, and
 * MobShare calls hasClient before shareWebpager, showing noInstallClientError when hasClient is
 * false.
 */
package com.syrarex.app.config.mob;

/**
 * 分享抽象类
 */
public abstract class IMobShare {

    protected ShareInfo shareInfo;

    public IMobShare(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public abstract void shareWebpager();


    /**
     * 默认安装
     */
    public boolean hasClient() {
        // Subclasses that do not override this always count as installed.
        return true;
    }

    /**
     * 没有安装返回错误
     */
    public String noInstallClientError() {
        return "您未安装该应用！";
    }

}
