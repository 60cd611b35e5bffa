package com.app.music.fragment;

import java.util.HashMap;

public final class HashMapTypeToken extends JsonTypes.TypeHolder<HashMap<String, Object>> {
}
