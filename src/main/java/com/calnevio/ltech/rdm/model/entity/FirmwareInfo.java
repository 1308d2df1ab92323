/*
 * A plain holder pairing a firmware asset's file name with its version string. Both start null
 * until set, and nothing here checks either value.
 */
package com.calnevio.ltech.rdm.model.entity;

/**
 * A bundled firmware file: its asset file name and its version.
 */
public class FirmwareInfo {

    private String fileName;
    private String version;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
