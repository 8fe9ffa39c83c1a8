/*
 * ndsgrepair: the native side of jni/NativeSystemCallHelper and jni/n4uSocket.
 * The socket natives are an AF_UNIX stream client of the repair server's command socket.
 * The admin DN, the tree name and the advanced switch go out as one text line each:
 *   adminDn=<dn>, treeName=<name>, advSwitch <field>=<value> ...
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/socket.h>
#include <sys/types.h>
#include <sys/un.h>

JNIEXPORT jint JNICALL Java_com_novell_dsrepair_jni_NativeSystemCallHelper_nativeGetUserID(JNIEnv *env, jobject obj)
{
    return (jint) getuid();
}

JNIEXPORT jint JNICALL Java_com_novell_dsrepair_jni_NativeSystemCallHelper_nativeGetPid(JNIEnv *env, jobject obj)
{
    return (jint) getpid();
}

/* LC_ALL, then LC_MESSAGES, then LANG; "C" when none is set. */
JNIEXPORT jstring JNICALL Java_com_novell_dsrepair_jni_NativeSystemCallHelper_nativeGetLocale(JNIEnv *env, jobject obj)
{
    const char *names[] = { "LC_ALL", "LC_MESSAGES", "LANG" };
    for (int i = 0; i < 3; i++) {
        const char *value = getenv(names[i]);
        if (value != NULL && value[0] != '\0')
            return (*env)->NewStringUTF(env, value);
    }
    return (*env)->NewStringUTF(env, "C");
}

JNIEXPORT jint JNICALL Java_com_novell_dsrepair_jni_n4uSocket_nativeOpen(JNIEnv *env, jobject obj, jstring file, jstring cliName, jint type)
{
    struct sockaddr_un addr;
    const char *path;
    int fd;

    if (file == NULL)
        return -1;
    memset(&addr, 0, sizeof(addr));
    addr.sun_family = AF_UNIX;
    path = (*env)->GetStringUTFChars(env, file, NULL);
    strncpy(addr.sun_path, path, sizeof(addr.sun_path) - 1);
    (*env)->ReleaseStringUTFChars(env, file, path);
    fd = socket(AF_UNIX, SOCK_STREAM, 0);
    if (fd < 0)
        return -1;
    if (connect(fd, (struct sockaddr *) &addr, sizeof(addr)) < 0) {
        close(fd);
        return -1;
    }
    return fd;
}

/* The shutdown wakes a thread that is blocked in a read on this socket. */
JNIEXPORT jint JNICALL Java_com_novell_dsrepair_jni_n4uSocket_nativeClose(JNIEnv *env, jobject obj, jint fd, jstring cliName)
{
    if (fd < 0)
        return -1;
    shutdown(fd, SHUT_RDWR);
    return close(fd);
}

JNIEXPORT jint JNICALL Java_com_novell_dsrepair_jni_n4uSocket_nativeRead(JNIEnv *env, jobject obj, jint fd, jbyteArray data, jint offset, jint len)
{
    char *buf;
    ssize_t n;

    if (len <= 0)
        return 0;
    buf = malloc(len);
    n = read(fd, buf, len);
    if (n > 0)
        (*env)->SetByteArrayRegion(env, data, offset, n, (jbyte *) buf);
    free(buf);
    return n > 0 ? (jint) n : -1;
}

/* One line, newline included, of at most len - 1 bytes stored from offset on; -1 when the stream
 * ends before any byte. */
static jint read_line(JNIEnv *env, jint fd, jbyteArray data, jint offset, jint len)
{
    char *buf = malloc(len > 0 ? len : 1);
    jint count = 0;
    char c;

    while (count < len - 1) {
        if (read(fd, &c, 1) != 1)
            break;
        buf[count++] = c;
        if (c == '\n')
            break;
    }
    if (count > 0)
        (*env)->SetByteArrayRegion(env, data, offset, count, (jbyte *) buf);
    free(buf);
    return count > 0 ? count : -1;
}

JNIEXPORT jint JNICALL Java_com_novell_dsrepair_jni_n4uSocket_nativeReadln(JNIEnv *env, jobject obj, jint fd, jbyteArray data, jint offset, jint len)
{
    return read_line(env, fd, data, offset, len);
}

JNIEXPORT jint JNICALL Java_com_novell_dsrepair_jni_n4uSocket_nativeReadFmtln(JNIEnv *env, jobject obj, jint fd, jbyteArray data, jint offset, jint len)
{
    return read_line(env, fd, data, offset, len);
}

static jint write_all(jint fd, const char *buf, size_t len)
{
    size_t done = 0;

    while (done < len) {
        ssize_t n = send(fd, buf + done, len - done, MSG_NOSIGNAL);
        if (n <= 0)
            return -1;
        done += n;
    }
    return (jint) done;
}

