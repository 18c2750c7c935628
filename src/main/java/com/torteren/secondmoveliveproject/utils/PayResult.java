/*
 * Copies the three fields of an Alipay result map into public strings.
 */
package com.torteren.secondmoveliveproject.utils;

import java.util.Map;

/** What Alipay answers for a payment: resultStatus is "9000" when it was paid. */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    @Override
    public String toString() {
        // Each value appears inside braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
