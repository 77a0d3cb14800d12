/*
 * Picks max distinct values from 0 to 5 by repeatedly drawing a random index from the remaining
 * candidates and removing it, so no value repeats.
 */
package com.soldavio.six.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @Package: com.soldavio.six.utils
 * @Description: 随机数算法
 */

public class RandomUtils {

    // 最大索引值
    private int indexMax = 6;
    private int max;
    private List<Integer> indexList;

    public RandomUtils(int max) {
        this.max = max;
        indexList = new ArrayList<>();
        // The pool 0 to indexMax - 1 is filled once and shrinks with each draw.
        for (int i = 0; i < indexMax; i++) {
            indexList.add(i);
        }
    }

    /**
     * 获得随机的X个不重复的数
     *
     * @return list
     */
    public List<Integer> getRandomList() {
        List<Integer> list = new ArrayList<>();
        Random random = new Random();
        // Runs max times on a full pool: with max 3 the loop runs for i 6, 5 and 4, each
        // nextInt(i) choosing among the values still left.
        for (int i = indexList.size(); i > indexMax - max; i--) {
            int y = random.nextInt(i);
            list.add(indexList.get(y));
            indexList.remove(y);
        }
        return list;
    }
}
