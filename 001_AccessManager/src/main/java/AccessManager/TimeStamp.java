/*
 * Checks a timestamp reply read from a stream against a hash the caller computed. It parses the
 * reply, verifies the token's signature with the signer certificate the reply carries, stores the
 * generation time as formatted text, and then compares the imprint's algorithm and digest. getTime
 * only has a value after verifyTimeStamp has reached the formatting step. Any failure is rethrown
 * as TSException carrying just the message.
 */
package AccessManager;

import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampToken;
import org.bouncycastle.tsp.TimeStampTokenInfo;

public class TimeStamp {

    private String time;
    private Date date;

    public boolean verifyTimeStamp(byte[] hash, String Algorithm, InputStream tsdata, String dateFormatMask) throws TSException {
        try {

            TimeStampResponse TSResp = new TimeStampResponse(tsdata);

            // checks the token's signature and its signer certificate, the one the reply carries
            TimeStampToken token = TSResp.getTimeStampToken();
            // getMatches selects the certificates matching the token's signer id; next() throws if
            // there is none, which surfaces as a TSException.
            X509CertificateHolder cert = (X509CertificateHolder) token.getCertificates().getMatches(token.getSID()).iterator().next();
            token.validate(new JcaSimpleSignerInfoVerifierBuilder().build(cert));

            TimeStampTokenInfo tsinfo = token.getTimeStampInfo();
            date = tsinfo.getGenTime();

            SimpleDateFormat formatter;
            formatter = new SimpleDateFormat(dateFormatMask);

            // The time is set before the imprint comparison, so it is available even when the
            // result is false.
            time = formatter.format(date);

            // fails for an unknown algorithm name
            MessageDigest.getInstance(Algorithm);
            // Both the algorithm OID and the digest bytes must match; a mismatch returns false
            // rather than throwing.
            return (tsinfo.getMessageImprintAlgOID().equals(new DefaultDigestAlgorithmIdentifierFinder().find(Algorithm).getAlgorithm())
                    && MessageDigest.isEqual(hash, tsinfo.getMessageImprintDigest()));

        } catch (Exception e) {
            throw new TSException(e.getMessage());

        }
    }

    public String getTime() {
        return time;
    }
}
