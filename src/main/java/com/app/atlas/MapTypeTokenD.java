package com.app.atlas;

import java.util.HashMap;

import reflect.TypeToken;

public final class MapTypeTokenD extends TypeToken<HashMap<String, Object>> { }
