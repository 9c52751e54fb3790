package com.ralsazo.driverapp.repository

import kotlin.jvm.internal.Ref

/**
 * Wraps a value in the Ref.ObjectRef holder that several response handlers here take in place of
 * the value itself. A null value is kept as it is (handlers of optional parts test it).
 */
internal fun <T> refOf(value: T?): Ref.ObjectRef<T> = Ref.ObjectRef<T>().apply { element = value }
