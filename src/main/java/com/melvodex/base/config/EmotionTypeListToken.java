/*
 * Subclass that fixes the generic type ArrayList<String>; readObject hands its runtimeType to Gson
 * to rebuild the emotion type list.
 */
package com.melvodex.base.config;

import java.util.ArrayList;

import app.json.TypeToken;

public final class EmotionTypeListToken extends TypeToken<ArrayList<String>> {
}
