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
        // Common defaults never touch the mode, so the model override below is not affected by them.
        applyCommonDefaults(s);

        // A null label throws NullPointerException. The mode gets the same code getModelCode returns
        // for the model, and only when the mode is supported.
        switch (s.getLabel()) {
            case "LT-905-OLED":   // fall through
            case "LT-995-OLED":
                if (s.isSupportMode()) s.setMode(4);
                break;
            case "LT-912-OLED":   // fall through
            case "LT-924-OLED":
                if (s.isSupportMode()) s.setMode(2);
                break;
            case "LT-916-OLED":   // fall through
            case "LT-932-OLED":
                if (s.isSupportMode()) s.setMode(3);
                break;
            default:
                break;
        }
    }

    // ---- shared by all models ----

    private static void applyCommonDefaults(SettingsData s) {
        // Each set flag replaces its paired value with a fixed default. The boot and shutdown
        // gradient times use 65535, the largest value of their two-byte fields.
        if (s.isSupportFrequency()) s.setFrequency(1);
        if (s.isSupportCurve()) s.setCurve(101);
        if (s.isSupportBit()) s.setBit(0);
        if (s.isSupportDimmingRange()) { s.setDimmingMin(0); s.setDimmingMax(100); }
        if (s.isSupportBootGradientTime()) s.setBootGradientTime(65535);
        if (s.isSupportShutdownGradientTime()) s.setShutdownGradientTime(65535);
        if (s.isSupportDimmingGradientTime()) {
            // The time depends on the mode, so the mode must already hold the parsed value.
            if (s.getDimmingGradientMode() != 0) s.setDimmingGradientTime(65535);
            else s.setDimmingGradientTime(1);
        }
        if (s.isSupportBuzzer()) s.setBuzzer(1);
        if (s.isSupportScreenLock()) s.setScreenLock(1);
        if (s.isSupportScreenSaver()) s.setScreenSaver(1);
        if (s.isSupportBootDefault()) s.setBootDefaultBrightness(0);
    }
}
