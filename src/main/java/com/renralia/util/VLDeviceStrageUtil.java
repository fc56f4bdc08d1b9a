/*
 * Reads and writes whole files in the app's private internal files directory through the
 * application context. loadFileData first checks that the file exists under the same path
 * getDataDir returns. It then reads the file in a single call and maps failures to the app's own
 * unchecked exceptions. saveFileData overwrites the named file and sorts a failed write by
 * comparing the data size with free internal space.
 */
package com.renralia.util;

import android.content.Context;

import com.renralia.application.VLKoiApp;
import com.renralia.exception.VLDeviceIOException;
import com.renralia.exception.VLDeviceStrageException;
import com.renralia.exception.VLFileNotFoundException;
import com.renralia.exception.VLRuntimeException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VLDeviceStrageUtil {

	/**
	 * ファイルデータを取得
	 * @param fileName
	 * @return ファイルデータ
	 */
	public static byte[] loadFileData( String fileName ) {

		VLLogUtil.logMethodStart();
		VLLogUtil.logD( "fileName : ", fileName );

		String filePath  = VLStringUtil.concatenateSlash( VLKoiApp.getContext().getFilesDir().getAbsolutePath(), fileName );
		File targetFile  = new File( filePath );
		// A missing file goes straight to VLFileNotFoundException without a stream being opened.
		if ( targetFile != null && targetFile.exists() ) {

			BufferedInputStream bis = null;
			byte[] data		 		= null;

			try {
				bis 	   = new BufferedInputStream( VLKoiApp.getContext().openFileInput( fileName ) );
				// The array is sized from available() and filled by one read, so the result holds
				// what those two calls report; the code does not loop to end of stream.
				int length = bis.available();
				data 	   = new byte[ length ];
				bis.read( data );
				bis.close();
				VLLogUtil.logMethodEnd();
			}
			catch ( FileNotFoundException e ) {
				VLLogUtil.logMethodError();
				throw new VLFileNotFoundException( e, fileName );
			}
			catch ( IOException e ) {
				VLLogUtil.logMethodError();
				throw new VLRuntimeException( e );
			}
			finally{
				// This close covers the exception paths; closing a stream that the try block
				// already closed has no further effect.
				if( bis != null ){
					try{
						bis.close();
					}
					catch( Exception e ){
					}
				}
			}
            return data;
		}
		else {
			throw new VLFileNotFoundException( fileName );
		}
	}

	/**
	 * ファイルデータを保存
	 * @param fileName
	 * @param data
	 */
	public static void saveFileData( String fileName, byte[] data ) {

		BufferedOutputStream boStream = null;

		try {
			// MODE_PRIVATE replaces any existing file of that name rather than appending to it.
			boStream = new BufferedOutputStream( VLKoiApp.getContext().openFileOutput( fileName, Context.MODE_PRIVATE ) );
			boStream.write( data, 0, data.length );
			boStream.close();
		}
		catch ( IOException e ) {
			// A write that fails because the data would not fit in free internal space becomes
			// VLDeviceStrageException; when it would still fit, it becomes VLDeviceIOException.
			if ( data.length >= VLMemoryUtil.getInternalMemoryAvailableSize() ) {
				throw new VLDeviceStrageException( e );

			}
			else {
				throw new VLDeviceIOException( e );

			}
		}
		finally{
			if( boStream != null ){
				try{
					boStream.close();
				}
				catch( Exception e ){
				}
			}
		}
	}

    /**
     * ローカルデータが保存されるディレクトリのパスを取得する
     * @return ローカルデータが保存されるディレクトリのパス
     */
    public static String getDataDir() {
        return VLKoiApp.getContext().getFilesDir().getAbsolutePath();
    }

}
