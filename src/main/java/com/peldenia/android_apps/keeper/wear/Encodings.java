/*
 * Holds one shared UTF-8 Charset, looked up once when the class loads.
 */
package com.peldenia.android_apps.keeper.wear;

import java.nio.charset.Charset;

public class Encodings
{
   public static final Charset UTF8 = Charset.forName("UTF-8");
}
