package com.ixdanix.shoppingguide.page.favorite;

/**
 * Description: 收藏页只构造它, 不调用任何方法
 */
public class CollectHelper {
}
