package com.melvodex.base.config;

import java.util.ArrayList;

import app.json.a_2;

/**
 * Typed list of strings used when reading emotion types back from JSON.
 */
public final class EmotionTypeListToken extends a_2<ArrayList<String>> {
}
