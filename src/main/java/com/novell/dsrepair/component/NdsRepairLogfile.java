/*
 * Holds a log file path, reads or writes that file's whole content as text, and caches its size.
 * Setting the path reloads the size at once, so getLogFileSize reflects the file at that moment.
 * Later changes to the file are seen only after another load. I/O failures become empty or zero
 * results rather than exceptions.
 */
package com.novell.dsrepair.component;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class NdsRepairLogfile
{
    private String logFilePath;
    private long logFileSize;
         
   public NdsRepairLogfile()
   {
   }
   
   public String getLogFilePath()
   {
        return this.logFilePath;
   }

   public void setLogFilePath(String logFilePath)
   {
       this.logFilePath = logFilePath ;
       loadLogFileSize();
        }
   
   public long getLogFileSize()
   {
            return logFileSize;
    }
    
    /**
     * Opening a stream checks that the file can be read. If it cannot, the stored size and the
     * result are 0.
     */
    public long loadLogFileSize()
    {
        FileInputStream fis = null;

        try {
            File f = new File(logFilePath);
            fis = new FileInputStream(f);
            logFileSize = f.length();
        } catch (FileNotFoundException e) {
            logFileSize = 0L;
            return 0L;
        } finally {
            //release resources
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex) {
            // A return in finally replaces the normal result, so if closing fails the method
            // returns 0 even though logFileSize already holds the length.
            return 0L;
        }
        }
        return logFileSize;
    }

    public String getLogFileText()
    {
        String logFileText = "";
        FileInputStream fis = null;
        
        try {
            File f = new File(logFilePath);
            fis = new FileInputStream(f);
            // The buffer is sized from the file length and read into by one read call. The bytes
            // are decoded with the platform default charset.
            byte[] b = new byte[(int)f.length()];
            fis.read(b);
            logFileText = new String(b);
        } catch (IOException ex) {
            logFileText = "";
        } finally {
            //release resources
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex) {
            return "";
        }
        }
        return logFileText;
    }
    
    public void setLogFileText(String logFileText)
    {
        FileOutputStream fos = null;
        
        try {
            File f = new File(logFilePath);
            // Opening a FileOutputStream truncates the file, so the whole log is replaced by the
            // given text, encoded with the platform default charset. Any IOException is caught and
            // not reported.
            fos = new FileOutputStream(f);
            fos.write(logFileText.getBytes());
        } catch (IOException ex) {
            } finally {
            //release resources
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ex) {
        }
        }
    }
}
