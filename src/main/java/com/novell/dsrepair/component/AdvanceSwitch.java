/*
 * Holds a flat record of option switches, most of them single bytes, along with a few long values,
 * two ASCII byte buffers and mode codes defined as byte constants. Every field is public, so
 * callers can read or write it directly as well as through the getter and setter pairs. Those
 * pairs do no checking; they only copy a value in or out. The two String setters are different:
 * each encodes its text as ASCII and replaces the whole byte array rather than filling the
 * existing one. No method depends on another having been called first.
 */
package com.novell.dsrepair.component;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AdvanceSwitch {

    /**
     * Mode codes run without gaps from 0x00 to 0x16 (0 to 22). A field such as advancedMode starts
     * at 0, Java's default, so it equals ADV_MODE_NONE until a setter changes it.
     */
    public static final byte ADV_MODE_NONE = 0x00;
    public static final byte ADV_MODE_LEGACY = 0x01;
    public static final byte ADV_MODE_VERBOSE = 0x02;
    public static final byte ADV_MODE_STREAM = 0x03;
    public static final byte ADV_MODE_FCACHE = 0x04;
    public static final byte ADV_MODE_SUPERC = 0x05;
    public static final byte ADV_MODE_AUDIT = 0x06;
    public static final byte ADV_MODE_SYNTAX = 0x07;
    public static final byte ADV_MODE_ATTRDEL = 0x08;
    public static final byte ADV_MODE_ZEROVOLIDS = 0x09;
    public static final byte ADV_MODE_FIX_SCHEMA = 0x0a;
    public static final byte ADV_MODE_DUPTS = 0x0b;
    public static final byte ADV_MODE_OLD_REFCHK = 0x0c;
    public static final byte ADV_MODE_NO_REFCHK = 0x0d;
    public static final byte ADV_MODE_SKIP_FLAGS = 0x0e;
    public static final byte ADV_MODE_ARCHIVE_CHK = 0x0f;
    public static final byte ADV_MODE_NO_SPACE_CHK = 0x10;
    public static final byte ADV_MODE_CHECK_TV = 0x11;
    public static final byte ADV_MODE_UPDATE_ACLS = 0x12;
    public static final byte ADV_MODE_ADV_REFCHECK = 0x13;
    public static final byte ADV_MODE_UPDATE_LRUT = 0x14;
    public static final byte ADV_MODE_DO_REFCHK = 0x15;
    public static final byte ADV_MODE_DISABLE_NDO = 0x16;
    /**
     * This second group, 100 to 109, sits apart from the 0 to 22 range, so no value is shared
     * between the groups. 109 still fits because a signed byte reaches 127.
     */
    public static final byte ADV_MODE_FUTURE_SWITCH0 = 100;
    public static final byte ADV_MODE_FUTURE_SWITCH1 = 101;
    public static final byte ADV_MODE_FUTURE_SWITCH2 = 102;
    public static final byte ADV_MODE_FUTURE_SWITCH3 = 103;
    public static final byte ADV_MODE_FUTURE_SWITCH4 = 104;
    public static final byte ADV_MODE_FUTURE_SWITCH5 = 105;
    public static final byte ADV_MODE_FUTURE_SWITCH6 = 106;
    public static final byte ADV_MODE_FUTURE_SWITCH7 = 107;
    public static final byte ADV_MODE_FUTURE_SWITCH8 = 108;
    public static final byte ADV_MODE_FUTURE_SWITCH9 = 109;
    public static final int MAX_SCHEMA_NAME_CHARS = 32;
    /**
     * Sets only the starting size of pszUsrTmpDibPath. setPszUsrTmpDibPath replaces that buffer
     * with one sized to the given string, so later lengths can differ from 128.
     */
    public static final int MAX_PATH_LEN = 128;
    private static final long UINT_MIN = 0;
    private static final long UINT_MAX = 0xffffffffL;
    /**
     * Switches that are never set read as 0, Java's default for byte and long fields, because the
     * class declares no constructor that assigns them.
     */
    public byte enable;
    public byte advancedMode;
    public byte destroyReplica;
    public byte alternateDIB;
    public byte INSMode;
    public long NetAddrTime;
    /**
     * Starts as four zero bytes. Both setRealFiles overloads replace the array rather than writing
     * into it, so its length follows whatever was last set.
     */
    public byte[] RealFiles = new byte[4]; /* Real file names     */
    public byte Killer2;
    public byte Killer3;
    public byte Killer6;
    public byte Killer7;
    public byte Killer8;
    public byte KillerI;
    public byte FindMoveObit;
    public byte NLSMode;
    public byte SetUnknownPerReplica;
    public byte ignoreVersion;
    public byte Graft;
    public long noNUT;
    public byte dsrTimeStampObits;
    public byte ZenMode;
    public byte CheckAttrID;
    public byte syntaxChange;
    public byte axExactAttribute;
    public byte axExactAttributeID;
    public byte axAttrWrongRefs;
    public long NewAttrSyntax;
    /**
     * Begins as an empty, non-null string, so getCharAttrName returns non-null until a caller
     * stores null.
     */
    public String charAttrName = new String();
    public byte timestampEverything;
    public long dbgFlag;
    public byte RemoveExtrefsCache;
    public byte usrTmpDibPath;
    public byte pszUsrTmpDibPath[] = new byte[MAX_PATH_LEN];
    public byte remoteSchemaImportFlags;

    public byte getEnable() {
        return enable;
    }

    public void setEnable(byte enable) {
        this.enable = enable;
    }

    public byte getAdvancedMode() {
        return advancedMode;
    }

    public void setAdvancedMode(byte advancedMode) {
        this.advancedMode = advancedMode;
    }

    public byte getDestroyReplica() {
        return destroyReplica;
    }

    public void setDestroyReplica(byte destroyReplica) {
        this.destroyReplica = destroyReplica;
    }

    public byte getAlternateDIB() {
        return alternateDIB;
    }

    public void setAlternateDIB(byte alternateDIB) {
        this.alternateDIB = alternateDIB;
    }

    public byte getINSMode() {
        return INSMode;
    }

    public void setINSMode(byte INSMode) {
        this.INSMode = INSMode;
    }

    /**
     * Returns the stored array itself, so any change the caller makes to its contents is seen by
     * this object.
     */
    public byte[] getRealFiles() {
        return RealFiles;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through
     * getRealFiles.
     */
    public void setRealFiles(byte[] RealFiles) {
        this.RealFiles = RealFiles;
    }

    public byte getKiller2() {
        return Killer2;
    }

    public void setKiller2(byte Killer2) {
        this.Killer2 = Killer2;
    }

    public byte getKiller3() {
        return Killer3;
    }

    public void setKiller3(byte Killer3) {
        this.Killer3 = Killer3;
    }

    public byte getKiller6() {
        return Killer6;
    }

    public void setKiller6(byte Killer6) {
        this.Killer6 = Killer6;
    }

    public byte getKiller7() {
        return Killer7;
    }

    public void setKiller7(byte Killer7) {
        this.Killer7 = Killer7;
    }

    public byte getKiller8() {
        return Killer8;
    }

    public void setKiller8(byte Killer8) {
        this.Killer8 = Killer8;
    }

    public byte getKillerI() {
        return KillerI;
    }

    public void setKillerI(byte KillerI) {
        this.KillerI = KillerI;
    }

    public byte getFindMoveObit() {
        return FindMoveObit;
    }

    public void setFindMoveObit(byte FindMoveObit) {
        this.FindMoveObit = FindMoveObit;
    }

    public byte getNLSMode() {
        return NLSMode;
    }

    public void setNLSMode(byte NLSMode) {
        this.NLSMode = NLSMode;
    }

    public byte getSetUnknownPerReplica() {
        return SetUnknownPerReplica;
    }

    public void setSetUnknownPerReplica(byte SetUnknownPerReplica) {
        this.SetUnknownPerReplica = SetUnknownPerReplica;
    }

    public byte getIgnoreVersion() {
        return ignoreVersion;
    }

    public void setIgnoreVersion(byte ignoreVersion) {
        this.ignoreVersion = ignoreVersion;
    }

    public byte getGraft() {
        return Graft;
    }

    public void setGraft(byte Graft) {
        this.Graft = Graft;
    }

    public long getNoNUT() {
        return noNUT;
    }

    public void setNoNUT(long noNUT) {
        this.noNUT = noNUT;
    }

    public byte getDsrTimeStampObits() {
        return dsrTimeStampObits;
    }

    public void setDsrTimeStampObits(byte dsrTimeStampObits) {
        this.dsrTimeStampObits = dsrTimeStampObits;
    }

    public byte getZenMode() {
        return ZenMode;
    }

    public void setZenMode(byte ZenMode) {
        this.ZenMode = ZenMode;
    }

    public byte getCheckAttrID() {
        return CheckAttrID;
    }

    public void setCheckAttrID(byte CheckAttrID) {
        this.CheckAttrID = CheckAttrID;
    }

    public byte getSyntaxChange() {
        return syntaxChange;
    }

    public void setSyntaxChange(byte syntaxChange) {
        this.syntaxChange = syntaxChange;
    }

    public byte getAxExactAttribute() {
        return axExactAttribute;
    }

    public void setAxExactAttribute(byte axExactAttribute) {
        this.axExactAttribute = axExactAttribute;
    }

    public byte getAxExactAttributeID() {
        return axExactAttributeID;
    }

    public void setAxExactAttributeID(byte axExactAttributeID) {
        this.axExactAttributeID = axExactAttributeID;
    }

    public byte getAxAttrWrongRefs() {
        return axAttrWrongRefs;
    }

    public void setAxAttrWrongRefs(byte axAttrWrongRefs) {
        this.axAttrWrongRefs = axAttrWrongRefs;
    }

    public byte getTimestampEverything() {
        return timestampEverything;
    }

    public void setTimestampEverything(byte timestampEverything) {
        this.timestampEverything = timestampEverything;
    }

    public long getDbgFlag() {
        return dbgFlag;
    }

    /**
     * The int argument is widened to long with sign extension, so -1 is stored as -1L rather than
     * 4294967295. setNetAddrTime and setNewAttrSyntax behave the same way.
     */
    public void setDbgFlag(int dbgFlag) {
        this.dbgFlag = dbgFlag;
    }

    public byte getRemoveExtrefsCache() {
        return RemoveExtrefsCache;
    }

    public void setRemoveExtrefsCache(byte RemoveExtrefsCache) {
        this.RemoveExtrefsCache = RemoveExtrefsCache;
    }

    public byte getUsrTmpDibPath() {
        return usrTmpDibPath;
    }

    public void setUsrTmpDibPath(byte usrTmpDibPath) {
        this.usrTmpDibPath = usrTmpDibPath;
    }

    public byte getRemoteSchemaImportFlags() {
        return remoteSchemaImportFlags;
    }

    public void setRemoteSchemaImportFlags(byte remoteSchemaImportFlags) {
        this.remoteSchemaImportFlags = remoteSchemaImportFlags;
    }

    public long getNetAddrTime() {
        return NetAddrTime;
    }

    public void setNetAddrTime(int NetAddrTime) {
        this.NetAddrTime = NetAddrTime;

    }

    /**
     * Replaces RealFiles with the ASCII encoding of the text; for example, "abc" gives the three
     * bytes 0x61 0x62 0x63. A null value throws NullPointerException before anything is stored.
     */
    public void setRealFiles(String value) {
        try {
            this.RealFiles = value.getBytes("ASCII");
        } catch (UnsupportedEncodingException ex) {
            // ASCII is a charset every Java platform must support, so this branch is not expected
            // to run. If it did, RealFiles would keep its previous value and the error would be
            // logged at SEVERE with no message.
            Logger.getLogger(AdvanceSwitch.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public long getNewAttrSyntax() {
        return NewAttrSyntax;
    }

    public void setNewAttrSyntax(int NewAttrSyntax) {
        this.NewAttrSyntax = NewAttrSyntax;
    }

    public String getCharAttrName() {
        return charAttrName;
    }

    public void setCharAttrName(String charAttrName) {
        this.charAttrName = charAttrName;
    }

    /**
     * Returns the live buffer: the zeroed 128-byte array until setPszUsrTmpDibPath runs, then
     * exactly the encoded string's bytes, with no terminating zero added.
     */
    public byte[] getPszUsrTmpDibPath() {
        return pszUsrTmpDibPath;
    }

    /**
     * Like the String form of setRealFiles, this swaps in a new array instead of copying into the
     * 128-byte buffer. Text longer than MAX_PATH_LEN is therefore stored whole, and a null value
     * throws NullPointerException.
     */
    public void setPszUsrTmpDibPath(String value) {
        try {
            this.pszUsrTmpDibPath = value.getBytes("ASCII");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(AdvanceSwitch.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
