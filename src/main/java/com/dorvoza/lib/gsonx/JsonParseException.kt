package com.dorvoza.lib.gsonx

/**
 * Exception thrown when there's an issue parsing JSON data.
 */
class JsonParseException : RuntimeException()
