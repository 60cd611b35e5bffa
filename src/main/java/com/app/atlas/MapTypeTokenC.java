package com.app.atlas;

import java.util.HashMap;

import reflect.TypeToken;

public final class MapTypeTokenC extends TypeToken<HashMap<String, Object>> { }
