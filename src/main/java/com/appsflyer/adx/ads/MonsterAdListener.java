package com.appsflyer.adx.ads;

/**
 * The SDK's public name for AdListener: the same four callbacks.
 */
public interface MonsterAdListener extends AdListener {
}
