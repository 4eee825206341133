/*
 * The constructor copies the two map entries into fields. A null map leaves both fields null, and
 * a missing key leaves its own field null.
 */
package shared.app.core.util;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2: resultStatus ("9000" = paid) and result.
 */
public class AlipayResult {

    public String resultStatus;
    public String result;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
