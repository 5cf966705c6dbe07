package com.mivaro.epa.ui.safekeyboard;

import java.security.SecureRandom;

/**
 * 
 * 数字键盘绘制时数据乱序
 */
public class ShuffelUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * <p>
     * Description: 数字键盘绘制时数据乱序
     * <p>
     * @param data
     * @return
     */
    public static Character[] shuffel(String[] data) {

        // Keeps only the first character of each entry. Every entry must be non-empty.
        Character[] newData = new Character[data.length];

        for (int i = 0; i < data.length; i++) {
            newData[i] = data[i].charAt(0);
        }

        // Each position except the last is swapped with a random index from itself to the end of
        // the array. Empty input returns an empty array.
        for (int i = 0; i < newData.length - 1; i++) {
            int k = i + RANDOM.nextInt(newData.length - i);
            swap(newData, i, k);
        }
        return newData;
    }

    /**
     * <p>Description: swap <p>
     * @param code
     * @param i
     * @param j 
     */
    public static void swap(Character[] code, int i, int j) {
        if (i == j) {
            return;
        }
        Character t = code[i];
        code[i] = code[j];
        code[j] = t;

    }

}
