package com.valdeza.toefl.styleable;

import com.valdeza.toefl.R;

/**
 * Attribute set of VisitorView, declared in res/values/attrs.xml.
 */
public class StyleableAttributes {
	/** 0 image, 1 content text, 2 button text. */
	public static final int[] VisitorView = R.styleable.VisitorView;
}
