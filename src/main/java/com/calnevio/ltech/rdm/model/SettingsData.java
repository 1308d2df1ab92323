/*
 * Models a device's settings as twelve groups, each a support flag, one or two values and a
 * trailing type or mode, plus a label. toIntArray flattens the groups into a fixed 48-int frame,
 * calling CommonUtil.toHexString to split the three gradient times into two bytes each. The same
 * fields also travel between Android components as a Parcelable, where the Parcel constructor
 * reads them back in the order writeToParcel writes them. Setters and getters store and return
 * values exactly as given.
 */
package com.calnevio.ltech.rdm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnevio.ltech.rdm.util.CommonUtil;

public class SettingsData extends SettingsBase implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild an instance through the protected Parcel
     * constructor; newArray only allocates an array of the given size filled with nulls.
     */
    public static final Creator<SettingsData> CREATOR = new Creator<SettingsData>() {
        @Override
        public SettingsData createFromParcel(Parcel in) {
            return new SettingsData(in);
        }

        @Override
        public SettingsData[] newArray(int size) {
            return new SettingsData[size];
        }
    };
    /*
     * Each group is a support flag, its value and the byte the device sends after the flag (its
     * type; only the dimming gradient's, its mode, is read, the others go back as read).
     */
    /** Output frequency: 0 high, 1 standard, 2 middle, 3 low. */
    private boolean supportFrequency;
    private int frequency;
    private int frequencyType;
    /**
     * Dimming curve: 100 linear, 101 standard, 102 logarithmic, any other value a custom curve in
     * tenths.
     */
    private boolean supportCurve;
    private int curve;
    private int curveType;
    /** DMX resolution: 0 for 8 bit, 1 for 16 bit, which doubles the channels. */
    private boolean supportBit;
    private int bit;
    private int bitType;
    /**
     * Colour mode, 0 to 4 for dim, CT, RGB, RGBW and RGBWY, i.e. the channels per segment less
     * one.
     */
    private boolean supportMode;
    private int mode;
    private int modeType;
    /** Dimming range in percent. */
    private boolean supportDimmingRange;
    private int dimmingMin;
    private int dimmingMax;
    private int dimmingRangeType;
    /** Boot gradient time in tenths of a second; 0xFFFF is empty. */
    private boolean supportBootGradientTime;
    private int bootGradientTime;
    private int bootGradientTimeType;
    /** Shutdown gradient time in tenths of a second; 0xFFFF is empty. */
    private boolean supportShutdownGradientTime;
    private int shutdownGradientTime;
    private int shutdownGradientTimeType;
    /** Dimming gradient time; its mode is 0 for an on/off toggle, else a time in tenths. */
    private boolean supportDimmingGradientTime;
    private int dimmingGradientTime;
    private int dimmingGradientMode;
    /** Buzzer switch, 0 or 1. */
    private boolean supportBuzzer;
    private int buzzer;
    private int buzzerType;
    /** Screen lock switch, 0 or 1. */
    private boolean supportScreenLock;
    private int screenLock;
    private int screenLockType;
    /** Screen saver: 0 off, 1 address, 2 black. */
    private boolean supportScreenSaver;
    private int screenSaver;
    private int screenSaverType;
    /** Boot default brightness in percent. */
    private boolean supportBootDefault;
    private int bootDefaultBrightness;
    private int bootDefaultBrightnessType;

    /**
     * A fresh instance has every flag false, every int 0 and a null label, so toIntArray returns
     * 48 zeros: each gradient time of 0 formats as "00000000" and splits into 0 and 0.
     */
    public SettingsData() {
        super();
    }

    /**
     * The reads must match writeToParcel field for field, label first, then for each group its
     * flag byte and its ints; adding, removing or reordering a field on one side only shifts every
     * later value into the wrong field.
     */
    protected SettingsData(Parcel in) {
        label = in.readString();
        // Any nonzero byte reads as true, while writeToParcel writes only 1 or 0.
        supportFrequency = in.readByte() != 0;
        frequency = in.readInt();
        frequencyType = in.readInt();
        supportCurve = in.readByte() != 0;
        curve = in.readInt();
        curveType = in.readInt();
        supportBit = in.readByte() != 0;
        bit = in.readInt();
        bitType = in.readInt();
        supportMode = in.readByte() != 0;
        mode = in.readInt();
        modeType = in.readInt();
        supportDimmingRange = in.readByte() != 0;
        dimmingMin = in.readInt();
        dimmingMax = in.readInt();
        // The dimming range is the only group with three ints; dimmingRangeType follows dimmingMax.
        dimmingRangeType = in.readInt();
        supportBootGradientTime = in.readByte() != 0;
        bootGradientTime = in.readInt();
        bootGradientTimeType = in.readInt();
        supportShutdownGradientTime = in.readByte() != 0;
        shutdownGradientTime = in.readInt();
        shutdownGradientTimeType = in.readInt();
        supportDimmingGradientTime = in.readByte() != 0;
        dimmingGradientTime = in.readInt();
        dimmingGradientMode = in.readInt();
        supportBuzzer = in.readByte() != 0;
        buzzer = in.readInt();
        buzzerType = in.readInt();
        supportScreenLock = in.readByte() != 0;
        screenLock = in.readInt();
        screenLockType = in.readInt();
        supportScreenSaver = in.readByte() != 0;
        screenSaver = in.readInt();
        screenSaverType = in.readInt();
        supportBootDefault = in.readByte() != 0;
        bootDefaultBrightness = in.readInt();
        bootDefaultBrightnessType = in.readInt();
    }

    public boolean isSupportBootDefault() {
        return supportBootDefault;
    }

    public int getBootDefaultBrightness() {
        return bootDefaultBrightness;
    }

    /**
     * No other type or mode value has a getter; the rest leave this object only through toIntArray
     * and the Parcel.
     */
    public int getDimmingGradientMode() {
        return dimmingGradientMode;
    }

    /**
     * Goes to data[3] in toIntArray.
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * Goes to data[0] as 1 or 0.
     */
    public void setSupportFrequency(boolean supportFrequency) {
        this.supportFrequency = supportFrequency;
    }

    /**
     * Twelve groups of four ints each; toIntArray sizes its array from this value, so a new group
     * needs a larger value here and four filled slots there.
     */
    @Override
    public int getLength() {
        return 48;
    }

    /**
     * Goes to data[7], two slots after curveType at data[5].
     */
    public void setCurve(int curve) {
        this.curve = curve;
    }

    /**
     * Goes to data[4] as 1 or 0.
     */
    public void setSupportCurve(boolean supportCurve) {
        this.supportCurve = supportCurve;
    }

    /**
     * Goes to data[11].
     */
    public void setBit(int bit) {
        this.bit = bit;
    }

    /**
     * Goes to data[8] as 1 or 0.
     */
    public void setSupportBit(boolean supportBit) {
        this.supportBit = supportBit;
    }

    /**
     * Each group of four starts with its flag as 1 or 0. In most groups the second value comes
     * next, then a fixed 0, and the first value is last, so frequency lands at index 3 and
     * frequencyType at index 1. Values are copied as whole ints with no range check. label is not
     * part of the frame.
     */
    @Override
    public int[] toIntArray() {
        // All 48 slots are assigned below, including the fixed zeros, so none relies on the
        // array's default value.
        int[] data = new int[getLength()];
        data[0] = supportFrequency ? 1 : 0;
        data[1] = frequencyType;
        data[2] = 0;
        data[3] = frequency;

        // Curve, bit and mode repeat the frequency layout four slots apart: flag, type, 0, value.
        data[4] = supportCurve ? 1 : 0;
        data[5] = curveType;
        data[6] = 0;
        data[7] = curve;

        data[8] = supportBit ? 1 : 0;
        data[9] = bitType;
        data[10] = 0;
        data[11] = bit;

        data[12] = supportMode ? 1 : 0;
        data[13] = modeType;
        data[14] = 0;
        data[15] = mode;

        // The dimming range has no zero slot: dimmingRangeType, then dimmingMin, then dimmingMax.
        data[16] = supportDimmingRange ? 1 : 0;
        data[17] = dimmingRangeType;
        data[18] = dimmingMin;
        data[19] = dimmingMax;

        // The three gradient times keep only their low 16 bits, split into a high and a low byte.
        // Example: bootGradientTime = 0x1234 gives hex "00001234", so data[22] = 0x12 = 18 and
        // data[23] = 0x34 = 52; bits above 16 are dropped. Negative values work too, since the hex
        // string always has eight digits.
        String bootGradientHex = CommonUtil.toHexString(bootGradientTime);
        data[20] = supportBootGradientTime ? 1 : 0;
        data[21] = bootGradientTimeType;
        // substring(4, 6) is the second-lowest byte and substring(6, 8) the lowest, as the hex
        // string holds the int high byte first. For 70000 the string is "00011170", giving 17 and
        // 112, which read back as 17 * 256 + 112 = 4464 rather than 70000.
        data[22] = Integer.parseInt(bootGradientHex.substring(4, 6), 16);
        data[23] = Integer.parseInt(bootGradientHex.substring(6, 8), 16);

        // The empty value 0xFFFF formats as "0000ffff" and becomes 255 in data[26] and 255 in
        // data[27].
        String shutdownGradientHex = CommonUtil.toHexString(shutdownGradientTime);
        data[24] = supportShutdownGradientTime ? 1 : 0;
        data[25] = shutdownGradientTimeType;
        data[26] = Integer.parseInt(shutdownGradientHex.substring(4, 6), 16);
        data[27] = Integer.parseInt(shutdownGradientHex.substring(6, 8), 16);

        // Slot 29 holds dimmingGradientMode where other groups hold a type; a dimmingGradientTime
        // of 50 gives "00000032", so data[30] is 0 and data[31] is 50.
        String dimmingGradientHex = CommonUtil.toHexString(dimmingGradientTime);
        data[28] = supportDimmingGradientTime ? 1 : 0;
        data[29] = dimmingGradientMode;
        data[30] = Integer.parseInt(dimmingGradientHex.substring(4, 6), 16);
        data[31] = Integer.parseInt(dimmingGradientHex.substring(6, 8), 16);

        // The last four groups return to the flag, type, zero, value layout and end at data[47],
        // the last slot getLength allows.
        data[32] = supportBuzzer ? 1 : 0;
        data[33] = buzzerType;
        data[34] = 0;
        data[35] = buzzer;

        data[36] = supportScreenLock ? 1 : 0;
        data[37] = screenLockType;
        data[38] = 0;
        data[39] = screenLock;

        data[40] = supportScreenSaver ? 1 : 0;
        data[41] = screenSaverType;
        data[42] = 0;
        data[43] = screenSaver;

        data[44] = supportBootDefault ? 1 : 0;
        data[45] = bootDefaultBrightnessType;
        data[46] = 0;
        data[47] = bootDefaultBrightness;
        return data;
    }

    /**
     * Goes to data[15].
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Goes to data[12] as 1 or 0.
     */
    public void setSupportMode(boolean supportMode) {
        this.supportMode = supportMode;
    }

    public boolean isSupportFrequency() {
        return supportFrequency;
    }

    /**
     * Nothing written holds a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * Goes to data[18]; it is stored apart from dimmingMax and never compared with it.
     */
    public void setDimmingMin(int dimmingMin) {
        this.dimmingMin = dimmingMin;
    }

    /**
     * Goes to data[16] as 1 or 0.
     */
    public void setSupportDimmingRange(boolean supportDimmingRange) {
        this.supportDimmingRange = supportDimmingRange;
    }

    /**
     * Goes to data[19], the last slot of the dimming range group.
     */
    public void setDimmingMax(int dimmingMax) {
        this.dimmingMax = dimmingMax;
    }

    /**
     * Goes to data[20] as 1 or 0.
     */
    public void setSupportBootGradientTime(boolean supportBootGradientTime) {
        this.supportBootGradientTime = supportBootGradientTime;
    }

    public boolean isSupportCurve() {
        return supportCurve;
    }

    public int getCurve() {
        return curve;
    }

    /**
     * The full int is kept here and in the Parcel, but toIntArray sends only its low 16 bits, to
     * data[22] and data[23].
     */
    public void setBootGradientTime(int bootGradientTime) {
        this.bootGradientTime = bootGradientTime;
    }

    /**
     * Goes to data[24] as 1 or 0.
     */
    public void setSupportShutdownGradientTime(boolean supportShutdownGradientTime) {
        this.supportShutdownGradientTime = supportShutdownGradientTime;
    }

    /**
     * Goes to data[26] and data[27] through the same 16-bit split.
     */
    public void setShutdownGradientTime(int shutdownGradientTime) {
        this.shutdownGradientTime = shutdownGradientTime;
    }

    /**
     * Goes to data[28] as 1 or 0.
     */
    public void setSupportDimmingGradientTime(boolean supportDimmingGradientTime) {
        this.supportDimmingGradientTime = supportDimmingGradientTime;
    }

    public boolean isSupportBit() {
        return supportBit;
    }

    public int getBit() {
        return bit;
    }

    /**
     * Goes to data[30] and data[31] through the same 16-bit split.
     */
    public void setDimmingGradientTime(int dimmingGradientTime) {
        this.dimmingGradientTime = dimmingGradientTime;
    }

    /**
     * Goes to data[32] as 1 or 0.
     */
    public void setSupportBuzzer(boolean supportBuzzer) {
        this.supportBuzzer = supportBuzzer;
    }

    /**
     * Goes to data[35].
     */
    public void setBuzzer(int buzzer) {
        this.buzzer = buzzer;
    }

    /**
     * Goes to data[36] as 1 or 0.
     */
    public void setSupportScreenLock(boolean supportScreenLock) {
        this.supportScreenLock = supportScreenLock;
    }

    public boolean isSupportMode() {
        return supportMode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Goes to data[39].
     */
    public void setScreenLock(int screenLock) {
        this.screenLock = screenLock;
    }

    /**
     * Goes to data[40] as 1 or 0.
     */
    public void setSupportScreenSaver(boolean supportScreenSaver) {
        this.supportScreenSaver = supportScreenSaver;
    }

    /**
     * Goes to data[43].
     */
    public void setScreenSaver(int screenSaver) {
        this.screenSaver = screenSaver;
    }

    /**
     * Goes to data[44] as 1 or 0.
     */
    public void setSupportBootDefault(boolean supportBootDefault) {
        this.supportBootDefault = supportBootDefault;
    }

    public boolean isSupportDimmingRange() {
        return supportDimmingRange;
    }

    public int getDimmingMin() {
        return dimmingMin;
    }

    /**
     * Goes to data[47], the final frame slot.
     */
    public void setBootDefaultBrightness(int bootDefaultBrightness) {
        this.bootDefaultBrightness = bootDefaultBrightness;
    }

    public int getDimmingMax() {
        return dimmingMax;
    }

    /**
     * Goes to data[1], two slots ahead of the frequency value.
     */
    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    /**
     * Goes to data[5].
     */
    public void setCurveType(int curveType) {
        this.curveType = curveType;
    }

    public boolean isSupportBootGradientTime() {
        return supportBootGradientTime;
    }

    /**
     * Returns the stored int, which differs from what the frame carries whenever it lies outside 0
     * to 0xFFFF.
     */
    public int getBootGradientTime() {
        return bootGradientTime;
    }

    /**
     * Goes to data[9].
     */
    public void setBitType(int bitType) {
        this.bitType = bitType;
    }

    /**
     * Goes to data[13].
     */
    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public boolean isSupportShutdownGradientTime() {
        return supportShutdownGradientTime;
    }

    public int getShutdownGradientTime() {
        return shutdownGradientTime;
    }

    /**
     * Goes to data[17], directly before dimmingMin.
     */
    public void setDimmingRangeType(int dimmingRangeType) {
        this.dimmingRangeType = dimmingRangeType;
    }

    /**
     * Goes to data[21].
     */
    public void setBootGradientTimeType(int bootGradientTimeType) {
        this.bootGradientTimeType = bootGradientTimeType;
    }

    public boolean isSupportDimmingGradientTime() {
        return supportDimmingGradientTime;
    }

    public int getDimmingGradientTime() {
        return dimmingGradientTime;
    }

    /**
     * Goes to data[25].
     */
    public void setShutdownGradientTimeType(int shutdownGradientTimeType) {
        this.shutdownGradientTimeType = shutdownGradientTimeType;
    }

    /**
     * Goes to data[29]; toIntArray places it where other groups place a type.
     */
    public void setDimmingGradientMode(int dimmingGradientMode) {
        this.dimmingGradientMode = dimmingGradientMode;
    }

    public boolean isSupportBuzzer() {
        return supportBuzzer;
    }

    public int getBuzzer() {
        return buzzer;
    }

    /**
     * Goes to data[33].
     */
    public void setBuzzerType(int buzzerType) {
        this.buzzerType = buzzerType;
    }

    /**
     * Goes to data[37].
     */
    public void setScreenLockType(int screenLockType) {
        this.screenLockType = screenLockType;
    }

    public boolean isSupportScreenLock() {
        return supportScreenLock;
    }

    public int getScreenLock() {
        return screenLock;
    }

    /**
     * Goes to data[41].
     */
    public void setScreenSaverType(int screenSaverType) {
        this.screenSaverType = screenSaverType;
    }

    /**
     * Goes to data[45].
     */
    public void setBootDefaultBrightnessType(int bootDefaultBrightnessType) {
        this.bootDefaultBrightnessType = bootDefaultBrightnessType;
    }

    public boolean isSupportScreenSaver() {
        return supportScreenSaver;
    }

    public int getScreenSaver() {
        return screenSaver;
    }

    /**
     * flags is not used; each boolean becomes a single byte of 1 or 0, followed by that group's
     * ints in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null label survives the round trip, since writeString and readString both carry null.
        dest.writeString(label);
        dest.writeByte(supportFrequency ? (byte) 1 : 0);
        dest.writeInt(frequency);
        dest.writeInt(frequencyType);
        dest.writeByte(supportCurve ? (byte) 1 : 0);
        dest.writeInt(curve);
        dest.writeInt(curveType);
        dest.writeByte(supportBit ? (byte) 1 : 0);
        dest.writeInt(bit);
        dest.writeInt(bitType);
        dest.writeByte(supportMode ? (byte) 1 : 0);
        dest.writeInt(mode);
        dest.writeInt(modeType);
        dest.writeByte(supportDimmingRange ? (byte) 1 : 0);
        dest.writeInt(dimmingMin);
        dest.writeInt(dimmingMax);
        dest.writeInt(dimmingRangeType);
        dest.writeByte(supportBootGradientTime ? (byte) 1 : 0);
        dest.writeInt(bootGradientTime);
        dest.writeInt(bootGradientTimeType);
        dest.writeByte(supportShutdownGradientTime ? (byte) 1 : 0);
        dest.writeInt(shutdownGradientTime);
        dest.writeInt(shutdownGradientTimeType);
        dest.writeByte(supportDimmingGradientTime ? (byte) 1 : 0);
        dest.writeInt(dimmingGradientTime);
        dest.writeInt(dimmingGradientMode);
        dest.writeByte(supportBuzzer ? (byte) 1 : 0);
        dest.writeInt(buzzer);
        dest.writeInt(buzzerType);
        dest.writeByte(supportScreenLock ? (byte) 1 : 0);
        dest.writeInt(screenLock);
        dest.writeInt(screenLockType);
        dest.writeByte(supportScreenSaver ? (byte) 1 : 0);
        dest.writeInt(screenSaver);
        dest.writeInt(screenSaverType);
        dest.writeByte(supportBootDefault ? (byte) 1 : 0);
        dest.writeInt(bootDefaultBrightness);
        dest.writeInt(bootDefaultBrightnessType);
    }

    /** The label is the model, e.g. "LT-912-OLED". */
    public String getModel() {
        return label;
    }
}
