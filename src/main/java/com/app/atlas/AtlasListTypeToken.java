/*
 * Gson type token for reading JSON as a list of string-keyed maps.
 */
package com.app.atlas;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class AtlasListTypeToken
        extends TypeToken<ArrayList<HashMap<String, Object>>> {

}
