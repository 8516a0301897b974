/*
 * An empty class whose only member is an empty companion object.
 */
package com.mibedor.cpgcamera.utils

class ModuleCompanion {

    companion object

}
