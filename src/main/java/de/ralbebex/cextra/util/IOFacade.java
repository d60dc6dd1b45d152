package de.ralbebex.cextra.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URL;

/**
 * <b>IOFacade</b><br>
 * <p/>
 * I/O Facade class to read from and write to files, resources by URLs, etc.
 */
public class IOFacade {

    /**
     * Reads a resource from an URL and returns the String contained
     *
     * @param url     Remote resource URL
     * @param newline Append newline character after every read line
     * @return Content of the resource
     * @throws IOException I/O operation failed
     */
    public static final String resourceToString(URL url, boolean newline) throws IOException {
        StringBuilder builder = new StringBuilder();
        String s;
        BufferedReader reader = null;
        try {
            // The response is always decoded as UTF-8, whatever charset the server declares.
            reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
            // readLine strips CR, LF and CR LF; with newline false the lines are joined with no
            // separator, with true every line, including the last, ends with "\n".
            while ((s = reader.readLine()) != null) {
                builder.append(s);
                if (newline) {
                    builder.append("\n");
                }
            }
        } finally {
            // Closing the reader also closes the URL stream; a close failure is ignored so a read
            // exception is the one that propagates.
            closeQuietly(reader);
        }
        return builder.toString();
    }

    /**
     * Saves a given String into a local file
     *
     * @param content String to be saved
     * @param file    Local file to save to (if the file already exists, it will be overwritten)
     * @throws IOException I/O operation failed
     */
    public static final void resourceToFile(String content, File file) throws IOException {
        OutputStream os = null;
        try {
            // Write String to file
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Written as UTF-8 to match resourceToString; an existing file is truncated.
            os.write(content.getBytes("UTF-8"));
            os.flush();
        } finally {
            closeQuietly(os);
        }
    }

    /**
     * Saves a given resource (located by the URL) into a local file
     *
     * @param url     Remote resource location
     * @param file    Local file to save to (if the file already exists, it will be overwritten)
     * @param newline Append newline character after every read line
     * @throws IOException I/O operation failed
     */
    public static final void resourceToFile(URL url, File file, boolean newline) throws IOException {
        // The whole resource is read into memory first, so the file is not touched when reading
        // fails.
        resourceToFile(resourceToString(url, newline), file);
    }

    /**
     * Converts the contents of a given file to byte[]
     *
     * @param file Local file to be converted
     * @return Buffer containing the binary file content
     * @throws IOException I/O operation failed
     */
    public static byte[] fileToBytes(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        long length = file.length();

        // A file larger than Integer.MAX_VALUE bytes yields null rather than an exception.
        if (length > Integer.MAX_VALUE) {
            return null; // file is to large
        }

        byte[] bytes = new byte[(int) length];
        int offset = 0, numRead = 0;

        // read may return fewer bytes than requested, so the loop continues until the buffer is
        // full or read returns -1 at end of stream.
        while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // Reached when the file ended before its reported length, for example when it shrank
        // during reading.
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }

        closeQuietly(is);
        return bytes;
    }

    /**
     * Closes an OutputStream quietly without IOException
     *
     * @param os OutputStream implementation
     */
    public static void closeQuietly(OutputStream os) {
        // Null is accepted so this can run in a finally block even when opening the stream failed.
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Closes an InputStream quietly without IOException
     *
     * @param is InputStream implementation
     */
    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Closes an Reader quietly without IOException
     *
     * @param reader Reader implementation
     */
    public static void closeQuietly(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }
}
