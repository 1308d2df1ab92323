/*
 * Holds a list of device ids that starts empty. getIds returns the live list, so callers change it
 * directly.
 */
package com.calnevio.ltech.rdm.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device ids the settings are sent to, saved under "select_id".
 */
public class IdSelection {

    private List<String> ids = new ArrayList<>();

    public List<String> getIds() {
        return ids;
    }
}
