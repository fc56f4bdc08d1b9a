/*
 * Turns drawable resources, byte arrays and files in internal storage into ARGB_8888 bitmaps.
 * Drawable names are resolved to ids through getIdentifier and decoded by getBitmap(int). File
 * names go through VLDeviceStrageUtil.loadFileData and are then decoded as bytes. A resource id of
 * 0 yields null, which getBitmapFromActivity turns into VLFileNotFoundException.
 */
package com.renralia.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;

import com.renralia.application.VLKoiApp;
import com.renralia.exception.VLFileNotFoundException;
import com.renralia.exception.VLRuntimeException;

public class VLImageUtil {

	/**
	 * リソースIDよりbitmapを取得
	 * @param id
	 * @return
	 */
	public static Bitmap getBitmap( int id ) {

		Bitmap result = null;

		// getIdentifier returns 0 for a name it cannot find, so id 0 skips decoding and the method
		// returns null.
		if ( id != 0 ) {

			Resources res = VLKoiApp.getContext().getResources();

			BitmapFactory.Options options = new BitmapFactory.Options();
			// inPurgeable lets the system reclaim the decoded pixels when it needs memory;
			// ARGB_8888 keeps full alpha at four bytes per pixel.
			options.inPurgeable 		  = true;
			options.inPreferredConfig 	  = Config.ARGB_8888;

			result = BitmapFactory.decodeResource( res, id, options );
		}

		return result;
	}

	/**
	 * ファイル名よりbitmapを取得
	 * @param fileName
	 * @return
	 */
	public static Bitmap getBitmap( String fileName ) {
		return VLImageUtil.getBitmapFromByte(
				   VLDeviceStrageUtil.loadFileData( fileName ) );
	}

	public static Bitmap getBitmapFromByte( byte[] data ) {
		// Decodes the whole array; a null array throws NullPointerException at data.length.
		return getBitmapFromByte( data, 0, data.length );
	}

    private static Bitmap getBitmapFromByte( byte[] data, int offset, int length ) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable           = true;
        options.inPreferredConfig     = Config.ARGB_8888;

        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray( data, offset, length, options );

    }

	/**
	 * リソース名より drawable のリソース ID を返します
	 * @param resourceName
	 * @return
	 */
	public static int getDrawableIdFromActivity( String resourceName ) {

		try {
			return VLKoiApp.getContext().getResources().getIdentifier( resourceName, "drawable", VLKoiApp.getContext().getPackageName() );
		}
		catch( IllegalArgumentException e ) {
			throw new VLRuntimeException( e );
		}
		catch( SecurityException e ) {
			throw new VLRuntimeException( e );
		}
	}

	/**
	 * アクティビティに所属するbitmapを取得
	 * @param resourceName
	 * @return
	 */
	public static Bitmap getBitmapFromActivity( String resourceName ) {
	    Bitmap result = VLImageUtil.getBitmap( VLImageUtil.getDrawableIdFromActivity( resourceName ) );
	    // An unknown drawable throws, so the caller can fall back to another image source.
	    if ( result == null ) {
	        throw new VLFileNotFoundException( resourceName );
	    }
	    return result;
	}
}
