/*
 * Keeps application-wide state in static fields and serves it through static getters, which all
 * reach the platform through the stored instance, so the platform must have constructed this
 * Application before any of them is called. The version code, the typeface and the debuggable flag
 * are each looked up on first use and cached in a nullable field, where null means not yet
 * computed. Resource lookups turn an IVLResource key into an identifier of a given type, and
 * getResourceString adds a string fetch on top. Lookup failures are logged and rethrown as
 * VLRuntimeException.
 */
package com.renralia.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources.NotFoundException;
import android.graphics.Typeface;

import com.renralia.define.IVLResource;
import com.renralia.define.VLEnvironment;
import com.renralia.define.VLResource;
import com.renralia.exception.VLRuntimeException;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLStringUtil;

/**
 * アプリケーション
 */
public class VLKoiApp extends Application {

    /** アプリケーションContext */
    private static VLKoiApp context;

    /** フォント */
    private static Typeface typefaceOriginal;

    /** アプリケーションバージョン */
    private static Integer appVersion;

    /** デバッグ判定 */
    private static Boolean debuggable;

    /**
     * コンストラクタ
     */
    @Deprecated
    public VLKoiApp() {
        super();
        // Every static field stays null until this assignment runs when the platform instantiates
        // the class.
        context = this;
    }

    /**
     * アプリケーションContextの取得
     *
     * @return アプリケーションContext
     */
    public static VLKoiApp getContext() {
        return context;
    }

    /**
     * アプリケーションバージョンの取得
     *
     * @return アプリケーションバージョン
     */
    public static int getAppVersion() {
        // The value is cached only after a successful read; if the lookup throws, appVersion stays
        // null and the next call tries again.
        if (appVersion == null) {
            PackageInfo info = null;
            try {
                // Only versionCode is read from the result; GET_ACTIVITIES only widens what the
                // PackageInfo carries.
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (NameNotFoundException e) {
                throw new VLRuntimeException(e);
            }

            if (info != null) {
                appVersion = info.versionCode;
            }
            else {
                throw new VLRuntimeException();
            }
        }
        return appVersion;
    }

    /**
     * フォントの取得<br>
     * フォントが取得できなかった場合はデフォルトフォントが返却されます。
     *
     * @return フォント
     */
    public static Typeface getTypeFace() {
        // Resolved once: a non-empty FONT_FILE_PATH string loads that asset, and an empty path or
        // a null result caches the platform default instead, so later calls never read the path
        // again. A missing FONT_FILE_PATH string resource throws from getResourceString rather
        // than falling back.
        if (typefaceOriginal == null) {
            // ファイルパスが未設定の場合はデフォルトを返却
            String fontFilePath = getResourceString(VLResource.FONT_FILE_PATH);
            if (fontFilePath != null && fontFilePath.length() != 0) {
                typefaceOriginal = Typeface.createFromAsset(context.getAssets(), fontFilePath);
            }
            if (typefaceOriginal == null) {
                typefaceOriginal = Typeface.DEFAULT;
            }
        }
        return typefaceOriginal;
    }

    /**
     * デバッグ判定を取得します。
     *
     * @return boolean true : デバッグモード、false : リリースモード
     */
    public static boolean isDebuggable() {
        // Same lazy caching as the version: computed once from ApplicationInfo.flags, after which
        // the package manager is no longer asked.
        if (debuggable == null) {
            PackageManager manager = getContext().getPackageManager();
            ApplicationInfo info = null;
            try {
                info = manager.getApplicationInfo(getContext().getPackageName(), 0);
            } catch (NameNotFoundException e) {
                throw new VLRuntimeException(e);
            }
            // Bit test on the flags word: true only when the FLAG_DEBUGGABLE bit is set, whatever
            // the other bits are.
            if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
                debuggable = true;
            } else {
                debuggable = false;
            }
        }

        return debuggable;
    }

    /**
     * Resourceの取得
     *
     * @param iResource Resource定義
     * @param resourceType resourceの種類
     * @return Resource値
     * @throws VLRuntimeException Resourceが取得できなかった場合
     */
    private static int getResource(IVLResource iResource, ResourceType resourceType) {
        try {
            // getIdentifier searches this package for the key under the given type and returns 0
            // when no such resource exists, so the caller may get 0 rather than an exception.
            return context.getResources().getIdentifier(iResource.getKey(), resourceType.toString(), context.getPackageName());
        }
        catch (NotFoundException e) {
            VLLogUtil.logE("Resourceの取得に失敗しました。", " key : ", iResource.getKey());
            throw new VLRuntimeException(e);
        }
    }

    /**
     * リソースIDの取得
     *
     * @param iResource Resource定義
     * @return リソースID
     * @throws VLRuntimeException リソースが取得できなかった場合
     */
    public static int getResourceId(IVLResource iResource) {
        return getResource(iResource, ResourceType.ID);
    }

    /**
     * リソースIDの取得
     *
     * @param iResource Resource定義
     * @return リソースID
     * @throws VLRuntimeException リソースが取得できなかった場合
     */
    public static int getResourceLayoutId(IVLResource iResource) {
        return getResource(iResource, ResourceType.LAYOUT);
    }

    /**
     * リソースIDの取得
     *
     * @param iResource Resource定義
     * @return リソースID
     * @throws VLRuntimeException リソースが取得できなかった場合
     */
    public static int getResourceDrawableId(IVLResource iResource) {
        return getResource(iResource, ResourceType.DRAWABLE);
    }

    /**
     * リソースIDの取得
     *
     * @param iResource Resource定義
     * @return リソースID
     * @throws VLRuntimeException リソースが取得できなかった場合
     */
    public static int getResourceStringId(IVLResource iResource) {
        return getResource(iResource, ResourceType.STRING);
    }

    /**
     * リソース文字列を取得します。
     *
     * @param iResource Resource
     * @return リソース文字列
     */
    public static String getResourceString(IVLResource iResource) {
        String resource = null;

        try {
            // A missing key resolves to id 0 in getResource, getString then throws
            // NotFoundException, and that exception is logged and rethrown here.
            resource = context.getResources().getString(getResourceStringId(iResource));
        } catch (NotFoundException e) {
            VLLogUtil.logE("Resourceの取得に失敗しました。", " key : ", iResource.getKey());
            throw new VLRuntimeException(e);
        }

        return resource;
    }

    /**************************************************************************/
    // 以下固有実装
    /**************************************************************************/

    /**
     * Resourceの種類定義
     */
    private enum ResourceType {
        /**
         * Lower-cased by toString, each constant name becomes the defType argument of
         * getIdentifier; for example, STRING becomes string.
         */
        ID, STRING, DRAWABLE, LAYOUT;

        @Override
        public String toString() {
            return VLStringUtil.toLowerCase(name());
        }
    }

    /**
     * 現在の環境を取得します。
     *
     * @return 環境
     */
    public VLEnvironment getEnvironment() {
        // These instance methods return fixed values in this class, and as public non-final
        // methods a subclass can override them, unlike the static helpers above.
        return VLEnvironment.ACTUAL;
    }

    /**
     * GCMプロジェクトIDを取得します。
     *
     * @return GCMプロジェクトID
     */
    public String getSenderId() {
        return "YOUR_GCM_SENDER_ID";
    }

    /**
     * Googleプレイストアの公開鍵を取得します。
     *
     * @return 公開鍵
     */
    public String getPublicKey() {
        return "";
    }
}
