/*
 * Reports free bytes on the internal data and external storage volumes through StatFs, whether
 * external storage is mounted, and whether internal space is at or below a threshold in MB.
 */
package com.renralia.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * <pre>
 * 端末メモリー(ストレージ)に関するユーティリティクラス
 * </pre>
 */
public class VLMemoryUtil {

    /**
     * Bytes per MB.
     */
    private static final long MEGA_BYTE = 1024L * 1024L;

    private VLMemoryUtil() {
    }

    /**
     * 内部メモリーの空き容量(byte)を取得
     * @return 空き容量
     */
    public static long getInternalMemoryAvailableSize() {
        return new StatFs( Environment.getDataDirectory().getPath() ).getAvailableBytes();
    }

    /**
     * 外部メモリーの空き容量(byte)を取得
     * @return 空き容量
     */
    public static long getExteranlMemoryAvailableSize() {
        return new StatFs( Environment.getExternalStorageDirectory().getPath() ).getAvailableBytes();
    }

    /**
     * 外部メモリー使用可否判定
     * @return マウントされていればtrue
     */
    public static boolean checkUseExternalMemory() {
        return Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() );
    }

    /**
     * 内部メモリーの空き容量が所定値以下かどうか判定
     * @param border 所定値(MB)
     * @return 所定値以下ならtrue
     */
    public static boolean checkLowMemory( int border ) {
        // The int MB value is multiplied by a long, so 3000 gives 3,145,728,000 bytes without int
        // overflow; space equal to the border counts as low.
        return getInternalMemoryAvailableSize() <= border * MEGA_BYTE;
    }
}
