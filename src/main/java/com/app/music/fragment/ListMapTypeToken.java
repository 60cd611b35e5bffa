package com.app.music.fragment;

import java.util.ArrayList;
import java.util.HashMap;
import com.google.gson.reflect.TypeToken;

//自定义TypeToken类，用于展开列表
final class ListMapTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
