/*
 * Computes the digest of a whole file with the named algorithm and turns any failure, such as a
 * missing file or an unknown algorithm, into a TSException.
 */
package AccessManager;

import java.io.FileInputStream;
import java.security.MessageDigest;

public class hashFile {

    public static byte[] getHash(String Filename, String Algorithm) throws TSException {
        try {
            MessageDigest d = MessageDigest.getInstance(Algorithm);

            try (FileInputStream f = new FileInputStream(Filename)) {
                byte b[] = new byte[1];
                // Reads one byte per call until end of file; an empty file yields the digest of no
                // input.
                while (-1 != f.read(b, 0, 1)) {
                    d.update(b);
                }
            }
            return d.digest();
        } catch (Exception e) {
            throw new TSException(e.getMessage());
        }
    }
}
