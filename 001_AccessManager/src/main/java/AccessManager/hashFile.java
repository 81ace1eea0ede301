package AccessManager;

import java.io.FileInputStream;
import java.security.MessageDigest;

public class hashFile {

    public static byte[] getHash(String Filename, String Algorithm) {
        try {
            MessageDigest d = MessageDigest.getInstance(Algorithm);

            FileInputStream f = new FileInputStream(Filename);
            byte b[] = new byte[1];
            while (-1 != f.read(b, 0, 1)) {
                d.update(b);
            }
            f.close();
            return d.digest();
        } catch (Exception e) {
            return null;
        }
    }
}
