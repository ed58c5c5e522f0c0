/*
 * Supplies two domain strings from a remote configuration, each passed through ToolUtils.decode.
 * When the remote value is empty or cannot be read, a built-in encoded value is used instead.
 * getInstance lazily creates one shared instance, with no synchronization. init creates the
 * configuration object and starts a fetch. A getter called before init finds the field null,
 * catches the exception and falls back to the built-in value.
 */
package com.appsflyer.adx.commons;

import android.text.TextUtils;
import android.util.Log;

import unnamed.gv2;
import unnamed.kv2;
import unnamed.m23;
import unnamed.n23;

public class DomainConfig {

    public m23 mFirebaseRemoteConfig;
    public final String KEY_DOMAIN_GRAPH = "domain1";
    public final String KEY_DOMAIN_APFLYER = "domain2";
    public static DomainConfig domainConfig;

    public static DomainConfig getInstance(){
        if(domainConfig == null){
            domainConfig = new DomainConfig();
        }
        return domainConfig;
    }

    public DomainConfig(){

    }

    public String getDomainApflyer(){
        String domain = null ;
        try {
            domain = mFirebaseRemoteConfig.getString(KEY_DOMAIN_APFLYER);
        }catch (Exception e){
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats both null and "" as missing, so a failed read and an unset key
        // both take the fallback.
        return ToolUtils.decode( TextUtils.isEmpty(domain) ? "ba148007326b5d79aead925b2a9f5e38" : domain);
    }


    public String getDomainGraph(){
        String domain = null ;
        try {
            domain = mFirebaseRemoteConfig.getString(KEY_DOMAIN_GRAPH);
        }catch (Exception e){
            e.printStackTrace();
        }
        return ToolUtils.decode( TextUtils.isEmpty(domain) ? "f743c2d98ec4736897d060d9e6a537c62fe1bf154926a370604b720e2852b2e8" : domain);
    }


    public void init(){
        try {
            mFirebaseRemoteConfig = m23.getInstance();
            n23.a configSetting = new n23.a();
            configSetting.setDeveloperModeEnabled(true);

            n23 configSettings = configSetting.build();
            mFirebaseRemoteConfig.setConfigSettings(configSettings);
            // The fetched values are activated only when the task succeeds; a failed fetch is just
            // logged.
            mFirebaseRemoteConfig.fetch(0L).addOnCompleteListener(new gv2<Void>() {
                @Override
                public void onComplete(kv2<Void> task) {
                    if (task.isSuccessful()) {
                        mFirebaseRemoteConfig.activateFetched();
                        Log.wtf("ConfigUtils", "success ");
                    } else {
                        Log.wtf("ConfigUtils", "fail");
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
