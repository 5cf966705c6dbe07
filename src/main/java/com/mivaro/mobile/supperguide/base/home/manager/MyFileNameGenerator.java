package com.mivaro.mobile.supperguide.base.home.manager;

import com.danikula.videocache.file.FileNameGenerator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.Md5Utils;

public class MyFileNameGenerator implements FileNameGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.danikula.videocache.file.FileNameGenerator
    public String generate(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 24887, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The name is a hash of the whole URL followed by its last segment; an empty array,
        // such as from "///", throws.
        String[] split = url.split("/");
        return Md5Utils.md5String(url) + "_" + split[split.length - 1];
    }
}
