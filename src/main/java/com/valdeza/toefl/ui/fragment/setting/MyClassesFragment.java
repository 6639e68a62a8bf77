/*
 * A fragment that only inflates the my-classes layout and returns it, with no data loading or view
 * wiring of its own.
 */
package com.valdeza.toefl.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdeza.toefl.R;
import com.valdeza.toefl.ui.fragment.BaseFragment;

public class MyClassesFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_classes, container, false);

        return view;

    }


}
