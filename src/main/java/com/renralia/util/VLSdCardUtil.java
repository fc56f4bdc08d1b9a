/*
 * Saves a bitmap as a PNG file on external storage and adds a MediaStore row for it. saveSdCard
 * first checks that external memory is usable, then draws the image onto a fresh ARGB_8888 bitmap.
 * It builds the target folder from the storage root, a fixed folder constant and the app name.
 * Before writing, it removes any earlier file and media-store row with the same path. An unusable
 * store or a failed write surfaces as VLSdCardSaveException.
 */
package com.renralia.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.provider.MediaStore;

import com.renralia.application.VLKoiApp;
import com.renralia.define.VLResource;
import com.renralia.exception.VLSdCardSaveException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VLSdCardUtil {

    private static final String	IMG_FOLDER_PATH = "/voltage";
    private static final String IMG_MIME_TYPE   = "image/png";

    /**
     * SDカード保存
     * @param stillImg 静止画
     * @param stillImgName 静止画名称
     * @param stillExtension 拡張子
     */
    public static void saveSdCard( Bitmap stillImg, String stillImgName, String stillExtension ) {

    	VLLogUtil.logMethodStart();
    	VLLogUtil.logD( "stillImgName : ",  stillImgName );
        VLLogUtil.logD( "stillExtension : ",  stillExtension );

        // 外部メモリー使用可否判定
        if ( !VLMemoryUtil.checkUseExternalMemory() ) {
        	VLLogUtil.logD( "\u5916\u90e8\u30e1\u30e2\u30ea\u30fc\u4f7f\u7528\u4e0d\u53ef" );
        	throw new VLSdCardSaveException();
        }

        // The copy is drawn at the origin at the source's own size, so the output has stillImg's
        // width and height.
        Bitmap bmp = Bitmap.createBitmap( stillImg.getWidth(), stillImg.getHeight(), Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( bmp );
        Paint paint = new Paint();
        paint.setTextSize( 30 );
        paint.setAntiAlias( false );
        paint.setColor( Color.WHITE );  // 白

        canvas.drawBitmap( stillImg, 0, 0, null );

        // ファイル保存フォルダ作成・ファイル削除
        File basedir = new File( Environment.getExternalStorageDirectory(), "" );
        // The folder is the storage root, the folder constant and the app name joined with
        // slashes; mkdirs below creates every missing level and does nothing if the folder already
        // exists.
        String dir = VLStringUtil.concatenateSlash( basedir.getPath(), VLSdCardUtil.IMG_FOLDER_PATH, VLKoiApp.getResourceString( VLResource.APP_NAME ) );
        VLLogUtil.logD( "dir : ",  dir );

        File appdir = new File( dir, "" );
        appdir.mkdirs();

        appdir = new File( dir, stillImgName + stillExtension );
        // Deleting the old file first lets createNewFile below succeed for a name that was saved
        // before.
        appdir.delete();

        ContentResolver cr = VLKoiApp.getContext().getContentResolver();
        // The media-store row for the same path is removed too, so saving again does not leave two
        // entries for one file.
        cr.delete( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        MediaStore.Images.ImageColumns.DATA + " = ?", new String[] { appdir.getPath() } );

        try {
            // createNewFile returns false if the file still exists; then nothing is written and no
            // row is inserted.
            if ( appdir.createNewFile() ) {
                FileOutputStream fileOut = new FileOutputStream( appdir );
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                // PNG is lossless, so the quality argument 0 is ignored.
                bmp.compress( CompressFormat.PNG, 0, bos );
                byte[] data = bos.toByteArray();

                // Bitmap生成・エンコード時に空き容量低下を考慮し、判定を行う
                long emptySize = VLMemoryUtil.getExteranlMemoryAvailableSize();
                if( emptySize < data.length ){
                	bos.close();
                	fileOut.close();
                }

                try {
                    fileOut.write( data );
                    fileOut.flush();
                } finally {
                    fileOut.close();
                }

                cr = VLKoiApp.getContext().getContentResolver();
                // Seven columns are set below, matching the initial capacity.
                ContentValues values = new ContentValues( 7 );
                values.put( MediaStore.Images.ImageColumns.TITLE,         stillImgName );
                values.put( MediaStore.Images.ImageColumns.DISPLAY_NAME,  stillImgName + stillExtension );
                values.put( MediaStore.Images.ImageColumns.DATE_TAKEN,    System.currentTimeMillis() );
                // The MIME type is PNG, as the bytes are.
                values.put( MediaStore.Images.ImageColumns.MIME_TYPE,     VLSdCardUtil.IMG_MIME_TYPE );
                values.put( MediaStore.Images.ImageColumns.ORIENTATION,   0 );
                values.put( MediaStore.Images.ImageColumns.DATA,          appdir.getPath() );
                // length() is read after the stream is closed, so it is the written file's size in
                // bytes.
                values.put( MediaStore.Images.ImageColumns.SIZE,          appdir.length() );
                cr.insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
            }
        }
        catch ( IOException e ) {
        	// No empty or partly written file is left behind.
        	appdir.delete();
        	throw new VLSdCardSaveException();
        }

        VLLogUtil.logMethodEnd();
    }

}
