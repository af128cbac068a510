package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

public class TIMUserConfigMsgExt extends TIMUserConfig {

    public TIMUserConfigMsgExt(TIMUserConfig config) {
        super(config);
    }

    /** The stand-in keeps no local message store, so this changes nothing. */
    public TIMUserConfigMsgExt enableStorage(boolean storage) {
        return this;
    }
}
