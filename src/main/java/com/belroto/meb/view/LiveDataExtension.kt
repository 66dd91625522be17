/*
 * Builds a LiveEvent and sets the given initial value right after construction.
 */
@file:JvmName("LiveDataExtension")

package com.belroto.meb.view

import unnamed.LiveEvent

fun <T> mutableLiveDataOf(value: T) = LiveEvent<T>().also { it.value = value }
