package com.norlano.util.json;

/**
 * Gson数据对象的父类
 */
public class BaseGson {
}
