package com.calnevio.ltech.rdm.protocol;

import com.calnevio.ltech.rdm.model.SettingsData;

/**
 * Static configuration for per-model default overrides.
 */
public class ModelConfig {

    /** Maps a known OLED model name to its code. Returns -1 for other models. */
    public static int getModelCode(String modelName) {
        // A null modelName throws NullPointerException. Plain model names and unknown names both
        // give -1.
        switch (modelName) {
            case "LT-905-OLED":   // fall through
            case "LT-995-OLED":   return 4;
            case "LT-912-OLED":   // fall through
            case "LT-924-OLED":   return 2;
            case "LT-916-OLED":   // fall through
            case "LT-932-OLED":   return 3;
            case "LT-905":        // fall through
            case "LT-995":        // fall through
            case "LT-912":        // fall through
            case "LT-932":        // fall through
            case "LT-924":        // fall through
            case "LT-916":        // fall through
            default:              return -1;
        }
    }

    /**
     * Applies per-model default overrides to {@code s} based on the
     * model stored in {@code s.getLabel()}.
     */
    public static void applyModelDefaults(SettingsData s) {
        // Common defaults never touch ValueG, so the model override below is not affected by them.
        applyCommonDefaults(s);

        // A null label throws NullPointerException. ValueG gets the same code getModelCode returns
        // for the model, and only when FlagD is set.
        switch (s.getLabel()) {
            case "LT-905-OLED":   // fall through
            case "LT-995-OLED":
                if (s.isFlagD()) s.setValueG(4);
                break;
            case "LT-912-OLED":   // fall through
            case "LT-924-OLED":
                if (s.isFlagD()) s.setValueG(2);
                break;
            case "LT-916-OLED":   // fall through
            case "LT-932-OLED":
                if (s.isFlagD()) s.setValueG(3);
                break;
            default:
                break;
        }
    }

    // ---- shared by all models ----

    private static void applyCommonDefaults(SettingsData s) {
        // Each set flag replaces its paired value with a fixed default. FlagF and FlagG use 65535,
        // the largest value of their two-byte fields.
        if (s.isFlagA()) s.setValueA(1);
        if (s.isFlagB()) s.setValueC(101);
        if (s.isFlagC()) s.setValueE(0);
        if (s.isFlagE()) { s.setValueI(0); s.setValueJ(100); }
        if (s.isFlagF()) s.setValueL(65535);
        if (s.isFlagG()) s.setValueN(65535);
        if (s.isFlagH()) {
            // ValueP depends on ValueQ, so ValueQ must already hold the parsed value.
            if (s.getValueQ() != 0) s.setValueP(65535);
            else s.setValueP(1);
        }
        if (s.isFlagI()) s.setValueR(1);
        if (s.isFlagJ()) s.setValueT(1);
        if (s.isFlagK()) s.setValueV(1);
        if (s.isFlagL()) s.setValueX(0);
    }
}
