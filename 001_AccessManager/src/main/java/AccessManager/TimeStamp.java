package AccessManager;

import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampTokenInfo;

public class TimeStamp {

    private String time;
    private Date date;

    public boolean verifyTimeStamp(byte[] hash, String Algorithm, InputStream tsdata, String dateFormatMask) throws TSException {
        try {

            TimeStampResponse TSResp = new TimeStampResponse(tsdata);

            TimeStampTokenInfo tsinfo = TSResp.getTimeStampToken().getTimeStampInfo();
            date = tsinfo.getGenTime();

            SimpleDateFormat formatter;
            formatter = new SimpleDateFormat(dateFormatMask);

            time = formatter.format(date);

            // fails for an unknown algorithm name
            MessageDigest.getInstance(Algorithm);
            return (MessageDigest.isEqual(hash, tsinfo.getMessageImprintDigest()));

        } catch (Exception e) {
            throw new TSException(e.getMessage());

        }
    }

    public String getTime() {
        return time;
    }
}
