/*
 * Marker annotation that is stored in class files but is not visible through reflection.
 */
package com.valnotec.base

@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CONSTRUCTOR
)
annotation class IgnoredOnProguard
