/*
 * Runtime-retained javax.inject qualifier that tells apart injected bindings of one type.
 */
package uz.airways.dependency.qualifiers

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationContext
