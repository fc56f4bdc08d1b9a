/*
 * Application class that hands a fixed license public key to the VLKoiApp base.
 */
package com.renralia.g.ikemenre;

import com.renralia.application.VLKoiApp;

public class KoiApp extends VLKoiApp {
   @Deprecated
    public KoiApp() {}

   @Override
    public String getPublicKey()
    {
     return "YOUR_LICENSE_PUBLIC_KEY";
    }
}
