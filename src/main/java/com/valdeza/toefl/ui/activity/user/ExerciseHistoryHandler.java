/*
 * Loads pages of exercise history into the activity's list. Code 1 with a list either appends it,
 * when loading more, or replaces the data, when refreshing, and ends the matching list state. Code
 * 2 ends both states and hides the footer.
 */
package com.valdeza.toefl.ui.activity.user;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class ExerciseHistoryHandler extends Handler {

    final ExerciseHistoryActicity activity;

    ExerciseHistoryHandler(ExerciseHistoryActicity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1: // 加载成功
                // A null list under code 1 leaves both refresh and load-more states open.
                if (msg.obj != null) {
                    // The cast requires the sender to pass an ArrayList.
                    List exerciseHistorys = (ArrayList) msg.obj;

                    // A page shorter than ten items is taken as the last one. For example, 7 items
                    // hides the footer, while exactly 10 shows it even if no more follow.
                    if (exerciseHistorys.size() < 10) {
                        activity.listView.hideFootView();
                    } else {
                        activity.listView.showFootView();
                    }

                    if (activity.isLoadingMore) {
                        activity.adapter.addExercises(exerciseHistorys);
                        activity.listView.onLoadMoreComplete(false);
                    } else {
                        activity.adapter.setExercises(exerciseHistorys);
                        activity.listView.onRefreshComplete();
                    }
                }
                break;
            case 2:
                activity.listView.onRefreshComplete();
                // true here, versus false after a successful append.
                activity.listView.onLoadMoreComplete(true);
                activity.listView.hideFootView();
                break;
            default:
                break;
        }

    }
}
