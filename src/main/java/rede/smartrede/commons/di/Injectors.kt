package rede.smartrede.commons.di

import android.content.Context
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import kotlin.reflect.KClass
import rede.smartrede.commons.di.annotations.Inject

/**
 * Fills @Inject fields. A type is built through the class its module binds it to (or itself), with
 * the @Inject constructor, or else its only public one, whose parameters are built the same way;
 * Context is SdkComponent's. Each class is built once an injection and shared within it.
 */
object Injectors {

    /**
     * A module binds interfaces to the classes that implement them.
     */
    interface Module {
        val bindings: Map<Class<*>, Class<*>>
    }

    @JvmStatic
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun inject(module: KClass<out Module>, target: Any) {
        // A module is a Kotlin object, held in its class's INSTANCE field.
        val bindings = (module.java.getField("INSTANCE").get(null) as Module).bindings
        val instances = mutableMapOf<Class<*>, Any>()
        var type: Class<*>? = target.javaClass
        while (type != null) {
            type.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }.forEach {
                it.isAccessible = true
                it.set(target, get(it.type, bindings, instances))
            }
            type = type.superclass
        }
    }

    private fun get(type: Class<*>, bindings: Map<Class<*>, Class<*>>, instances: MutableMap<Class<*>, Any>): Any {
        if (type == Context::class.java) return SdkComponent.context
        val implementation = bindings[type] ?: type
        instances[implementation]?.let { return it }
        val constructor: Constructor<*> = implementation.declaredConstructors.firstOrNull { it.isAnnotationPresent(Inject::class.java) }
            ?: implementation.constructors.single()
        constructor.isAccessible = true
        val instance = constructor.newInstance(*constructor.parameterTypes.map { get(it, bindings, instances) }.toTypedArray())
        instances[implementation] = instance
        return instance
    }
}
