/*
 * Type token that makes Gson parse a JSON object into a HashMap from String to Object.
 */
package com.app.music.fragment;

import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

public final class HashMapTypeToken extends TypeToken<HashMap<String, Object>> {
}
