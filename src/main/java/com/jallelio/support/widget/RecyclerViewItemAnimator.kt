package com.jallelio.support.widget

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The item animator of the legacy lists (adds, removes and moves animate as RecyclerView's default
 * ones; screens switch change animations off).
 */
class RecyclerViewItemAnimator : DefaultItemAnimator()
