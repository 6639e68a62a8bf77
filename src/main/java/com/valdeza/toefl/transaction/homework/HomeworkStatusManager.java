/*
 * Lazily created singleton that sorts integer homework status codes into finished, pending and
 * rejected groups. The groups don't overlap: 2 and 4 are finished, 1 and 5 are pending, and 3 is
 * rejected. Any other code, such as 0 or 6, matches none of the three checks.
 */
package com.valdeza.toefl.transaction.homework;

public class HomeworkStatusManager {
    private static HomeworkStatusManager instance;
    public static final String TAG = HomeworkStatusManager.class.getSimpleName();

    public static HomeworkStatusManager getInstance() {
        if (instance == null) {
            instance = new HomeworkStatusManager();
        }
        return instance;
    }

    /**
     * 是否完结状态
     */
    public boolean isFinishedCode(int statusCode) {
        return statusCode == 4 || statusCode == 2;
    }

    /**
     * @return true 待批改或者审核
     */
    public boolean isPendingCode(int statusCode) {
        return statusCode == 1 || statusCode == 5;
    }

    /**
     * 返工状态
     */
    public boolean isRejectedCode(int statusCode) {
        return statusCode == 3;
    }
}
