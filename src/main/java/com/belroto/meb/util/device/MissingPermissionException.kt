/*
 * Exception that carries a permission name and no message or cause.
 */
package com.belroto.meb.util.device

class MissingPermissionException(val permissionName: String) : Exception()
