/*
 * Stand-in for the Robust hot-patch runtime: the app's side of patch loading, which lists the
 * patches that PatchExecutor should apply.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);
}
