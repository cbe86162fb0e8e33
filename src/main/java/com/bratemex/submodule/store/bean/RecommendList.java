package com.bratemex.submodule.store.bean;

/**
 * 类的描述：推荐的商品列表
 */

public class RecommendList {

}
