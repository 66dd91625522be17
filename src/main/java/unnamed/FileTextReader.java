/*
 * Reads a whole file as text through a buffered stream, either by path or through the
 * FileReaderCallback method that takes a File. The stream is closed in finally whether reading
 * succeeds or throws; a missing file surfaces as FileNotFoundException.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Reads file content as String
 */
public class FileTextReader implements FileReaderRegistry.FileReaderCallback {
    /**
     * Reads the file content as text
     *
     * @return read string
     */
    public static String readFileContent(final String filePath) throws FileNotFoundException {
        BufferedInputStream is = null;

        try {
            is = new BufferedInputStream(new FileInputStream(filePath));

            return IoUtils.readText(is);
        } finally {
            // is is still null here if opening the file threw.
            IoUtils.closeQuietly(is);
        }
    }

    @Override
    public String readFile(File file) throws FileNotFoundException {
        return readFileContent(file.getPath());
    }
}
