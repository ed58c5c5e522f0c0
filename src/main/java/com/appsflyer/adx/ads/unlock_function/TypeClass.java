/*
 * Selects which stored value type an unlock session uses.
 */
package com.appsflyer.adx.ads.unlock_function;

public enum TypeClass {
    STRING,
    BOOLEAN,
    INT
}
