/*
 * Holds a list of model names that starts empty. getModels returns the live list, so callers
 * change it in place.
 */
package com.calnevio.ltech.rdm.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The model names picked for the DMX address table, saved under "select_model".
 */
public class ModelSelection {

    private List<String> models = new ArrayList<>();

    public List<String> getModels() {
        return models;
    }
}
