package com.app.atlas;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeToken;

public final class ListMapTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> { }
