/*
 * Holds one node of a tree of named codes, which ProductParam carries in pylonsInfoList. A node
 * has its own name, a nested list of child nodes, and a child name and code. The node round-trips
 * through a Parcel by writing listNode, the child list, node and pylonsCode in that order, and the
 * Parcel constructor reads them back in the same order.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PylonsInfo implements Parcelable {
    /**
     * 节点名称
     */
    public String listNode;
    /**
     * 节点内容
     */
    public List<PylonsInfo> pylonsList;
    /**
     * 子节点名称
     */
    public String node;
    /**
     * 子节点内容
     */
    public String pylonsCode;
    public static final Creator<PylonsInfo> CREATOR = new Creator<PylonsInfo>() {
        @Override
        public PylonsInfo createFromParcel(Parcel in) {
            return new PylonsInfo(in);
        }

        @Override
        public PylonsInfo[] newArray(int size) {
            return new PylonsInfo[size];
        }
    };

    public PylonsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(listNode);
        dest.writeTypedList(pylonsList);
        dest.writeString(node);
        dest.writeString(pylonsCode);
    }

    public PylonsInfo(Parcel in){
        listNode = in.readString();
        // A null child list is written as -1 and comes back null. Each child is read by recursing
        // into this constructor through CREATOR.
        pylonsList = in.createTypedArrayList(CREATOR);
        node = in.readString();
        pylonsCode = in.readString();
    }
}
