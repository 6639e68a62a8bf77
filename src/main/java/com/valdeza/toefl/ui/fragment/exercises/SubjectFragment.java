/*
 * Shows the four practice subjects with their counts and opens the topic screen when a subject is
 * tapped. onCreateView injects the views, fills the list with zeroed default rows and registers
 * SubjectHandler on the message bus under id 34. onResume posts message 2 to that handler, which
 * requests "practice/subjectCount". SubjectCountCallback merges the reply into fresh defaults
 * through showSubjectCounts. Swipe-to-refresh goes through the same request path, and onDestroy
 * unregisters the handler.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.exercises.dto.SubjectCountRes;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.user.dto.PersonSubjectCountData;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;
import com.valdeza.toefl.ui.adapter.subject.PersonSubjectAdapter;
import com.valdeza.toefl.ui.fragment.BaseFragment;
import com.valdeza.toefl.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("HandlerLeak")
public class SubjectFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String tag = SubjectFragment.class.getSimpleName();
    @ViewInject(R.id.listview_subject)
    ListView subjectList;
    @ViewInject(R.id.swipe_refresh_layout)SwipeRefreshLayout refreshLayout;
    PersonSubjectAdapter adapter;
    /**
     * Only the initial backing list given to the adapter; later updates pass new lists to
     * adapter.setSubjects instead of changing this one.
     */
    List<PersonSubjectCountData> subjects = new ArrayList<PersonSubjectCountData>();
    /**
     * Shared with the message bus so that bus messages can trigger count reloads; message 2 is the
     * only one it acts on.
     */
    private Handler handler = new SubjectHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("onCreateView");
        View subjectView = inflater.inflate(R.layout.layout_exercies_subject, container, false);
        // Must run before the listener setup below, because it assigns subjectList and
        // refreshLayout from the inflated view.
        x.view().inject(this, subjectView);
        subjectList.setOnItemClickListener(this);
        adapter = new PersonSubjectAdapter(getActivity(), subjects);
        subjectList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SubjectRefreshListener(this));
        // Zeroed rows show all four subjects before the first count reply arrives.
        adapter.setSubjects(createDefaultSubjects());
        // Paired with unregisterHandler in onDestroy, which uses the same id 34.
        MessageBus.registerHandler(34,handler);
        return subjectView;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.sendEmptyMessage(2);// message 2 makes the handler reload the subject counts
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sends the count request with no parameters. The reply or error reaches SubjectCountCallback,
     * which also ends the refresh spinner.
     */
    final void loadSubjectCount() {
        ApiClient.getInstance().requestAsync("practice/subjectCount",null
                ,new SubjectCountCallback(this),SubjectCountRes.class);
    }

    /**
     * Builds a new default list and replaces each default row with the server row of the same
     * subject, so the order stays R, L, S, W. Subjects missing from the reply keep zero counts,
     * and a null list shows only defaults. Example: a reply with just W at numall 10 gives R, L
     * and S zeroed and W with 10, after W takes the default wkType "54".
     */
    void showSubjectCounts(List<PersonSubjectCountData> subjectCounts){
        List<PersonSubjectCountData> defaultData = createDefaultSubjects();
        if (subjectCounts != null){
            for (int i = 0;i < defaultData.size();i ++){
                PersonSubjectCountData d = defaultData.get(i);
                for (int j = 0;j < subjectCounts.size();j ++){
                    PersonSubjectCountData c = subjectCounts.get(j);
                    // The first server row that matches a subject wins; the break skips any later
                    // duplicates.
                    if (d != null && c.subject.equals(d.subject)){
                        c.wkType = d.wkType;
                        // The server object itself takes the default's slot, so the adapter
                        // receives the reply's instance.
                        defaultData.set(i, c);
                        break;
                    }
                }
            }
        }
       adapter.setSubjects(defaultData);

    }



    /**
     * Returns new objects on every call, so a merge never changes rows handed out earlier. Rows
     * are R, L, S and W with wkType "51" to "54" and zero counts.
     */
    private    List<PersonSubjectCountData> createDefaultSubjects (){
        List<PersonSubjectCountData> defaultDatas = new ArrayList<PersonSubjectCountData>();
        PersonSubjectCountData readPerson = new PersonSubjectCountData();
        readPerson.subject = "R";
        readPerson.wkType = "51";
        readPerson.numall = 0;
        readPerson.numsuc = 0;

        PersonSubjectCountData listenPerson = new PersonSubjectCountData();
        listenPerson.numall = 0;
        listenPerson.numsuc = 0;
        listenPerson.subject = "L";
        listenPerson.wkType = "52";

        PersonSubjectCountData speakPerson = new PersonSubjectCountData();
        speakPerson.numall = 0;
        speakPerson.numsuc = 0;
        speakPerson.wkType = "53";
        speakPerson.subject = "S";

        PersonSubjectCountData writePerson = new PersonSubjectCountData();
        writePerson.numall = 0;
        writePerson.numsuc = 0;
        writePerson.subject = "W";
        writePerson.wkType = "54";

        defaultDatas.add(readPerson);
        defaultDatas.add(listenPerson);
        defaultDatas.add(speakPerson);
        defaultDatas.add(writePerson);
        return defaultDatas;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("onDestroy");
        // Uses the same id 34 as the registration, so the bus stops delivering to this handler.
        MessageBus.unregisterHandler(34, handler);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        PersonSubjectCountData item = (PersonSubjectCountData)adapterView.getItemAtPosition(i);
        // Every branch below builds the same intent, so any subject value opens
        // NewTopicRootActivity with a record that holds only the row's wkType.
        if ("R".equals(item.subject)){
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewTopicRootActivity.class);
            QuestionRecord q = new QuestionRecord();
            q.wkType =  item.wkType;
            intent.putExtra("question_record",q);
            startActivity(intent);
        }else if("W".equals(item.subject)){
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewTopicRootActivity.class);
            QuestionRecord q = new QuestionRecord();
            q.wkType =  item.wkType;
            intent.putExtra("question_record",q);
            startActivity(intent);



        }else if("L".equals(item.subject)){
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewTopicRootActivity.class);
            QuestionRecord q = new QuestionRecord();
            q.wkType =  item.wkType;
            intent.putExtra("question_record",q);
            startActivity(intent);



        }else if("S".equals(item.subject)){
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewTopicRootActivity.class);
            QuestionRecord q = new QuestionRecord();
            q.wkType =  item.wkType;
            intent.putExtra("question_record",q);
            startActivity(intent);

        }else{
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewTopicRootActivity.class);
            QuestionRecord q = new QuestionRecord();
            q.wkType =  item.wkType;
            intent.putExtra("question_record",q);
            startActivity(intent);


        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page end to the mobstat StatService under the class's simple name.
        StatService.onPageEnd(getContext(),tag);
    }
}
