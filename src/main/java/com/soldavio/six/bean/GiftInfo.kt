/*
 * Holds the gift and gift-set lists given at construction, together with the user's chosen amounts
 * keyed by string, in one Serializable object so the lists and selections can be passed on
 * together.
 */
package com.soldavio.six.bean

import java.io.Serializable

class GiftInfo(giftList: List<GiftListBean.ResultBean.GiftListInfoBean>?, giftMealList: List<GiftListBean.ResultBean.GiftSetMealBean>?) :
    Serializable {
    var giftList: List<GiftListBean.ResultBean.GiftListInfoBean>? = null //礼物列表
    var chooseGiftMap: MutableMap<String, Int?> = LinkedHashMap() //用户选择礼物

    var giftMealList: List<GiftListBean.ResultBean.GiftSetMealBean>? = null //礼品套餐列表
    var chooseGiftMealMap: MutableMap<String, Int?> = LinkedHashMap() //用户选择礼品套餐
    var totalPrice = 0

    init {
        this.giftList = giftList
        this.giftMealList = giftMealList
    }

    /**
     * Merges the given selections into the current maps. A null or empty map leaves its target
     * unchanged, and a key already present gets the new value but keeps its original position in
     * the LinkedHashMap.
     */
    fun initData(
        chooseMap: MutableMap<String, Int?>?,
        chooseMealMap: MutableMap<String, Int?>?
    ) {

        if (!chooseMap.isNullOrEmpty()) {
            chooseGiftMap.putAll(chooseMap)
        }

        if (!chooseMealMap.isNullOrEmpty()) {
            chooseGiftMealMap.putAll(chooseMealMap)
        }
    }


}
