package com.valdeza.toefl.res;

import com.valdeza.toefl.R;

/**
 * Attribute set of SuperRecyclerView, declared in res/values/attrs.xml.
 */
public class StyleableAttributes {
    /** 0 empty layout, 1 refresh colour. */
    public static final int[] SuperRecyclerView = R.styleable.SuperRecyclerView;
}
