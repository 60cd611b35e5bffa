/*
 * Captures HashMap<String, Object> as the Gson type for a play response.
 */
package com.app.music.fragment;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class MusicInfoMapToken
        extends
            TypeToken<HashMap<String, Object>> {}
