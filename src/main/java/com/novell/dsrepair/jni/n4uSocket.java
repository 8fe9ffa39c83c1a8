package com.novell.dsrepair.jni;

import com.novell.dsrepair.component.AdvanceSwitch;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class provides the methods to interface with the native implementation
 * of a client socket connection.
 */

public final class n4uSocket {
  /**
   * Constants used to specify the socket type, this variable is not configurable
   * and will always be SOCKET_STREAM.
   */
  public static final int SOCKET_STREAM = 1;
  private static final int socketType = SOCKET_STREAM;
  private int n4usocket;
  private String n4uSocketFile;
  private String n4uCliName;
  private n4uSocketInputStream in;
  private n4uSocketOutputStream out;
  private boolean open_status;

  private NativeSystemCallHelper sysCallHelper;
  
  private void loadLibrary() {
    // Called on every construction; System.loadLibrary does nothing for a library this class
    // loader has already loaded.
    System.loadLibrary("ndsgrepair");
  }

  private native int nativeOpen(String n4uSocketFile, String n4uCliName, int socketType);
  private native int nativeClose(int n4usocket, String n4uCliName);
  private native int nativeRead(int n4usocket, byte[] data, int offset, int len);
  private native int nativeReadln(int n4usocket, byte[] data, int offset, int len);
  private native int nativeReadFmtln(int n4usocket, byte[] data, int offset, int len);
  private native int nativeWrite(int n4usocket, String data);
  private native int nativeWriteAdminDn(int n4usocket, String data);
  private native int nativeWriteTreeStruct(int n4usocket, String data);
  private native int nativeWriteAdvSwitch(int n4usocket, AdvanceSwitch advSwitch);

  /**
   * Default constructor; passes a null socket file name, so setSocketFile must set one before
   * open.
   */
  public n4uSocket() {
    this(null);
  }

  /**
   * This constructor sets the socketFileName.
   * It loads the native library to be used.
   * @param socketFileName socket file name
   */
  public n4uSocket(String socketFileName) {
    this.loadLibrary();
    // Must come before setSocketFile, which calls getPid on this helper.
    this.sysCallHelper = new NativeSystemCallHelper();
    this.setSocketFile(socketFileName);
  }

  /*
   * This method will call a native routine to close the socket and then
   * set the output and input streams to null.
   * Return: Nothing
   */
  public void close() {
    // The native result is not checked; the socket is marked closed regardless. Streams handed out
    // earlier read the n4usocket field, which is now -1.
    this.nativeClose(n4usocket, this.n4uCliName);
    this.open_status = false;
    this.n4usocket = -1;
    this.in = null;
    this.out = null;
  }

  /**
   * This method will call a native routine to create and open a socket
   * connection and then set the output and input streams.
   * Return: Nothing
   */
  public void open() throws IOException {
    // -1 means failure; in that case open_status and the streams keep their previous values.
    this.n4usocket = this.nativeOpen(n4uSocketFile, n4uCliName, this.socketType);
    if (this.n4usocket == -1) {
      throw new IOException("Socket Open Failed.");
    }
    this.open_status = true;
    this.in = new n4uSocketInputStream();
    this.out = new n4uSocketOutputStream();
  }

  /**
   * The method is essentially the same as open. Open sets the streams and then
   * create returns nothing.
   * Return: Nothing
   */
  public void create() throws IOException {
    this.open();
  }

  /**
   * Returns the socket type in an integer form.
   * Return: Socket Type
   */
  public static int getSocketType() {
    return SOCKET_STREAM;
  }

  /**
   * Returns the location and socket file name.
   * Return: socket file location
   */
  public String getSocketFile() {
    return n4uSocketFile;
  }

  public void setSocketFile(String socketFile) {
    // client name is the process id in the socket file's directory
    n4uSocketFile = socketFile;
    // A null socketFile leaves the client name unset. Otherwise socketFile must contain '/', or
    // substring throws. Example: "/tmp/dir/repair.sock" with pid 1234 gives "/tmp/dir/1234".
    if (socketFile != null) {
      n4uCliName = socketFile.substring(0,socketFile.lastIndexOf("/"))+"/"+sysCallHelper.getPid();
    }
  }

  public boolean isOpen() {
    return this.open_status;
  }

  /**
   * Returns the n4uSocketOutputStream object which in turn has
   * its own write methods.
   * Return: n4uSocketOutputStream
   */
  public n4uSocketOutputStream getOutputStream() {
    return out;
  }

