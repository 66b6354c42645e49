// Stand-in for the Umeng social SDK (com.umeng.socialize), not the real library.
package com.umeng.socialize.bean;

/** The platforms the app offers for sharing and sign-in. */
public enum SHARE_MEDIA {
    /**
     * Real Umeng lists many more platforms; this stub keeps only these five.
     */
    QQ("QQ", "com.tencent.mobileqq"),
    QZONE("QQ空间", "com.tencent.mobileqq"),
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    SINA("新浪微博", "com.sina.weibo");

    private final String label;
    private final String clientPackage;

    SHARE_MEDIA(String label, String clientPackage) {
        this.label = label;
        this.clientPackage = clientPackage;
    }

    /** Name shown in the stand-in's share chooser. */
    public String getLabel() {
        return label;
    }

    /** Package of the platform's own phone app (for UMShareAPI.isInstall). */
    public String getClientPackage() {
        return clientPackage;
    }
}
