package com.calnevio.ltech.rdm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnevio.ltech.rdm.util.CommonUtil;

/**
 * A label plus twelve groups, each a flag with two or three ints. toIntArray turns them into a
 * 48-int frame, and the object travels between components as a Parcelable.
 */
public class SettingsData extends SettingsBase implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates, so its slots
     * stay null.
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
    private boolean flagA;
    private int valueA;
    private int valueB;
    private boolean flagB;
    private int valueC;
    private int valueD;
    private boolean flagC;
    private int valueE;
    private int valueF;
    private boolean flagD;
    private int valueG;
    private int valueH;
    private boolean flagE;
    private int valueI;
    private int valueJ;
    private int valueK;
    private boolean flagF;
    private int valueL;
    private int valueM;
    private boolean flagG;
    private int valueN;
    private int valueO;
    private boolean flagH;
    private int valueP;
    private int valueQ;
    private boolean flagI;
    private int valueR;
    private int valueS;
    private boolean flagJ;
    private int valueT;
    private int valueU;
    private boolean flagK;
    private int valueV;
    private int valueW;
    private boolean flagL;
    private int valueX;
    private int valueY;

    public SettingsData() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: label first, then each flag as
     * one byte followed by its ints. Adding, removing or reordering a field here without the same
     * change there shifts every later read.
     */
    protected SettingsData(Parcel in) {
        label = in.readString();
        // Any nonzero byte counts as true; writeToParcel only writes 0 or 1.
        flagA = in.readByte() != 0;
        valueA = in.readInt();
        valueB = in.readInt();
        flagB = in.readByte() != 0;
        valueC = in.readInt();
        valueD = in.readInt();
        flagC = in.readByte() != 0;
        valueE = in.readInt();
        valueF = in.readInt();
        flagD = in.readByte() != 0;
        valueG = in.readInt();
        valueH = in.readInt();
        flagE = in.readByte() != 0;
        valueI = in.readInt();
        valueJ = in.readInt();
        // Group E is the only one with three ints; valueK follows valueJ here.
        valueK = in.readInt();
        flagF = in.readByte() != 0;
        valueL = in.readInt();
        valueM = in.readInt();
        flagG = in.readByte() != 0;
        valueN = in.readInt();
        valueO = in.readInt();
        flagH = in.readByte() != 0;
        valueP = in.readInt();
        valueQ = in.readInt();
        flagI = in.readByte() != 0;
        valueR = in.readInt();
        valueS = in.readInt();
        flagJ = in.readByte() != 0;
        valueT = in.readInt();
        valueU = in.readInt();
        flagK = in.readByte() != 0;
        valueV = in.readInt();
        valueW = in.readInt();
        flagL = in.readByte() != 0;
        valueX = in.readInt();
        valueY = in.readInt();
    }

    public boolean isFlagL() {
        return flagL;
    }

    public int getValueX() {
        return valueX;
    }

    public int getValueQ() {
        return valueQ;
    }

    public void setValueA(int valueA) {
        this.valueA = valueA;
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    /**
     * Twelve groups of four ints. toIntArray sizes its array from this, so it must cover index 47.
     */
    @Override
    public int getLength() {
        return 48;
    }

    public void setValueC(int valueC) {
        this.valueC = valueC;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

    public void setValueE(int valueE) {
        this.valueE = valueE;
    }

    public void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }

    /**
     * Each group of four starts with its flag as 1 or 0. In most groups the second value comes
     * next, then a fixed 0, and the first value is last, so valueA lands at index 3 and valueB at
     * index 1. Values are copied as whole ints with no range check. label is not part of the
     * frame.
     */
    @Override
    public int[] toIntArray() {
        int[] data = new int[getLength()];
        data[0] = flagA ? 1 : 0;
        data[1] = valueB;
        data[2] = 0;
        data[3] = valueA;

        data[4] = flagB ? 1 : 0;
        data[5] = valueD;
        data[6] = 0;
        data[7] = valueC;

        data[8] = flagC ? 1 : 0;
        data[9] = valueF;
        data[10] = 0;
        data[11] = valueE;

        data[12] = flagD ? 1 : 0;
        data[13] = valueH;
        data[14] = 0;
        data[15] = valueG;

        // Group E has no zero slot: valueK, then valueI, then valueJ.
        data[16] = flagE ? 1 : 0;
        data[17] = valueK;
        data[18] = valueI;
        data[19] = valueJ;

        // Groups F, G and H keep only the low 16 bits of valueL, valueN and valueP, split into a
        // high and a low byte. Example: valueL = 0x1234 gives hex "00001234", so data[22] = 0x12 =
        // 18 and data[23] = 0x34 = 52; bits above 16 are dropped. Negative values work too, since
        // the hex string always has eight digits.
        String gohex = CommonUtil.toHexString(valueL);
        data[20] = flagF ? 1 : 0;
        data[21] = valueM;
        data[22] = Integer.parseInt(gohex.substring(4, 6), 16);
        data[23] = Integer.parseInt(gohex.substring(6, 8), 16);

        String lehex = CommonUtil.toHexString(valueN);
        data[24] = flagG ? 1 : 0;
        data[25] = valueO;
        data[26] = Integer.parseInt(lehex.substring(4, 6), 16);
        data[27] = Integer.parseInt(lehex.substring(6, 8), 16);

        String fahex = CommonUtil.toHexString(valueP);
        data[28] = flagH ? 1 : 0;
        data[29] = valueQ;
        data[30] = Integer.parseInt(fahex.substring(4, 6), 16);
        data[31] = Integer.parseInt(fahex.substring(6, 8), 16);

        data[32] = flagI ? 1 : 0;
        data[33] = valueS;
        data[34] = 0;
        data[35] = valueR;

        data[36] = flagJ ? 1 : 0;
        data[37] = valueU;
        data[38] = 0;
        data[39] = valueT;

        data[40] = flagK ? 1 : 0;
        data[41] = valueW;
        data[42] = 0;
        data[43] = valueV;

        data[44] = flagL ? 1 : 0;
        data[45] = valueY;
        data[46] = 0;
        data[47] = valueX;
        return data;
    }

    public void setValueG(int valueG) {
        this.valueG = valueG;
    }

    public void setFlagD(boolean flagD) {
        this.flagD = flagD;
    }

    public boolean isFlagA() {
        return flagA;
    }

    /**
     * No file descriptors are written, so no content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getValueA() {
        return valueA;
    }

    public void setValueI(int valueI) {
        this.valueI = valueI;
    }

    public void setFlagE(boolean flagE) {
        this.flagE = flagE;
    }

    public void setValueJ(int valueJ) {
        this.valueJ = valueJ;
    }

    public void setFlagF(boolean flagF) {
        this.flagF = flagF;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public int getValueC() {
        return valueC;
    }

    public void setValueL(int valueL) {
        this.valueL = valueL;
    }

    public void setFlagG(boolean flagG) {
        this.flagG = flagG;
    }

    public void setValueN(int valueN) {
        this.valueN = valueN;
    }

    public void setFlagH(boolean flagH) {
        this.flagH = flagH;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public int getValueE() {
        return valueE;
    }

    public void setValueP(int valueP) {
        this.valueP = valueP;
    }

    public void setFlagI(boolean flagI) {
        this.flagI = flagI;
    }

    public void setValueR(int valueR) {
        this.valueR = valueR;
    }

    public void setFlagJ(boolean flagJ) {
        this.flagJ = flagJ;
    }

    public boolean isFlagD() {
        return flagD;
    }

    public int getValueG() {
        return valueG;
    }

    public void setValueT(int valueT) {
        this.valueT = valueT;
    }

    public void setFlagK(boolean flagK) {
        this.flagK = flagK;
    }

    public void setValueV(int valueV) {
        this.valueV = valueV;
    }

    public void setFlagL(boolean flagL) {
        this.flagL = flagL;
    }

    public boolean isFlagE() {
        return flagE;
    }

    public int getValueI() {
        return valueI;
    }

    public void setValueX(int valueX) {
        this.valueX = valueX;
    }

    public int getValueJ() {
        return valueJ;
    }

    public void setValueB(int valueB) {
        this.valueB = valueB;
    }

    public void setValueD(int valueD) {
        this.valueD = valueD;
    }

    public boolean isFlagF() {
        return flagF;
    }

    public int getValueL() {
        return valueL;
    }

    public void setValueF(int valueF) {
        this.valueF = valueF;
    }

    public void setValueH(int valueH) {
        this.valueH = valueH;
    }

    public boolean isFlagG() {
        return flagG;
    }

    public int getValueN() {
        return valueN;
    }

    public void setValueK(int valueK) {
        this.valueK = valueK;
    }

    public void setValueM(int valueM) {
        this.valueM = valueM;
    }

    public boolean isFlagH() {
        return flagH;
    }

    public int getValueP() {
        return valueP;
    }

    public void setValueO(int valueO) {
        this.valueO = valueO;
    }

    public void setValueQ(int valueQ) {
        this.valueQ = valueQ;
    }

    public boolean isFlagI() {
        return flagI;
    }

    public int getValueR() {
        return valueR;
    }

    public void setValueS(int valueS) {
        this.valueS = valueS;
    }

    public void setValueU(int valueU) {
        this.valueU = valueU;
    }

    public boolean isFlagJ() {
        return flagJ;
    }

    public int getValueT() {
        return valueT;
    }

    public void setValueW(int valueW) {
        this.valueW = valueW;
    }

    public void setValueY(int valueY) {
        this.valueY = valueY;
    }

    public boolean isFlagK() {
        return flagK;
    }

    public int getValueV() {
        return valueV;
    }

    /**
     * Write order must mirror the Parcel constructor; flags go out as single bytes, 1 or 0. label
     * may be null, since writeString accepts it and readString gives null back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeByte(flagA ? (byte) 1 : 0);
        dest.writeInt(valueA);
        dest.writeInt(valueB);
        dest.writeByte(flagB ? (byte) 1 : 0);
        dest.writeInt(valueC);
        dest.writeInt(valueD);
        dest.writeByte(flagC ? (byte) 1 : 0);
        dest.writeInt(valueE);
        dest.writeInt(valueF);
        dest.writeByte(flagD ? (byte) 1 : 0);
        dest.writeInt(valueG);
        dest.writeInt(valueH);
        dest.writeByte(flagE ? (byte) 1 : 0);
        dest.writeInt(valueI);
        dest.writeInt(valueJ);
        dest.writeInt(valueK);
        dest.writeByte(flagF ? (byte) 1 : 0);
        dest.writeInt(valueL);
        dest.writeInt(valueM);
        dest.writeByte(flagG ? (byte) 1 : 0);
        dest.writeInt(valueN);
        dest.writeInt(valueO);
        dest.writeByte(flagH ? (byte) 1 : 0);
        dest.writeInt(valueP);
        dest.writeInt(valueQ);
        dest.writeByte(flagI ? (byte) 1 : 0);
        dest.writeInt(valueR);
        dest.writeInt(valueS);
        dest.writeByte(flagJ ? (byte) 1 : 0);
        dest.writeInt(valueT);
        dest.writeInt(valueU);
        dest.writeByte(flagK ? (byte) 1 : 0);
        dest.writeInt(valueV);
        dest.writeInt(valueW);
        dest.writeByte(flagL ? (byte) 1 : 0);
        dest.writeInt(valueX);
        dest.writeInt(valueY);
    }

    /**
     * The settings screen and ParamSendPresenter call the groups by meaning; these names read and
     * write the same fields as the lettered ones. The label is the model, e.g. "LT-912-OLED".
     */
    public String getModel() {
        return label;
    }

    /** Group A is the output frequency: 0 high, 1 standard, 2 middle, 3 low. */
    public boolean isSupportFrequency() {
        return flagA;
    }

    public int getFrequency() {
        return valueA;
    }

    public void setFrequency(int frequency) {
        this.valueA = frequency;
    }

    /**
     * Group B is the dimming curve: 100 linear, 101 standard, 102 logarithmic, any other value a
     * custom curve in tenths.
     */
    public boolean isSupportCurve() {
        return flagB;
    }

    public int getCurve() {
        return valueC;
    }

    public void setCurve(int curve) {
        this.valueC = curve;
    }

    /** Group C is the DMX resolution: 0 for 8 bit, 1 for 16 bit, which doubles the channels. */
    public boolean isSupportBit() {
        return flagC;
    }

    public boolean isChannelsEnabled() {
        return flagC;
    }

    public int getBit() {
        return valueE;
    }

    public void setBit(int bit) {
        this.valueE = bit;
    }

    public int getChannelMode() {
        return valueE;
    }

    /**
     * Group D is the colour mode, 0 to 4 for dim, CT, RGB, RGBW and RGBWY, i.e. the channels per
     * segment less one.
     */
    public boolean isSupportMode() {
        return flagD;
    }

    public boolean isDmxEnabled() {
        return flagD;
    }

    public int getMode() {
        return valueG;
    }

    public void setMode(int mode) {
        this.valueG = mode;
    }

    public int getSegmentIndex() {
        return valueG;
    }

    /** Group E is the dimming range in percent: valueI the minimum, valueJ the maximum. */
    public boolean isSupportDimmingRange() {
        return flagE;
    }

    public int getDimmingMin() {
        return valueI;
    }

    public void setDimmingMin(int dimmingMin) {
        this.valueI = dimmingMin;
    }

    public int getDimmingMax() {
        return valueJ;
    }

    public void setDimmingMax(int dimmingMax) {
        this.valueJ = dimmingMax;
    }

    /** Group F is the boot gradient time in tenths of a second; 0xFFFF is empty. */
    public boolean isSupportBootGradientTime() {
        return flagF;
    }

    public int getBootGradientTime() {
        return valueL;
    }

    public void setBootGradientTime(int bootGradientTime) {
        this.valueL = bootGradientTime;
    }

    /** Group G is the shutdown gradient time in tenths of a second; 0xFFFF is empty. */
    public boolean isSupportShutdownGradientTime() {
        return flagG;
    }

    public int getShutdownGradientTime() {
        return valueN;
    }

    public void setShutdownGradientTime(int shutdownGradientTime) {
        this.valueN = shutdownGradientTime;
    }

    /**
     * Group H is the dimming gradient time; valueQ is its mode, 0 for an on/off toggle, else a
     * time in tenths.
     */
    public boolean isSupportDimmingGradientTime() {
        return flagH;
    }

    public int getDimmingGradientTime() {
        return valueP;
    }

    public void setDimmingGradientTime(int dimmingGradientTime) {
        this.valueP = dimmingGradientTime;
    }

    public int getDimmingGradientMode() {
        return valueQ;
    }

    /** Group I is the buzzer switch, 0 or 1. */
    public boolean isSupportBuzzer() {
        return flagI;
    }

    public int getBuzzer() {
        return valueR;
    }

    public void setBuzzer(int buzzer) {
        this.valueR = buzzer;
    }

    /** Group J is the screen lock switch, 0 or 1. */
    public boolean isSupportScreenLock() {
        return flagJ;
    }

    public int getScreenLock() {
        return valueT;
    }

    public void setScreenLock(int screenLock) {
        this.valueT = screenLock;
    }

    /** Group K is the screen saver: 0 off, 1 address, 2 black. */
    public boolean isSupportScreenSaver() {
        return flagK;
    }

    public int getScreenSaver() {
        return valueV;
    }

    public void setScreenSaver(int screenSaver) {
        this.valueV = screenSaver;
    }

    /** Group L is the boot default brightness in percent. */
    public boolean isSupportBootDefault() {
        return flagL;
    }

    public int getBootDefaultBrightness() {
        return valueX;
    }

    public void setBootDefaultBrightness(int bootDefaultBrightness) {
        this.valueX = bootDefaultBrightness;
    }
}