  /**
   * Returns the n4uSocketInputStream object which in turn has
   * its own read method(s).
   * Return: n4uSocketInputStream
   */
  public n4uSocketInputStream getInputStram() {
    return in;
  }

  /**
   * This class provides read methods which interface to native methods.
   */
  public class n4uSocketInputStream extends InputStream {

    public int read() throws IOException {
      byte[] data = new byte[1];
      int bytesRead = nativeRead(n4usocket, data, 0, 1);
      if (bytesRead == -1) {
        throw new IOException("Read failed.");
      }
      return data[0] & 0xFF;
    }

    /**
     * A native -1 is thrown as IOException instead of being returned, so callers never get -1 from
     * here.
     */
    public int read(byte[] data, int offset, int len) throws IOException {
      int bytesRead = nativeRead(n4usocket, data, offset, len);
      if (bytesRead == -1) {
        throw new IOException("Read failed.");
      }
      return bytesRead;
    }

    public String readln() throws IOException {
      // Holds up to 20480 bytes (1024*20); the whole buffer is decoded with the platform charset
      // and trim drops the unused zero bytes at the end.
      byte[] data = new byte[1024*20];
      int bytesRead = nativeReadln(n4usocket, data, 0, data.length);
      if (bytesRead == -1) {
        throw new IOException("Read failed.");
      }
      return new String(data).trim();
    }

    public String readfmtln() throws IOException {
      // Same 20480-byte buffer and trimming as readln, but through the formatted native read.
      byte[] data = new byte[1024*20];
      int bytesRead = nativeReadFmtln(n4usocket, data, 0, data.length);
      if (bytesRead == -1) {
        throw new IOException("Read failed.");
      }
      return new String(data).trim();
    }

    public String readln(byte[] data, int offset, int len) throws IOException {
      int bytesRead = nativeReadln(n4usocket, data, offset, len);
      if (bytesRead == -1) {
        throw new IOException("Read failed.");
      }
      return new String(data, offset, len).trim();
    }

  }

  /**
   * This class provides write methods which interface to native methods.
   * Each throws an IOException when the native write reports a failure.
   */
  public class n4uSocketOutputStream extends OutputStream {

    public void write(int data) throws IOException {
      byte[] temp = new byte[1];
      // Only the low 8 bits are sent, so 0x141 goes out as 0x41.
      temp[0] = (byte) data;
      int bytesWritten = nativeWrite(n4usocket, new String(temp));
      // Success needs the native side to report exactly one byte written.
      if (bytesWritten != 1) {
        throw new IOException("Write failed.");
      }
    }

    public void write(byte[] data, int offset, int len) throws IOException {
      int bytesWritten = nativeWrite(n4usocket, new String(data, offset, len));
      if (bytesWritten != len) {
        throw new IOException("Write failed.");
      }
    }

    public void wtite (String string) throws IOException {
      // Counted in the platform default encoding, so that count is what the native write has to
      // match.
      byte[] data = string.getBytes();
      int bytesWritten = nativeWrite(n4usocket, string);
      if (bytesWritten != data.length) {
        throw new IOException("Write failed.");
      }
    }

    public void wtiteln(String string) throws IOException {
      // A space and newline are appended: "abc" is sent as "abc \n" and 5 bytes are expected.
      String tempStr = string + " \n";
      byte[] data = tempStr.getBytes();
      int bytesWritten = nativeWrite(n4usocket, tempStr);
      if (bytesWritten != data.length) {
        throw new IOException("Write failed.");
      }
    }

    public void writeAdvancedSwitch(AdvanceSwitch advSwitch)
        throws IOException {
      int bytesWritten = nativeWriteAdvSwitch(n4usocket, advSwitch);
      // Any positive count is success; structured writes get no exact length check.
      if (bytesWritten <= 0) {
        throw new IOException("Write failed.");
      }
    }

    public void writeAdminDn(String string) throws IOException {
      int bytesWritten = nativeWriteAdminDn(n4usocket, string);
      if (bytesWritten <= 0) {
        throw new IOException("Write failed.");
      }
    }

    public void writeTreeStruct(String string) throws IOException {
      int bytesWritten = nativeWriteTreeStruct(n4usocket, string);
      if (bytesWritten <= 0) {
        throw new IOException("Write failed.");
      }
    }

  }

}
