package com.jallelio.view.utils

// removes every item after index n from the mutable list
fun <T> MutableList<T>.deleteTheNext(n: Int = 1) = subList(n + 1, this.size).clear()
