/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valdeza.toefl.ui.activity.topic.download;

class DownloadPlaceholder {}
