/*
 * Gson type token for reading JSON as a single string-keyed map.
 */
package com.app.atlas;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class StringMapTypeToken
        extends TypeToken<HashMap<String, Object>> {

}
