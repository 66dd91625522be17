/*
 * Gives unnamed.EventBusHelper a name in this package, so callers here need no import.
 */
package com.belroto.meb.setting

typealias EventBusHelper = unnamed.EventBusHelper
