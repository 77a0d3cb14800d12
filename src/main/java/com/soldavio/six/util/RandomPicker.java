/*
 * Picks pickCount distinct values from 0 to 5 in random order by drawing random indices from a
 * list and removing each one it draws.
 */
package com.soldavio.six.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomPicker {
    private List<Integer> numbers;
    private int pickCount;
    private int totalCount = 6;

    public RandomPicker(int pickNum) {
        this.pickCount = pickNum;
        numbers = new ArrayList<>();
        for (int i = 0; i < totalCount; i++) {
            numbers.add(i);
        }
    }

    public List<Integer> pickRandom() {
        List<Integer> result = new ArrayList<>();
        Random random = new Random();

        // Example on a new instance with pickCount 2: i takes 6 and then 5, so two values are
        // drawn, and each draw shrinks the list.
        for (int i = numbers.size(); i > totalCount - pickCount; i--) {
            int m = random.nextInt(i);
            result.add(numbers.get(m));
            numbers.remove(m);
        }

        return result;
    }
}
