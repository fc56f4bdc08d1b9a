/*
 * Saves and loads byte arrays by name through VLDeviceStrageUtil, and checks which exception each
 * failure raises. A missing file raises VLFileNotFoundException. A failed write raises
 * VLDeviceIOException when the data would fit in free space, and VLDeviceStrageException when it
 * would not.
 */
package com.renralia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.os.Environment;

import com.renralia.exception.VLDeviceIOException;
import com.renralia.exception.VLDeviceStrageException;
import com.renralia.exception.VLFileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VLDeviceStrageUtilTest {

    @Test
    public void savedDataLoadsBackAndMissingFileThrows() {
        byte[] data = {1, 2, 3};
        VLDeviceStrageUtil.saveFileData("data.bin", data);
        // The bytes read back equal the bytes saved under the same name.
        assertArrayEquals(data, VLDeviceStrageUtil.loadFileData("data.bin"));
        assertThrows(VLFileNotFoundException.class, () -> VLDeviceStrageUtil.loadFileData("none.bin"));
    }

    @Test
    public void failedWriteIsStorageFullOnlyForDataThatDoesNotFit() {
        // a folder stands where the file would go, so every write fails
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "blocked").mkdirs();
        // 100 blocks of 4 KiB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 100, 100);

        // 100 free blocks of 4 KiB is 409,600 bytes, so 10 bytes would fit and the failure is an
        // I/O error.
        assertThrows(VLDeviceIOException.class, () -> VLDeviceStrageUtil.saveFileData("blocked", new byte[10]));
        // 500,000 bytes is more than the 409,600 bytes free, so the same failed write is reported
        // as full storage.
        assertThrows(VLDeviceStrageException.class, () -> VLDeviceStrageUtil.saveFileData("blocked", new byte[500000]));
    }
}
