/*
 * Gson type token describing a single HashMap with String keys.
 */
package com.app.atlas;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class MapTypeTokenAlt extends TypeToken<HashMap<String, Object>> { }
