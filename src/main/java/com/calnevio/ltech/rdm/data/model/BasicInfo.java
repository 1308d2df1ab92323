/*
 * Holds the gateway's product name, firmware version and description. Only the version can be read
 * back; the name and description can be set but not read here.
 */
package com.calnevio.ltech.rdm.data.model;

/**
 * The gateway's own info as MessageParser.parseInfo reads it. Its version is the gateway's
 * firmware version.
 */
public class BasicInfo {

    private String productName;
    private String version;
    private String description;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
