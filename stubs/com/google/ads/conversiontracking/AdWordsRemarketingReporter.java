/*
 * Stand-in for the AdWords conversion tracking SDK (an ad service, not reachable here):
 * a remarketing report is logged under the tag "AdWords" instead of being sent.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AdWordsRemarketingReporter {

    public static void reportWithConversionId(Context context, String conversionId, Map<String, Object> customParameters) {
        Log.i("AdWords", "remarketing " + conversionId + " " + customParameters);
    }
}
