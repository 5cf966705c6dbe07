/*
 * Pairs a group name with a child name, and compares pairs by content when both names are set.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

public class Params {

    private String group;
    private String child;

    public Params(String group, String child) {
        this.group = group;
        this.child = child;
    }

    public Params() {
    }

    @Override
    public String toString() {
        return "Params{" +
                "group='" + group + '\'' +
                ", child='" + child + '\'' +
                '}';
    }

    public String getGroup() {
        return group;
    }

    public Params setGroup(String group) {
        this.group = group;
        return this;
    }

    public String getChild() {
        return child;
    }

    public Params setChild(String child) {
        this.child = child;
        return this;
    }

    /**
     * Two Params are equal by content only when this one has both group and child non-null.
     * Otherwise equals falls back to identity, so a Params with a null part equals only itself.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof Params && group != null && child != null) {
            return group.equals(((Params) obj).group) && child.equals(((Params) obj).child);
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Sums the two string hashes; for example, group "a" and child "b" give 97 + 98 = 195. With a
     * null part it uses the identity hash, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        if (group != null && child != null) {
            return this.group.hashCode() + this.child.hashCode();
        } else {
            return super.hashCode();
        }
    }
}
