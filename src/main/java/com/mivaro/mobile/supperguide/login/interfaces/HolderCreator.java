/*
 * Factory interface whose createViewHolder returns a ViewHolder of type VH.
 */
package com.mivaro.mobile.supperguide.login.interfaces;

/**
 * 返回ViewHolder
 */
public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