/* The bytes of String.getBytes(), so the count matches the Java side's. */
static jint write_string(JNIEnv *env, jint fd, const char *prefix, jstring s, const char *suffix)
{
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "()[B");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes);
    jsize len = (*env)->GetArrayLength(env, bytes);
    size_t plen = strlen(prefix), slen = strlen(suffix);
    char *buf = malloc(plen + len + slen + 1);
    jint n;

    memcpy(buf, prefix, plen);
    (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *) (buf + plen));
    memcpy(buf + plen + len, suffix, slen);
    n = write_all(fd, buf, plen + len + slen);
    free(buf);
    return n;
}

JNIEXPORT jint JNICALL Java_com_novell_dsrepair_jni_n4uSocket_nativeWrite(JNIEnv *env, jobject obj, jint fd, jstring data)
{
    return write_string(env, fd, "", data, "");
}

JNIEXPORT jint JNICALL Java_com_novell_dsrepair_jni_n4uSocket_nativeWriteAdminDn(JNIEnv *env, jobject obj, jint fd, jstring data)
{
    return write_string(env, fd, "adminDn=", data, "\n");
}

JNIEXPORT jint JNICALL Java_com_novell_dsrepair_jni_n4uSocket_nativeWriteTreeStruct(JNIEnv *env, jobject obj, jint fd, jstring data)
{
    return write_string(env, fd, "treeName=", data, "\n");
}

/* Appends " name=<text>" for a byte array, up to its first zero byte. */
static void append_bytes(JNIEnv *env, char *line, size_t size, const char *name, jbyteArray array)
{
    size_t used = strlen(line);
    jsize len = array != NULL ? (*env)->GetArrayLength(env, array) : 0;
    char *text = calloc(len + 1, 1);

    if (len > 0)
        (*env)->GetByteArrayRegion(env, array, 0, len, (jbyte *) text);
    snprintf(line + used, size - used, " %s=%s", name, text);
    free(text);
}

JNIEXPORT jint JNICALL Java_com_novell_dsrepair_jni_n4uSocket_nativeWriteAdvSwitch(JNIEnv *env, jobject obj, jint fd, jobject sw)
{
    static const char *byteFields[] = { "enable", "advancedMode", "destroyReplica", "alternateDIB", "INSMode",
        "Killer2", "Killer3", "Killer6", "Killer7", "Killer8", "KillerI", "FindMoveObit", "NLSMode",
        "SetUnknownPerReplica", "ignoreVersion", "Graft", "dsrTimeStampObits", "ZenMode", "CheckAttrID",
        "syntaxChange", "axExactAttribute", "axExactAttributeID", "axAttrWrongRefs", "timestampEverything",
        "RemoveExtrefsCache", "usrTmpDibPath", "remoteSchemaImportFlags" };
    static const char *longFields[] = { "NetAddrTime", "noNUT", "NewAttrSyntax", "dbgFlag" };
    jclass cls = (*env)->GetObjectClass(env, sw);
    char line[4096] = "advSwitch";
    size_t used;
    jstring attr;
    const char *attrText;

    for (size_t i = 0; i < sizeof(byteFields) / sizeof(byteFields[0]); i++) {
        jbyte value = (*env)->GetByteField(env, sw, (*env)->GetFieldID(env, cls, byteFields[i], "B"));
        used = strlen(line);
        snprintf(line + used, sizeof(line) - used, " %s=%d", byteFields[i], value);
    }
    for (size_t i = 0; i < sizeof(longFields) / sizeof(longFields[0]); i++) {
        jlong value = (*env)->GetLongField(env, sw, (*env)->GetFieldID(env, cls, longFields[i], "J"));
        used = strlen(line);
        snprintf(line + used, sizeof(line) - used, " %s=%lld", longFields[i], (long long) value);
    }
    append_bytes(env, line, sizeof(line), "RealFiles",
        (jbyteArray) (*env)->GetObjectField(env, sw, (*env)->GetFieldID(env, cls, "RealFiles", "[B")));
    append_bytes(env, line, sizeof(line), "pszUsrTmpDibPath",
        (jbyteArray) (*env)->GetObjectField(env, sw, (*env)->GetFieldID(env, cls, "pszUsrTmpDibPath", "[B")));
    attr = (jstring) (*env)->GetObjectField(env, sw, (*env)->GetFieldID(env, cls, "charAttrName", "Ljava/lang/String;"));
    attrText = attr != NULL ? (*env)->GetStringUTFChars(env, attr, NULL) : "";
    used = strlen(line);
    snprintf(line + used, sizeof(line) - used, " charAttrName=%s\n", attrText);
    if (attr != NULL)
        (*env)->ReleaseStringUTFChars(env, attr, attrText);
    return write_all(fd, line, strlen(line));
}
