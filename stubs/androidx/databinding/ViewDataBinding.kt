// Stand-in for Android data binding's base class: this build has no data binding, and the screens
// name it only as a type argument.
package androidx.databinding

/**
 * Unlike the library class, this one has no members at all.
 */
abstract class ViewDataBinding
