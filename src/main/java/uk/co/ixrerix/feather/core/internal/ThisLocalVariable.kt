/*
 * Local variable named this, typed by its class's name, with a changeable valid flag.
 */
package uk.co.ixrerix.feather.core.internal

import uk.co.ixrerix.feather.FeatherPosition

class ThisLocalVariable(val featherClass: FeatherClass, var valid: Boolean, position: FeatherPosition) :
    LocalVariable("this", SimpleUnresolvedType(featherClass.className), null, true, position)
