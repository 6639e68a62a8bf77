/*
 * Orders RankInfo entries by rank, smallest first, for the Collections.sort call in RankCallback.
 */
package com.valdeza.toefl.ui.activity.myclass;

import com.valdeza.toefl.model.user.RankInfo;

import java.util.Comparator;

class RankInfoComparator implements Comparator {

    final RankCallback callback;

    RankInfoComparator(RankCallback callback) {
        this.callback = callback;
    }

    @Override
    public int compare(Object o, Object t1) {
        return compareByRank((RankInfo) o, (RankInfo) t1);
    }

    public int compareByRank(RankInfo rankInfo, RankInfo rankInfo2) {
        // Uses the natural order of rank, so comparing 2 with 5 gives a negative value.
        return rankInfo.rank.compareTo(rankInfo2.rank);
    }
}
