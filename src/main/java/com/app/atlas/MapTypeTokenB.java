package com.app.atlas;

import java.util.HashMap;

import reflect.TypeToken;

public final class MapTypeTokenB extends TypeToken<HashMap<String, Object>> { }
