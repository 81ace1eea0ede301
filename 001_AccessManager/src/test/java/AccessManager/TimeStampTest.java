/*
 * Tests timestamp verification against a stored reply for data.txt. The file's SHA-1 hash and the
 * reply stream go to verifyTimeStamp. It returns true when they match and false when the data was
 * changed, and it throws TSException for a damaged reply, a stream that is not a reply, or an
 * unknown algorithm name. The tests read resources through the window test's resource helper.
 */
package AccessManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.ResourceBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Testdaten, einmal erzeugt wie im README (Schluessel verworfen):
//   openssl req -x509 -newkey rsa:2048 -nodes -subj /CN=TSA -addext "extendedKeyUsage = critical, timeStamping" -keyout tsa.key -out tsa.crt
//   openssl ts -query -data data.txt -sha1 -cert -out data.txt.tsq
//   openssl ts -reply -config tsa.cnf -queryfile data.txt.tsq -out data.txt.tsr
public class TimeStampTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The tests use the same pattern as the program, so the time text compares equal.
     */
    private String dateformat = ResourceBundle.getBundle("AccessManager.amresourcebundle").getString("dateformat");
    private TimeStamp ts = new TimeStamp();

    /**
     * The hash is always taken with SHA-1, while Algorithm is passed on unchanged, so a test can
     * name a digest that does not fit the hash.
     */
    private boolean verify(File file, String Algorithm, String reply) throws Exception {
        try (InputStream in = new FileInputStream(mainFrameTest.resource(reply))) {
            return ts.verifyTimeStamp(hashFile.getHash(file.getPath(), "SHA-1"), Algorithm, in, dateformat);
        }
    }

    @Test
    public void fileAndItsReplyAreValid() throws Exception {
        assertTrue(verify(mainFrameTest.resource("data.txt"), "SHA-1", "data.txt.tsr"));
        // The expected text is the reply's generation time formatted with the bundle pattern,
        // which getTime also uses once verification has run.
        Date genTime = Date.from(Instant.parse("2026-12-12T07:21:50Z"));
        assertEquals(new SimpleDateFormat(dateformat).format(genTime), ts.getTime());
    }

    @Test
    public void changedFileIsNotValid() throws Exception {
        byte[] data = Files.readAllBytes(mainFrameTest.resource("data.txt").toPath());
        // Changing one byte gives a different SHA-1, so the reply stays well formed but no longer
        // matches; the result is false, not an exception.
        data[0]++;
        File changed = tmp.newFile();
        Files.write(changed.toPath(), data);
        assertFalse(verify(changed, "SHA-1", "data.txt.tsr"));
    }

    @Test
    public void changedReplyThrows() throws Exception {
        byte[] reply = Files.readAllBytes(mainFrameTest.resource("data.txt.tsr").toPath());
        reply[119]++; // Seriennummer im TSTInfo (openssl asn1parse), 1 -> 2
        byte[] hash = hashFile.getHash(mainFrameTest.resource("data.txt").getPath(), "SHA-1");
        assertThrows(TSException.class, () -> ts.verifyTimeStamp(hash, "SHA-1", new ByteArrayInputStream(reply), dateformat));
    }

    @Test
    public void noReplyOrUnknownAlgorithmThrows() throws Exception {
        File file = mainFrameTest.resource("data.txt");
        // The data file itself is given as the reply, so parsing it as a timestamp reply fails.
        assertThrows(TSException.class, () -> verify(file, "SHA-1", "data.txt"));
        assertThrows(TSException.class, () -> verify(file, "NO-SUCH-DIGEST", "data.txt.tsr"));
    }
}
