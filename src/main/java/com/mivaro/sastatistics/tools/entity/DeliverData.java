/*
 * Carries four values through plain getters and setters: the strings safp and newSafp and the
 * string-to-string maps safc and newSafc.
 */
package com.mivaro.sastatistics.tools.entity;

import java.util.Map;

public class DeliverData {
    private String safp;
    private Map<String, String> safc;
    private Map<String, String> newSafc;
    private String newSafp;

    public String getSafp() {
        return safp;
    }

    public Map<String, String> getSafc() {
        return safc;
    }

    public Map<String, String> getNewSafc() {
        return newSafc;
    }

    public String getNewSafp() {
        return newSafp;
    }

    public void setSafp(String safp) {
        this.safp = safp;
    }

    /**
     * The map setters keep the caller's map itself, so later changes to that map show through the
     * getters.
     */
    public void setSafc(Map<String, String> safc) {
        this.safc = safc;
    }

    public void setNewSafc(Map<String, String> map) {
        this.newSafc = map;
    }

    public void setNewSafp(String safp) {
        this.newSafp = safp;
    }
}
