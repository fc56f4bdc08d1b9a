/*
 * Writes one comma-separated line of memory figures to the debug log, but only when the app
 * reports itself debuggable. The caller's label comes first, so lines from different places can be
 * told apart, and every number after it is in kilobytes.
 */
package com.renralia.util;

import android.content.Context;
import android.os.Debug;

import com.renralia.application.VLKoiApp;

public class VLDebugUtil {

    private VLDebugUtil() {
    }

    /**
     * ヒープサイズ表示
     * @param context
     */
    public static void heapSizeLog( Context context, String xml ) {

        if ( VLKoiApp.isDebuggable() ) {

            Runtime runtime = Runtime.getRuntime();

        	StringBuilder sbText = new StringBuilder();

            sbText.append("," + xml );
            // Field order after the label: native free, native allocated, native heap size, Java
            // free, Java used, Java total, native plus Java total, Java max.
            sbText.append(","+ Long.toString( Debug.getNativeHeapFreeSize() /1024L));
            sbText.append(","+ Long.toString( Debug.getNativeHeapAllocatedSize() /1024L));
            sbText.append(","+ Long.toString( Debug.getNativeHeapSize() /1024L));
            sbText.append(","+ Long.toString( runtime.freeMemory() /1024L ));
            sbText.append(","+ Long.toString( (runtime.totalMemory() -runtime.freeMemory()) /1024L ));
            sbText.append(","+ Long.toString( runtime.totalMemory() /1024L));
            // Each part is divided before adding, so two heaps of 1600 bytes give 1 + 1 = 2 rather
            // than 3200 / 1024 = 3.
            sbText.append(","+ Long.toString( Debug.getNativeHeapSize() /1024L + runtime.totalMemory() /1024L));
            sbText.append(","+ Long.toString( runtime.maxMemory() /1024L));

            VLLogUtil.logD( sbText.toString() );

        }
    }

}
