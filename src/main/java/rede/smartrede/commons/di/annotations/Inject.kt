package rede.smartrede.commons.di.annotations

/**
 * A field that Injectors fills, or the constructor it builds a class with.
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.RUNTIME)
annotation class Inject
