/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.valdeza.toefl.ui.adapter.subject;

class PlaceholderSubjectAdapter {
}
